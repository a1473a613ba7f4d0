/*
 * An app-wide Turkish locale and a fixed GMT+3 time zone for formatting.
 */
package com.mirovel.android.apara.util

import java.util.Locale
import java.util.TimeZone

val TURKISH_LOCALE = Locale("tr")
val APP_TIMEZONE: TimeZone = TimeZone.getTimeZone("GMT+3")
