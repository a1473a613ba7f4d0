/*
 * Opens RalriRaActivity for a symbol looked up in CoreSdk's symbol store and checks what it shows.
 * The checks cover the detail values, the chart at each period, the polled detail, the favourite
 * toggle, and the alarm and technical analysis buttons. openDetail is the shared entry point for
 * every test. A chart's period is judged by the time between its first two points, and dialogs are
 * read through ShadowDialog's latest dialog.
 */
package com.mirovel.android.apara.modules.ralrira

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Looper
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.core.module.CoreSdk
import com.mirovel.android.apara.AppDriver
import com.mirovel.android.apara.R
import com.mirovel.android.core.view.linechart.LineChart
import com.mirovel.android.apara.modules.alarmlist.AlarmSettingsDialog
import com.mirovel.android.apara.modules.technicalanalysis.TechnicalAnalysisActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class RalriRaActivityTest : AppDriver() {

    @Before
    fun startUp() {
        startApp()
    }

    /**
     * Builds the screen from RalriRaActivity.createIntent, so the extras match what the activity
     * reads. It then waits until the adapter has items and rows are laid out.
     */
    private fun openDetail(code: String): RalriRaActivity {
        val symbol = CoreSdk.getSymbolStore().findSymbolByName(code)
        val activity = Robolectric.buildActivity(RalriRaActivity::class.java,
            RalriRaActivity.createIntent(ApplicationProvider.getApplicationContext(), symbol)).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.activityRalriRa_recyclerView)
        waitFor("the detail rows") { (list.adapter?.itemCount ?: 0) > 0 && list.childCount > 0 }
        return activity
    }

    @Test
    fun showsTheServersDetail() {
        val activity = openDetail("THYAO")
        val shown = texts(activity.window.decorView)
        assertTrue(shown.toString(), shown.containsAll(listOf("THYAO", "Türk Hava Yolları A.O.", "287,50", "% Fark", "2,22", "Önceki Kapanış", "281,25")))
        val chart = activity.findViewById<SymbolChartView>(R.id.layoutRalriRaTop_symbolChartView).getChildAt(0) as LineChart
        waitFor("the daily chart") { chart.data.size > 2 }
        // 86_400_000 ms is one day, so two points one day apart mean a daily chart.
        assertEquals(86_400_000L, chart.data[1].time - chart.data[0].time)
    }

    /**
     * Reads the texts of the most recently shown dialog. The !! throws if that dialog has no
     * window.
     */
    private fun dialogTexts() = texts(ShadowDialog.getLatestDialog().window!!.decorView)

    private fun icon(activity: Activity, id: Int) = activity.findViewById<ImageView>(id)

    @Test
    fun periodTapsReloadTheChartAndTheDetailRefreshes() {
        val activity = openDetail("THYAO")
        val chart = activity.findViewById<SymbolChartView>(R.id.layoutRalriRaTop_symbolChartView).getChildAt(0) as LineChart
        // spacing returns 0 until the chart holds more than two points, so an empty chart never
        // matches any period.
        val spacing = { if (chart.data.size > 2) chart.data[1].time - chart.data[0].time else 0L }
        waitFor("the daily chart") { spacing() == 86_400_000L }
        // As the code stands, tapping 1s gives hourly points (3_600_000 ms) and 1h gives weekly
        // points (7 × 86_400_000 = 604_800_000 ms).
        activity.findViewById<TextView>(R.id.layoutRalriRaTop_textView_1s).performClick()
        waitFor("the hourly chart") { spacing() == 3_600_000L }
        activity.findViewById<TextView>(R.id.layoutRalriRaTop_textView_1h).performClick()
        waitFor("the weekly chart") { spacing() == 7 * 86_400_000L }
        // the detail is polled: its time (the server's clock) changes with the next answer
        val time = activity.findViewById<TextView>(R.id.layoutRalriRaTop_imageView_lastUpdate)
        val first = time.text.toString()
        // Passes a larger limit of 30 to waitFor, because the next polled answer has to arrive
        // before the time text changes.
        waitFor("the next detail", 30) { time.text.toString() != first }
    }

    @Test
    fun favouriteAddsToAndRemovesFromTheStoredWatchList() {
        val activity = openDetail("AKBNK")
        val favourite = icon(activity, R.id.layoutRalriRaTop_imageView_favorite)
        // Reads the raw stored list string from the shared preferences named after the package,
        // bypassing CoreSdk. The empty default makes a missing key read as an empty list.
        val stored = { ApplicationProvider.getApplicationContext<Application>()
            .getSharedPreferences(activity.packageName, Context.MODE_PRIVATE).getString("SP_USER_MY_PAGE_LIST_0", "")!! }
        // The drawable's source resource shows the state: icon_add_grey before the symbol is
        // added, icon_delete_symbol once AKBNK is in the list.
        assertEquals(R.drawable.icon_add_grey, shadowOf(favourite.drawable).createdFromResId)
        favourite.performClick()
        // Idling lets the confirmation dialog appear before its text is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(dialogTexts().contains("AKBNK takip listesine eklenmiştir."))
        assertEquals(R.drawable.icon_delete_symbol, shadowOf(favourite.drawable).createdFromResId)
        assertTrue(stored().contains("AKBNK"))
        favourite.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(dialogTexts().contains("AKBNK takip listesinden çıkarılmıştır."))
        assertFalse(stored().contains("AKBNK"))
    }

    @Test
    fun alarmAndTechnicalAnalysisButtonsOpenTheirScreens() {
        // the alarm icon is shown for parities only
        assertFalse(icon(openDetail("THYAO"), R.id.layoutRalriRaTop_imageView_alert).isShown)
        val activity = openDetail("EUR/USD")
        icon(activity, R.id.layoutRalriRaTop_imageView_alert).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ShadowDialog.getLatestDialog() is AlarmSettingsDialog)
        icon(activity, R.id.layoutRalriRaTop_imageView_technicalAnalysis).performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(TechnicalAnalysisActivity::class.java.name, started.component!!.className)
        // The technical analysis screen must receive both the symbol and a permission extra.
        assertTrue(started.hasExtra("EXTRAS_SYMBOL") && started.hasExtra("EXTRAS_PERMISSION"))
    }
}
