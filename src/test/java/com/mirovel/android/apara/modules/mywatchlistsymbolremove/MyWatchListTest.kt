/*
 * Runs the watch list tab, its edit screen and its symbol search under Robolectric against the
 * stub server. It checks the rows and mini charts and confirms that deleting, reordering and
 * adding symbols is saved to user preferences. A second test puts the chart service in error mode
 * and checks that the charts stay empty during that time and load once the stub is reset.
 */
package com.mirovel.android.apara.modules.mywatchlistsymbolremove

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.module.CoreSdk
import app.ralrira.graph.MultiChartHelper
import com.mirovel.android.apara.AppDriver
import com.mirovel.android.apara.R
import com.mirovel.android.apara.modules.main.MainActivity
import com.mirovel.android.apara.uikit.MiniLineChartView
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MyWatchListTest : AppDriver() {

    /**
     * Reads the saved watch list straight from user preferences as display codes, so the
     * assertions check stored data and not the screen.
     */
    private fun stored() = CoreSdk.getUserPreferences().getMyPageItems().getSymbols().map { it.displayCode }

    @Before
    fun startUp() {
        // Runs before each test so every test starts from a launched app.
        startApp()
    }

    @Test
    fun watchListShowsChartsAndSavesEdits() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.layoutMainTab_linearLayout_myWatchList).performClick()
        val list = main.findViewById<RecyclerView>(R.id.layoutFragmentMyWatchList_recyclerView)
        // The price uses Turkish formatting, with a dot for thousands and a comma for decimals.
        waitFor("the watch list's prices") { texts(list).contains("9.512,34") }
        waitFor("the mini charts") {
            // A non-null dataTag means chart data has been attached to the first row's mini chart.
            list.getChildAt(0).findViewById<MiniLineChartView>(R.id.rowLinearMyWatchList_miniLineChartView).dataTag != null
        }
        assertTrue(texts(list).toString(), texts(list).containsAll(listOf("XU100", "BIST 100", "%0,53", "50,54", "USD", "%0,35")))
        // BIST 100's row: its last price, and the up arrow of a day up
        val first = list.getChildAt(0)
        assertEquals("9.512,34", first.findViewById<TextView>(R.id.rowLinearMyWatchList_textView_symbolLastPrice).text.toString())
        assertEquals(View.VISIBLE, first.findViewById<View>(R.id.rowLinearMyWatchList_imageView_changeIconDirection).visibility)

        // edit: remove the first row, move the new first one down, leave by system back
        main.findViewById<View>(R.id.layoutFragmentMyWatchList_imageView_edit).performClick()
        // Builds the edit screen from the intent the edit tap started, so it gets the same extras
        // the app would pass.
        val edit = Robolectric.buildActivity(MyWatchListRemoveActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val rows = edit.findViewById<RecyclerView>(R.id.activityMyWatchListRemove_recyclerView)
        waitFor("the edit rows") { rows.childCount > 0 }
        rows.getChildAt(0).findViewById<View>(R.id.rowMyWatchListEditAndSymbolSearch_imageView_delete).performClick()
        (rows.adapter as MyWatchListEditAdapter).moveItem(0, 1)
        // The saved list is checked right after back, so saving happens during back handling.
        edit.onBackPressed()
        // The deleted first row is gone and the swap put EUR ahead of USD.
        assertEquals(listOf("EUR", "USD", "XGLD", "THYAO", "GARAN"), stored())

        // add through search: tap the add icon of AKBNK
        edit.findViewById<View>(R.id.activityMyWatchListRemove_linearLayout_addSymbol).performClick()
        val search = Robolectric.buildActivity(MyWatchListSearchActivity::class.java, shadowOf(edit).nextStartedActivity).setup().get()
        val results = search.findViewById<ViewGroup>(R.id.activitySymbolSearch_recyclerView)
        // Setting the text triggers the search; no submit action is sent.
        search.findViewById<TextView>(R.id.activitySymbolSearch_editText_search).text = "AKB"
        waitFor("AKBNK in the results") { texts(results).contains("AKBNK") }
        // Finds AKBNK's row by its text because its position among the results is not fixed.
        val row = (0 until results.childCount).map { results.getChildAt(it) }.first { texts(it).contains("AKBNK") }
        row.findViewById<View>(R.id.rowMyWatchListEditAndSymbolSearch_imageView_add).performClick()
        // A symbol added from search is appended to the end of the saved list.
        assertEquals("AKBNK", stored().last())
    }

    /** Charts whose request failed are asked for again on a later poll, and show once the server answers. */
    @Test
    fun chartsThatFailedToLoadAreRequestedAgain() {
        // loaded charts are kept for the whole process; this test starts with none
        (MultiChartHelper::class.java.getDeclaredMethod("getGraphData").apply { isAccessible = true }.invoke(null) as MutableMap<*, *>).clear()
        // A GET to this stub URL switches the stub server's mode; with an empty mode the stub
        // returns to normal answers.
        val stubMode = "http://api.portal.example/_stub?STUB_MODE="
        // Makes only the historical chart service path fail, so prices still load.
        URL(stubMode + "error@/cloud/historical-service").readText()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.layoutMainTab_linearLayout_myWatchList).performClick()
        val list = main.findViewById<RecyclerView>(R.id.layoutFragmentMyWatchList_recyclerView)
        // The finally block resets the stub even when an assertion fails, so later tests get
        // normal answers.
        try {
            waitFor("the watch list's prices") { texts(list).contains("9.512,34") }
            // the chart requests of the first polls fail
            val end = System.currentTimeMillis() + 2500
            while (System.currentTimeMillis() < end) {
                Thread.sleep(50)
                shadowOf(android.os.Looper.getMainLooper()).idle()
            }
            // No chart data after the failed polls, so failures leave the row without a chart.
            assertEquals(null, list.getChildAt(0).findViewById<MiniLineChartView>(R.id.rowLinearMyWatchList_miniLineChartView).dataTag)
        } finally {
            URL(stubMode).readText()
        }
        // Passing only after the reset shows that a later poll asks for the failed chart again.
        waitFor("the mini charts") {
            list.getChildAt(0).findViewById<MiniLineChartView>(R.id.rowLinearMyWatchList_miniLineChartView).dataTag != null
        }
    }
}
