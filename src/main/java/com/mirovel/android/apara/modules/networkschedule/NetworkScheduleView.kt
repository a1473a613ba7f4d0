/*
 * Display contract the presenter drives: it passes finished text and lists, plus the index to
 * select in each list.
 */
package com.mirovel.android.apara.modules.networkschedule

interface NetworkScheduleView {
    fun showLoading()
    fun showError(message: String)
    fun showNetworkScheduleItems(items: List<NetworkScheduleItem>, selectedIndex: Int)
    fun showCalendarItems(items: List<ScheduleCalendarItem>, selectedIndex: Int)
    fun showEmptyMessage(message: String)
    fun showMonthYear(monthYear: String)
}
