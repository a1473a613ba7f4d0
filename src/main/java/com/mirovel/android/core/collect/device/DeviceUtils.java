/*
 * Classifies the screen by its smallest width in dp.
 */
package com.mirovel.android.core.collect.device;

import android.content.Context;

/**
 * Facts about the device's screen.
 */
public final class DeviceUtils {

    public static ScreenSize getScreenSize(Context context) {
        int smallestWidth = context.getResources().getConfiguration().smallestScreenWidthDp;
        // Values of 600 and up count as tablet and 320 or less as PHONE_320. For example, 600
        // gives TABLET, 360 gives PHONE and 320 gives PHONE_320.
        if (smallestWidth >= 600) return ScreenSize.TABLET;
        return smallestWidth <= 320 ? ScreenSize.PHONE_320 : ScreenSize.PHONE;
    }
}
