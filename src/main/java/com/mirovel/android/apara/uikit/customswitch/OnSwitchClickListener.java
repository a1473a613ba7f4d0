/*
 * Receives the switch's new mode each time it is toggled; true means date mode.
 */
package com.mirovel.android.apara.uikit.customswitch;

public interface OnSwitchClickListener {
  void onSwitched(boolean isDateMode);
}
