package com.mirovel.android.apara.uikit;

import com.base.android.common.util.Polarity;

/**
 * Ordinal lookup tables for switch statements over {@link Polarity}.
 */
public final class ButtonTypeSwitchMap {
  /**
   * Maps each Polarity ordinal to a case number starting at 1; unmapped slots stay 0 and so match
   * no case.
   */
  public static final int[] $SwitchMap$com$base$android$common$util$Polarity = new int[Polarity.values().length];
  public static final int[] $SwitchMap$com$base$android$common$util$Polarity$;

  static {
    $SwitchMap$com$base$android$common$util$Polarity[Polarity.POSITIVE.ordinal()] = 1;
    $SwitchMap$com$base$android$common$util$Polarity[Polarity.NEGATIVE.ordinal()] = 2;
    $SwitchMap$com$base$android$common$util$Polarity[Polarity.NEUTRAL.ordinal()] = 3;
    // Second table with identical contents, filled only after the first is complete.
    $SwitchMap$com$base$android$common$util$Polarity$ = new int[Polarity.values().length];
    $SwitchMap$com$base$android$common$util$Polarity$[Polarity.POSITIVE.ordinal()] = 1;
    $SwitchMap$com$base$android$common$util$Polarity$[Polarity.NEGATIVE.ordinal()] = 2;
    $SwitchMap$com$base$android$common$util$Polarity$[Polarity.NEUTRAL.ordinal()] = 3;
  }
}
