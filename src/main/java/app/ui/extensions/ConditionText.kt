/*
 * Maps each alarm comparison condition to Turkish text for the screen. The first two functions
 * give the same labels, and the third gives a phrase fragment for alarm summaries. NONE yields an
 * empty string in all three.
 */
package app.ui.extensions

import app.alarm.model.AlarmCondition

fun AlarmCondition.getDescByCondition(): String {
    return when (this) {
        AlarmCondition.LOWER -> "Küçükse"
        AlarmCondition.LOWER_OR_EQUAL -> "Eşit veya küçükse"
        AlarmCondition.EQUAL -> "Eşitse"
        AlarmCondition.GREATER -> "Büyükse"
        AlarmCondition.GREATER_OR_EQUAL -> "Eşit veya büyükse"
        AlarmCondition.NONE -> ""
    }
}

fun AlarmCondition.getDisplay(): String {
    return when (this) {
        AlarmCondition.LOWER -> "Küçükse"
        AlarmCondition.LOWER_OR_EQUAL -> "Eşit veya küçükse"
        AlarmCondition.EQUAL -> "Eşitse"
        AlarmCondition.GREATER -> "Büyükse"
        AlarmCondition.GREATER_OR_EQUAL -> "Eşit veya büyükse"
        AlarmCondition.NONE -> ""
    }
}

/**
 * Unlike the other two, this uses an else branch, so NONE and any condition value added later fall
 * back to empty text.
 */
fun AlarmCondition.getDisplayForAlarmInfo(): String {
    return when (this) {
        AlarmCondition.LOWER -> "altında olunca"
        AlarmCondition.LOWER_OR_EQUAL -> " veya altında olunca"
        AlarmCondition.EQUAL -> "olunca"
        AlarmCondition.GREATER_OR_EQUAL -> " veya üstünde olunca"
        AlarmCondition.GREATER -> " üstünde olunca"
        else -> ""
    }
}
