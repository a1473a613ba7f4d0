/*
 * Maps ValueDirection ordinals to case numbers through two tables. The first covers only POSITIVE
 * (1) and NEGATIVE (2). The second also gives NEUTRAL the number 3.
 */
package com.mirovel.android.apara.modules.marketdetail;

import com.mirovel.android.core.model.ValueDirection;

// Ordinal lookup tables used when switching over ValueDirection values.
public final class PriceChangeSwitchMap {
    /**
     * NEUTRAL is never assigned here, so its slot keeps the default 0.
     */
    public static final int[] $SwitchMap$app$model$ChangeDirection = new int[ValueDirection.values().length];
    public static final int[] $SwitchMap$app$model$ChangeDirection$;

    static {
        $SwitchMap$app$model$ChangeDirection[ValueDirection.POSITIVE.ordinal()] = 1;
        $SwitchMap$app$model$ChangeDirection[ValueDirection.NEGATIVE.ordinal()] = 2;
        // Created inside the static block rather than at its declaration, because the final field
        // is assigned only here.
        $SwitchMap$app$model$ChangeDirection$ = new int[ValueDirection.values().length];
        $SwitchMap$app$model$ChangeDirection$[ValueDirection.POSITIVE.ordinal()] = 1;
        $SwitchMap$app$model$ChangeDirection$[ValueDirection.NEGATIVE.ordinal()] = 2;
        $SwitchMap$app$model$ChangeDirection$[ValueDirection.NEUTRAL.ordinal()] = 3;
    }
}
