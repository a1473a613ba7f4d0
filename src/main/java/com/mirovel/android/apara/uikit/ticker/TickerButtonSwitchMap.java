package com.mirovel.android.apara.uikit.ticker;

import com.mirovel.android.core.model.ValueDirection;

/**
 * Maps {@link ValueDirection} ordinals to switch case indexes.
 */
public final class TickerButtonSwitchMap {

    /**
     * Indexed by ordinal and filled from 1, so a ValueDirection constant without an entry reads 0
     * and falls to the default case.
     */
    public static final int[] $SwitchMap$app$core$module$common$ChangeDirection = new int[ValueDirection.values().length];

    static {
        $SwitchMap$app$core$module$common$ChangeDirection[ValueDirection.POSITIVE.ordinal()] = 1;
        $SwitchMap$app$core$module$common$ChangeDirection[ValueDirection.NEGATIVE.ordinal()] = 2;
    }
}
