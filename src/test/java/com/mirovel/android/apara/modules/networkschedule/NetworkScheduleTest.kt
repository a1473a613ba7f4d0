/*
 * Checks the network schedule screen against the programme data it is served: the month heading,
 * the programme on air, today's list, and a strip of calendar day cells that switches the list to
 * another day. programmes() reads the same schedule data and filters it by date in Turkey's time,
 * so the expectations follow the clock at test time rather than fixed values. Both tests open the
 * screen through the side menu and wait until it is shown with rows.
 */
package com.mirovel.android.apara.modules.networkschedule

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mirovel.android.apara.modules.livebroadcast.LiveBroadcastActivity
import java.net.URL
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime
import com.mirovel.android.apara.AppDriver
import com.mirovel.android.apara.R
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NetworkScheduleTest : AppDriver() {

    /**
     * This is a getter, so each read takes the current time again. GMT+3 is a fixed offset with no
     * daylight-saving shift.
     */
    private val turkeyNow get() = ZonedDateTime.now(ZoneId.of("GMT+3"))
    /**
     * Upper-case Turkish month names, indexed by monthValue - 1 because monthValue runs from 1 to
     * 12.
     */
    private val months = listOf("OCAK", "ŞUBAT", "MART", "NİSAN", "MAYIS", "HAZİRAN", "TEMMUZ", "AĞUSTOS", "EYLÜL", "EKİM", "KASIM", "ARALIK")

    /**
     * Opens the screen from the side menu and fails unless it is a NetworkScheduleActivity. It
     * returns only once the list is both shown and has rows.
     */
    private fun open(): Activity = openFromMenu(R.id.layoutSideMenu_linearLayout_networkSchedule).also { screen ->
        assertTrue(screen is NetworkScheduleActivity)
        waitFor("schedule shown") { list(screen).isShown && list(screen).childCount > 0 }
    }

    private fun list(screen: Activity) = screen.findViewById<RecyclerView>(R.id.activityNetworkSchedule_recyclerView)
    private fun rows(screen: Activity) = (0 until list(screen).childCount).map { list(screen).getChildAt(it) }
    private fun cells(screen: Activity) = screen.findViewById<ViewGroup>(R.id.layoutScheduleCalendar_linearLayout_textCellContainer)
    /**
     * A row counts as on air when its current marker is shown.
     */
    private fun onAir(row: View) = row.findViewById<View>(R.id.rowNetworkSchedule_imageView_current).isShown

    /** The stand-in's programmes of a day (days from today, Turkey time) as start time to title. */
    private fun programmes(day: Long): List<Pair<String, String>> {
        // Reads the data.AparaYayinAkisi.Response array of programmes.
        val rows = JSONObject(URL("https://api.portal.example/v1/link/329").readText()).getJSONObject("data")
            .getJSONObject("AparaYayinAkisi").getJSONArray("Response")
        // StartTime is compared as text, so it must begin with the ISO date of the wanted day,
        // which is today plus day. Characters 11 to 15 of such a timestamp are its HH:mm.
        return (0 until rows.length()).map { rows.getJSONObject(it) }.filter { it.getString("StartTime").startsWith("${turkeyNow.toLocalDate().plusDays(day)}") }
            .map { it.getString("StartTime").substring(11, 16) to it.getString("Title") }
    }

    @Test
    fun scheduleShowsTodaysProgrammesWithTheOneOnAir() {
        val screen = open()
        val now = turkeyNow
        assertEquals("${months[now.monthValue - 1]} ${now.year}",
            screen.findViewById<TextView>(R.id.activityNetworkSchedule_textView_monthYear).text.toString())
        // the list starts at the programme on air, as far as it scrolls (late in the day it shows the last rows);
        // before the day's first programme the one on air started yesterday
        val today = programmes(0)
        val live = rows(screen).filter { onAir(it) }
        assertTrue(live.size <= 1)
        // Both sides are booleans, so the check runs in both directions. A programme is on air
        // exactly when the time now is at or after today's first start. When one is, the list
        // either begins at that row or cannot scroll further down.
        assertEquals(now.toLocalTime() >= LocalTime.parse(today[0].first),
            live.size == 1 && (onAir(rows(screen).first()) || !list(screen).canScrollVertically(1)))
        // The on-air row's start time must not lie in the future, and tapping that row opens the
        // live broadcast.
        live.firstOrNull()?.let { row ->
            val start = LocalTime.parse(row.findViewById<TextView>(R.id.rowNetworkSchedule_textView_time).text)
            assertTrue(start <= now.toLocalTime())
            row.performClick()
            assertTrue(next(screen) is LiveBroadcastActivity)
        }
        // Scrolls back to the top and idles the looper so that rows(screen) holds the first rows.
        // take() then limits the comparison to as many times as are laid out.
        list(screen).scrollToPosition(0)
        shadowOf(Looper.getMainLooper()).idle()
        val times = rows(screen).map { it.findViewById<TextView>(R.id.rowNetworkSchedule_textView_time).text.toString() }
        // itemCount counts every programme of the day, not only the rows that are laid out.
        assertEquals(today.size, list(screen).adapter!!.itemCount)
        assertEquals(today.map { it.first }.take(times.size), times)
        assertEquals(today[0].second, rows(screen)[0].findViewById<TextView>(R.id.rowNetworkSchedule_textView_title).text.toString())
    }

    @Test
    fun calendarHasOneCellPerDayStartingOnTodayAndOtherDaysHaveNothingOnAir() {
        val screen = open()
        val now = turkeyNow
        val weekDays = listOf("PZT", "SAL", "ÇAR", "PER", "CUM", "CMT", "PAZ")
        // the stand-in lists yesterday to five days ahead: one cell each, weekday over day number, today selected
        val expected = (-1L..5L).map { now.plusDays(it) }.flatMap { listOf(weekDays[it.dayOfWeek.value - 1], "${it.dayOfMonth}") }
        assertEquals(expected, (0 until cells(screen).childCount).flatMap { i ->
            val cell = cells(screen).getChildAt(i)
            listOf(R.id.cellScheduleCalendar_textView_top, R.id.cellScheduleCalendar_textView_bottom).map { cell.findViewById<TextView>(it).text.toString() }
        })
        // Advances one second of virtual time so the fade can run. A cell counts as selected when
        // its selected bottom text has an alpha above zero.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)) // selection fades in
        val selected = (0 until cells(screen).childCount).filter {
            cells(screen).getChildAt(it).findViewById<View>(R.id.cellScheduleCalendar_textView_bottomSelected).alpha > 0f
        }
        // Index 1 is today, because index 0 is yesterday.
        assertEquals(listOf(1), selected)

        cells(screen).getChildAt(0).performClick()
        // Only today can have a programme on air. So once yesterday's cell is tapped, the list
        // must have rows and no on-air marker.
        waitFor("yesterday shown") { rows(screen).isNotEmpty() && rows(screen).none { onAir(it) } }
        assertEquals(programmes(-1).size, list(screen).adapter!!.itemCount)
    }
}
