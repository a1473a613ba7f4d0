/*
 * Values returned by DeviceUtils.getScreenSize: PHONE_320 up to 320 dp, PHONE below 600, TABLET
 * from 600.
 */
package com.mirovel.android.core.collect.device;

/**
 * Width class of the screen, by its smallest width in dp.
 */
public enum ScreenSize {
    PHONE_320, PHONE, TABLET
}
