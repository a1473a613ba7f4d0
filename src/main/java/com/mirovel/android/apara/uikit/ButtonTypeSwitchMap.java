package com.mirovel.android.apara.uikit;

import com.mirovel.android.core.model.ValueDirection;

/**
 * Ordinal lookup tables for switch statements over {@link ValueDirection}.
 */
public final class ButtonTypeSwitchMap {
  /**
   * Maps each ValueDirection ordinal to a case number starting at 1; unmapped slots stay 0 and so match
   * no case.
   */
  public static final int[] $SwitchMap$com$base$android$common$util$Polarity = new int[ValueDirection.values().length];
  public static final int[] $SwitchMap$com$base$android$common$util$Polarity$;

  static {
    $SwitchMap$com$base$android$common$util$Polarity[ValueDirection.POSITIVE.ordinal()] = 1;
    $SwitchMap$com$base$android$common$util$Polarity[ValueDirection.NEGATIVE.ordinal()] = 2;
    $SwitchMap$com$base$android$common$util$Polarity[ValueDirection.NEUTRAL.ordinal()] = 3;
    // Second table with identical contents, filled only after the first is complete.
    $SwitchMap$com$base$android$common$util$Polarity$ = new int[ValueDirection.values().length];
    $SwitchMap$com$base$android$common$util$Polarity$[ValueDirection.POSITIVE.ordinal()] = 1;
    $SwitchMap$com$base$android$common$util$Polarity$[ValueDirection.NEGATIVE.ordinal()] = 2;
    $SwitchMap$com$base$android$common$util$Polarity$[ValueDirection.NEUTRAL.ordinal()] = 3;
  }
}
