package com.mirovel.android.apara.util;

import app.core.module.common.ChangeDirection;

/**
 * Maps {@link ChangeDirection} ordinals to switch case indexes.
 */
public final class ButtonSwitchMap {

  /**
   * Same mapping as the ticker map: 0 means an unmapped ChangeDirection, so only POSITIVE and
   * NEGATIVE reach specific cases.
   */
  public static final int[] $SwitchMap$app$core$module$common$ChangeDirection = new int[ChangeDirection.values().length];

  static {
    $SwitchMap$app$core$module$common$ChangeDirection[ChangeDirection.POSITIVE.ordinal()] = 1;
    $SwitchMap$app$core$module$common$ChangeDirection[ChangeDirection.NEGATIVE.ordinal()] = 2;
  }
}
