package com.mirovel.android.apara.uikit.alarm;

/**
 * Maps {@link StatusType} ordinals to switch case indexes.
 */
public final class StatusSwitchMap {

  /**
   * Values start at 1 so that an ordinal left at the default 0 matches no case; a constant added
   * to StatusType needs its own entry here.
   */
  public static final int[] $SwitchMap$com$mirovel$android$apara$uikit$alarm$StatusType = new int[StatusType.values().length];

  static {
    $SwitchMap$com$mirovel$android$apara$uikit$alarm$StatusType[StatusType.SUCCESS.ordinal()] = 1;
    $SwitchMap$com$mirovel$android$apara$uikit$alarm$StatusType[StatusType.ERROR.ordinal()] = 2;
    $SwitchMap$com$mirovel$android$apara$uikit$alarm$StatusType[StatusType.WARNING.ordinal()] = 3;
  }
}
