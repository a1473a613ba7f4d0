package com.mirovel.android.apara.uikit.ticker;

import app.core.module.common.ChangeDirection;

/**
 * Maps {@link ChangeDirection} ordinals to switch case indexes.
 */
public final class TickerButtonSwitchMap {

    /**
     * Indexed by ordinal and filled from 1, so a ChangeDirection constant without an entry reads 0
     * and falls to the default case.
     */
    public static final int[] $SwitchMap$app$core$module$common$ChangeDirection = new int[ChangeDirection.values().length];

    static {
        $SwitchMap$app$core$module$common$ChangeDirection[ChangeDirection.POSITIVE.ordinal()] = 1;
        $SwitchMap$app$core$module$common$ChangeDirection[ChangeDirection.NEGATIVE.ordinal()] = 2;
    }
}
