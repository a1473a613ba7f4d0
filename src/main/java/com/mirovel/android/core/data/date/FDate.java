/*
 * Holds shared time zone constants for market data and cannot be instantiated.
 */
package com.mirovel.android.core.data.date;

import java.util.TimeZone;

/** Date constants of the market data. */
public final class FDate {
    public static final TimeZone TIME_ZONE_ISTANBUL = TimeZone.getTimeZone("Europe/Istanbul");

    private FDate() {
    }
}
