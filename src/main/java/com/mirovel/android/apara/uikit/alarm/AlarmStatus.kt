/*
 * Outcome categories for alarm messages; validation failures are reported as ERROR.
 */
package com.mirovel.android.apara.uikit.alarm

enum class AlarmStatus{
    SUCCESS,ERROR,WARNING
}
