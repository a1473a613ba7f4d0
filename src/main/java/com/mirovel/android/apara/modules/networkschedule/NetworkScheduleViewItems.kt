/*
 * Everything one presenter pass hands to the view, with a selected index for each of the two
 * lists.
 */
package com.mirovel.android.apara.modules.networkschedule

data class NetworkScheduleViewItems(
        val monthYear: String,
        val calendarItems: List<ScheduleCalendarItem>,
        val calendarItemSelectedIndex: Int,
        val networkScheduleItems: List<NetworkScheduleItem>,
        val networkScheduleItemsSelectedIndex: Int
)
