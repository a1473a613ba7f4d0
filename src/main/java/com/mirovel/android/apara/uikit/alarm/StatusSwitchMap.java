package com.mirovel.android.apara.uikit.alarm;

/**
 * Maps {@link AlarmStatus} ordinals to switch case indexes.
 */
public final class StatusSwitchMap {

  /**
   * Values start at 1 so that an ordinal left at the default 0 matches no case; a constant added
   * to AlarmStatus needs its own entry here.
   */
  public static final int[] $SwitchMap$com$mirovel$android$apara$uikit$alarm$StatusType = new int[AlarmStatus.values().length];

  static {
    $SwitchMap$com$mirovel$android$apara$uikit$alarm$StatusType[AlarmStatus.SUCCESS.ordinal()] = 1;
    $SwitchMap$com$mirovel$android$apara$uikit$alarm$StatusType[AlarmStatus.ERROR.ordinal()] = 2;
    $SwitchMap$com$mirovel$android$apara$uikit$alarm$StatusType[AlarmStatus.WARNING.ordinal()] = 3;
  }
}
