/*
 * Returns a new random UUID string on every call; context and analyticsEnabled are not read.
 */
package app.collect.device;

import android.content.Context;

import java.util.UUID;

/**
 * Makes the device id that requests send as "udid".
 */
public final class DeviceIds {
    private DeviceIds() {
    }

    // A fresh random id; it is stored by the caller, so it stays the same across runs.
    public static String generate(Context context, boolean analyticsEnabled) {
        return UUID.randomUUID().toString();
    }
}
