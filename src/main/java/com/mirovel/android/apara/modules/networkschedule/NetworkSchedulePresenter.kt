/*
 * Fetches the broadcast schedule once, caches it in two lists and answers later day taps from that
 * cache. loadSchedule parses the JSON into one calendar entry per distinct day and one schedule
 * entry per record, and stores both lists. It then selects today, or the first day, together with
 * that day's entries. showCalendarItem only filters the stored entries, so it shows nothing useful
 * before a load has succeeded. collectItemsOnDate is the filter both paths share, and on the
 * initial load it also flags the entry airing now.
 */
package com.mirovel.android.apara.modules.networkschedule

import android.annotation.SuppressLint
import app.config.AparaConfig
import app.date.DateTime
import app.date.DateUtils
import app.ui.extensions.defaultThread
import app.ui.extensions.optDate
import app.ui.extensions.optMappedList
import com.mirovel.android.apara.config.RequestExecutor
import com.mirovel.android.apara.util.ErrorMapper
import io.reactivex.Single
import org.json.JSONObject

class NetworkSchedulePresenter(
        private val viewable: NetworkScheduleView,
        private val requestExecutor: RequestExecutor,
        private val aparaConfig: AparaConfig
) {

    private val networkScheduleItems = mutableListOf<NetworkScheduleItem>()
    private val calendarItems = mutableListOf<ScheduleCalendarItem>()

    /**
     * The Disposable from subscribe is not kept, which this suppression permits; nothing in this
     * class disposes the subscription.
     */
    @SuppressLint("CheckResult")
    fun loadSchedule() {
        viewable.showLoading()

        // doOnSuccess runs before map, so collectItemsOnDate inside map already reads the freshly
        // stored entries.
        val single = request()
                //  Store, no further transformation needed
                .doOnSuccess { schedule: Pair<List<ScheduleCalendarItem>, List<NetworkScheduleItem>> ->
                    networkScheduleItems.clear()
                    networkScheduleItems.addAll(schedule.second)
                    calendarItems.clear()
                    calendarItems.addAll(schedule.first)
                }
                .map { schedule: Pair<List<ScheduleCalendarItem>, List<NetworkScheduleItem>> ->
                    //  Nothing to select, let the subscriber show the empty message
                    if (schedule.first.isEmpty()) {
                        return@map NetworkScheduleViewItems("", schedule.first, 0, ArrayList(), 0)
                    }
                    val today = DateUtils.now().startOfDay()
                    // The selection stays at the first day when no calendar day equals today, and
                    // the last match wins if several do. For example, days 14, 15 and 16 with
                    // today being 15 give index 1.
                    var selectedIndex = 0
                    schedule.first.forEachIndexed { index, scheduleCalendarItem ->
                        if (scheduleCalendarItem.date.startOfDay().toMillis() == today.toMillis()) {
                            selectedIndex = index
                        }
                    }
                    val selectedCalendarItem = schedule.first[selectedIndex]
                    val monthYear =
                            "${Labels.getMonthNames()[selectedCalendarItem.date.month]} " +
                                    "${selectedCalendarItem.date.year}"
                    // true flags the entry airing now so the list opens on it.
                    val networkItemsPair = collectItemsOnDate(selectedCalendarItem.date, true)
                    NetworkScheduleViewItems(
                            monthYear,
                            schedule.first,
                            selectedIndex,
                            networkItemsPair.first,
                            networkItemsPair.second
                    )
                }

        single.defaultThread().subscribe(
                givenTo@{ viewItems ->
                    if (viewItems.networkScheduleItems.isNotEmpty()) {
                        viewable.showMonthYear(viewItems.monthYear)
                        viewable.showCalendarItems(
                                viewItems.calendarItems,
                                viewItems.calendarItemSelectedIndex
                        )
                        viewable.showNetworkScheduleItems(
                                viewItems.networkScheduleItems,
                                viewItems.networkScheduleItemsSelectedIndex
                        )
                    } else {
                        viewable.showMonthYear("")
                        viewable.showEmptyMessage("Gösterilecek veri bulunamadı.")
                    }
                },
                onError@{ error ->
                    error.printStackTrace()
                    viewable.showError(ErrorMapper.map(error))
                }
        )
    }

    @SuppressLint("CheckResult")
    fun showCalendarItem(scheduleCalendarItem: ScheduleCalendarItem) {
        // Recomputes only the month label and that day's entries. The calendar list is left empty
        // with index 0 because this subscriber never shows it. Passing false leaves isCurrent as
        // the initial load set it, so the airing entry stays highlighted when its day is
        // revisited, while the list opens at index 0.
        Single.fromCallable {
            val monthYear =
                    "${Labels.getMonthNames()[scheduleCalendarItem.date.month]} " +
                            "${scheduleCalendarItem.date.year}"
            val calendarItemList = ArrayList<ScheduleCalendarItem>()
            val networkItemsPair = collectItemsOnDate(scheduleCalendarItem.date, false)
            NetworkScheduleViewItems(
                    monthYear,
                    calendarItemList,
                    0,
                    networkItemsPair.first,
                    0
            )
        }
                .defaultThread()
                .subscribe { viewItems ->
                    viewable.showMonthYear(viewItems.monthYear)
                    viewable.showNetworkScheduleItems(
                            viewItems.networkScheduleItems,
                            viewItems.networkScheduleItemsSelectedIndex
                    )
                }
    }

    private fun request(): Single<Pair<List<ScheduleCalendarItem>, List<NetworkScheduleItem>>> {
        return requestExecutor.fetch(
                aparaConfig.urls.networkScheduleUrl
        ) { jsonObject: JSONObject ->
            val scheduleCalendarItems = ArrayList<ScheduleCalendarItem>()
            // Keyed by day number plus day name, so two records starting on the same day add one
            // calendar entry, dated by the first record's start time. The linked set and list keep
            // the days in response order.
            val scheduleCalendarItemDates = LinkedHashSet<String>()
            val networkSchedules = jsonObject.optJSONObject(
                    "AparaYayinAkisi"
            ).optMappedList("Response") {
                val startTime = it.optDate("StartTime")
                val endTime = it.optDate("EndTime")

                if (startTime != null && endTime != null) {
                    val dayNumber = startTime.dayOfMonth.toString()
                    val dayName = Labels.getWeekDayNames()[startTime.dayOfWeek]

                    if (!scheduleCalendarItemDates.contains(dayNumber + dayName)) {
                        scheduleCalendarItemDates.add(dayNumber + dayName)
                        scheduleCalendarItems.add(ScheduleCalendarItem(dayName, dayNumber, startTime))
                    }

                    // getString throws when Title is absent, whereas optString returns an empty
                    // string for a missing image.
                    val title = it.getString("Title")
                    val primaryImage = it.optString("primaryImage")
                    NetworkScheduleItem(
                            title,
                            startTime,
                            endTime,
                            primaryImage,
                            false
                    )
                } else {
                    // A record lacking either time gets the current moment for both and adds no
                    // calendar day, so it falls inside today's range when filtering.
                    val title = it.getString("Title")
                    val startTimeD = DateUtils.now()
                    val endTimeD = DateUtils.now()
                    val primaryImage = it.optString("primaryImage")
                    NetworkScheduleItem(
                            title,
                            startTimeD,
                            endTimeD,
                            primaryImage,
                            false
                    )
                }
            }
            Pair(scheduleCalendarItems, networkSchedules)
        }
    }

    /**
     * Returns the stored entries whose start time lies between the given day's start and end, both
     * ends included, in stored order, together with the index to select. Only the start time is
     * compared, so an entry running past midnight belongs to the day it starts on.
     */
    private fun collectItemsOnDate(
            date: DateTime,
            markCurrent: Boolean
    ): Pair<List<NetworkScheduleItem>, Int> {
        val currentDate = DateUtils.now()
        val startOfDay = date.startOfDay()
        val endOfDay = date.endOfDay
        val networkItems = ArrayList<NetworkScheduleItem>()
        networkScheduleItems.forEach { networkItem ->
            if (networkItem.startTime.toMillis() >= startOfDay.toMillis() &&
                    networkItem.startTime.toMillis() <= endOfDay.toMillis()
            ) {
                //  Then we have a match
                networkItems.add(networkItem)
            }
        }

        var selectedIndex = 0

        //  Checking if we are on today (in-case this is the initial load),
        //  to pick current network schedule item
        if (markCurrent) {
            // An entry is current when now lies within its start and end, both inclusive, and the
            // flag is also cleared on entries no longer airing. If one entry runs 20:00 to 21:00
            // and the next 21:00 to 22:00, at exactly 21:00 both are flagged and index 1 is
            // selected.
            networkItems.forEachIndexed { index, networkScheduleItem ->
                networkScheduleItem.isCurrent = currentDate.toMillis() >= networkScheduleItem.startTime.toMillis() &&
                        currentDate.toMillis() <= networkScheduleItem.endTime.toMillis()
                if (networkScheduleItem.isCurrent) {
                    selectedIndex = index
                }
            }
        }

        return Pair(networkItems, selectedIndex)
    }

    /**
     * The month and dayOfWeek values are used directly as indexes. Slot 0 of each list is blank,
     * so a value of 1 picks the first name listed.
     */
    private companion object Labels {

        private val weekDayNames = listOf(
                "",
                "PZT",
                "SAL",
                "ÇAR",
                "PER",
                "CUM",
                "CMT",
                "PAZ"
        )

        private val monthNames = listOf(
                "",
                "OCAK",
                "ŞUBAT",
                "MART",
                "NİSAN",
                "MAYIS",
                "HAZİRAN",
                "TEMMUZ",
                "AĞUSTOS",
                "EYLÜL",
                "EKİM",
                "KASIM",
                "ARALIK"
        )

        fun getWeekDayNames() = weekDayNames
        fun getMonthNames() = monthNames
    }
}
