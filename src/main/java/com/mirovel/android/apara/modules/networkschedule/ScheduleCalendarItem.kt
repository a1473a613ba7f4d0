/*
 * Holds one day's name, number and date for the schedule calendar.
 */
package com.mirovel.android.apara.modules.networkschedule

import app.date.DateTime

data class ScheduleCalendarItem(val dayName: String, val dayNumber: String, val date: DateTime)
