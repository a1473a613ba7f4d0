package com.mirovel.android.apara.util;

import com.mirovel.android.core.model.ValueDirection;

/**
 * Maps {@link ValueDirection} ordinals to switch case indexes.
 */
public final class ButtonSwitchMap {

  /**
   * Same mapping as the ticker map: 0 means an unmapped ValueDirection, so only POSITIVE and
   * NEGATIVE reach specific cases.
   */
  public static final int[] $SwitchMap$app$core$module$common$ChangeDirection = new int[ValueDirection.values().length];

  static {
    $SwitchMap$app$core$module$common$ChangeDirection[ValueDirection.POSITIVE.ordinal()] = 1;
    $SwitchMap$app$core$module$common$ChangeDirection[ValueDirection.NEGATIVE.ordinal()] = 2;
  }
}
