/*
 * Maps each MainTab constant's ordinal to a case number from 1 to 4, so a switch on a tab can
 * branch on a plain int.
 */
package com.mirovel.android.apara.modules.main;

// Ordinal lookup table used when switching over MainTab values.
public final class MainPageSwitchMap {
    /**
     * Sized from MainTab.values(), so any constant not assigned in the static block reads as 0
     * rather than indexing out of bounds.
     */
    public static final int[] $SwitchMap$com$mirovel$android$apara$modules$main$MainTab = new int[MainTab.values().length];

    static {
        $SwitchMap$com$mirovel$android$apara$modules$main$MainTab[MainTab.MAIN_PAGE.ordinal()] = 1;
        $SwitchMap$com$mirovel$android$apara$modules$main$MainTab[MainTab.MY_WATCH_LIST.ordinal()] = 2;
        $SwitchMap$com$mirovel$android$apara$modules$main$MainTab[MainTab.MARKETS.ordinal()] = 3;
        $SwitchMap$com$mirovel$android$apara$modules$main$MainTab[MainTab.LIVE_BROADCAST.ordinal()] = 4;
    }
}
