/*
 * Robolectric tests of the technical analysis screen, reached the way a user reaches it: symbol
 * detail, then its analysis button. openAnalysis builds the screen and waits until the chart's
 * first series has points; candles reads that count, and most checks work on it. The tests cover
 * the picked symbol replacing the current one, the bar count, currency, period and date-range
 * rules, and the chart type, indicator and share buttons. choose and dialogTexts work on the
 * latest dialog, so each must follow the click that opened it.
 */
package com.mirovel.android.apara.modules.technicalanalysis

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.core.module.CoreSdk
import com.mirovel.android.apara.AppDriver
import com.mirovel.android.apara.R
import com.mirovel.android.apara.modules.ralrira.RalriRaActivity
import com.mirovel.android.core.view.stockchart.StockChartView
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment

@RunWith(RobolectricTestRunner::class)
class TechnicalAnalysisActivityTest : AppDriver() {

    @Before
    fun startUp() {
        startApp()
    }

    /** The intent the symbol detail's technical-analysis button starts. */
    private fun intentFromDetail(code: String): Intent {
        // Looks the symbol up in the SDK's symbol store by its code.
        val symbol = CoreSdk.getSymbolStore().findSymbolByName(code)
        val detail = Robolectric.buildActivity(RalriRaActivity::class.java,
            RalriRaActivity.createIntent(ApplicationProvider.getApplicationContext(), symbol)).setup().get()
        val list = detail.findViewById<RecyclerView>(R.id.activityRalriRa_recyclerView)
        // Waits until the detail's list has items before tapping its analysis button.
        waitFor("the detail") { (list.adapter?.itemCount ?: 0) > 0 }
        detail.findViewById<View>(R.id.layoutRalriRaTop_imageView_technicalAnalysis).performClick()
        // Returns the started intent instead of launching it, so callers build the analysis
        // activity from it.
        return shadowOf(detail).nextStartedActivity
    }

    private fun candles(activity: TechnicalAnalysisActivity) =
        activity.findViewById<StockChartView>(R.id.activityTechnicalAnalysis_stockChartView).areas.firstOrNull()?.series?.firstOrNull()?.pointCount ?: 0

    private fun openAnalysis(code: String): TechnicalAnalysisActivity {
        val activity = Robolectric.buildActivity(TechnicalAnalysisActivity::class.java, intentFromDetail(code)).setup().get()
        waitFor("the candles") { candles(activity) > 0 }
        return activity
    }

    @Test
    fun showsCandlesAndIndicatorsFromTheServer() {
        val activity = openAnalysis("THYAO")
        // The default load is 100 candles, matching the Son 100 label among the shown texts.
        assertEquals(100, candles(activity))
        val shown = texts(activity.window.decorView)
        assertTrue(shown.toString(), shown.containsAll(listOf("THYAO", "Son 100", "Günlük", "₺")))
    }

    @Test
    fun symbolNameOpensThePickerAndThePickedSymbolIsAnalysed() {
        val activity = openAnalysis("THYAO")
        activity.findViewById<View>(R.id.activityTechnicalAnalysis_textView_symbol).performClick()
        // Idles so the click's posted work starts the picker before its intent is read.
        shadowOf(Looper.getMainLooper()).idle()
        val request = shadowOf(activity).nextStartedActivity
        val picker = Robolectric.buildActivity(TechnicalAnalysisSymbolSearchActivity::class.java, request).setup().get()
        val symbols = picker.findViewById<ViewGroup>(R.id.activitySymbolSearch_recyclerView)
        waitFor("the picker's symbols") { symbols.childCount > 0 && texts(symbols).isNotEmpty() }
        val row = (0 until symbols.childCount).map { symbols.getChildAt(it) }
            .first { it.isClickable && texts(it).isNotEmpty() && "THYAO" !in texts(it) }
        val code = texts(row).first()
        row.performClick()
        picker.findViewById<View>(R.id.activitySymbolSearch_textView_ok).performClick()
        // The picker and the analysis screen were built separately, so the picker's result is
        // handed to the analysis screen by hand.
        shadowOf(activity).receiveResult(request, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)

        val next = shadowOf(activity).nextStartedActivity
        // On a picked symbol the screen starts a new copy of itself and finishes, passing on the
        // same permission extra object.
        assertTrue(activity.isFinishing)
        assertSame(activity.intent.getParcelableExtra<Parcelable>("EXTRAS_PERMISSION"), next.getParcelableExtra<Parcelable>("EXTRAS_PERMISSION"))
        val reloaded = Robolectric.buildActivity(TechnicalAnalysisActivity::class.java, next).setup().get()
        waitFor("the picked symbol's candles") { candles(reloaded) == 100 }
        assertEquals(code, reloaded.findViewById<TextView>(R.id.activityTechnicalAnalysis_textView_symbol).text.toString())
    }

    private fun dialogTexts() = texts(ShadowDialog.getLatestDialog().window!!.decorView)

    /** Taps a text in the latest dialog (the app's selection dialogs). */
    private fun choose(text: String) {
        // Idles first so the dialog opened by the preceding click exists; first() throws if no row
        // has the text.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog()
        val list = dialog.findViewById<RecyclerView>(R.id.dialogGenericSelection_recyclerView)
        (0 until list.childCount).map { list.getChildAt(it) }.first { texts(it).contains(text) }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun barCountPeriodCurrencyAndDateRangeRules() {
        val activity = openAnalysis("THYAO")
        activity.findViewById<View>(R.id.activityTechnicalAnalysis_textView_barSelect).performClick()
        choose("Son 200")
        // Choosing Son 200 reloads the chart with 200 candles.
        waitFor("200 candles") { candles(activity) == 200 }
        activity.findViewById<View>(R.id.activityTechnicalAnalysis_textView_currency).performClick()
        val currency = activity.findViewById<TextView>(R.id.activityTechnicalAnalysis_textView_currency)
        // The currency switch reloads the series in dollars with the bar count kept at 200.
        waitFor("the dollar series") { currency.text.toString() == "$" && candles(activity) == 200 }
        val periodSelect = activity.findViewById<TextView>(R.id.activityTechnicalAnalysis_textView_periodSelect)
        // The period control is only used once it is enabled again.
        waitFor("the controls") { periodSelect.isEnabled }
        periodSelect.performClick()
        choose("60 Dakika")
        // The wait ends once the period shows 60 Dakika and the control is enabled again.
        waitFor("hourly candles") { periodSelect.text == "60 Dakika" && periodSelect.isEnabled }

        // date mode: each rule's message, then a range within the hourly limit reloads
        activity.findViewById<View>(R.id.layoutCustomSwitch_frameLayout).performClick()
        val today = java.time.LocalDate.now(java.time.ZoneId.of("GMT+3")) // the app judges "future" in Turkey time
        // Opens each date picker by its tag and calls its listener directly; the month is passed
        // zero-based, as this DatePickerDialog expects.
        fun pick(id: Int, tag: String, date: java.time.LocalDate) {
            activity.findViewById<View>(id).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            val picker = activity.supportFragmentManager.findFragmentByTag(tag) as DatePickerDialog
            picker.onDateSetListener.onDateSet(picker, date.year, date.monthValue - 1, date.dayOfMonth)
            picker.dismiss()
        }
        // Returns the texts of the latest dialog, where the screen shows the rule a range broke.
        fun approve(start: java.time.LocalDate, end: java.time.LocalDate): List<String> {
            pick(R.id.activityTechnicalAnalysis_textView_startDateSelect, "DatePickerDialogStart", start)
            pick(R.id.activityTechnicalAnalysis_textView_endDateSelect, "DatePickerDialogEnd", end)
            activity.findViewById<View>(R.id.activityTechnicalAnalysis_textView_dateApprove).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            return dialogTexts()
        }
        // A start a week back leaves room for both an earlier and a later end date that are still
        // in the past.
        val week = today.minusDays(7)
        assertTrue(approve(week, week).contains(activity.getString(R.string.Baslangic_ve_bitis_tarihi_esit_olamaz)))
        assertTrue(approve(week, week.minusDays(1)).contains(activity.getString(R.string.Baslangic_tarihi_bitis_tarihinden_sonra_olamaz)))
        assertTrue(approve(week, today.plusDays(1)).contains(activity.getString(R.string.Gelecekten_bir_tarih_secilemez)))
        // The start date here is earlier than the first date the screen accepts.
        assertTrue(approve(java.time.LocalDate.of(1985, 12, 1), week).contains(activity.getString(R.string.Baslangic_tarihi_26_Aralik_1985den_once_olamaz)))
        // A start 62 days before the end exceeds the 61-day limit for 60-minute candles.
        assertTrue(approve(week.minusDays(62), week).contains(activity.getString(R.string.n_60_dakikalik_periyotta_maksimum_61_gunluk_veri_secilebilir)))
        // Twenty days fit the hourly limit, so this range reloads the chart with more than 400
        // candles.
        approve(week.minusDays(20), week)
        waitFor("the hourly range") { candles(activity) > 400 }
    }

    @Test
    fun chartTypeIndicatorSwitchAndShare() {
        val activity = openAnalysis("THYAO")
        // Idles the main looper after each click, so the UI reflects it before the asserts.
        fun tap(id: Int) = activity.findViewById<View>(id).performClick().also { shadowOf(Looper.getMainLooper()).idle() }
        val type = activity.findViewById<ImageButton>(R.id.activityTechnicalAnalysis_imageButton_symbolSeriesType)
        tap(R.id.activityTechnicalAnalysis_imageButton_symbolSeriesType)
        // One tap moves the series type to bars, shown by the button's bar icon.
        assertEquals(R.drawable.icon_ta_bar, shadowOf(type.drawable).createdFromResId)
        val name = activity.findViewById<TextView>(R.id.activityTechnicalAnalysis_textView_indicatorSwitchCurrentName)
        val lower = name.text.toString()
        tap(R.id.activityTechnicalAnalysis_imageButton_indicatorNext)
        // The next button changes the indicator whose name is shown.
        assertNotEquals(lower, name.text.toString())
        tap(R.id.activityTechnicalAnalysis_textView_indicatorSwitchChartPart)
        // After switching chart part, the name shown is EMA (5).
        assertEquals("EMA (5)", name.text.toString())

        // Storage permission is granted so sharing goes ahead.
        shadowOf(activity.application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // FileProvider's external root is the storage that holds the public Pictures folder
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).parentFile!!.toPath())
        tap(R.id.activityTechnicalAnalysis_imageButton_share)
        val chooser = shadowOf(activity).nextStartedActivity
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        // The chooser wraps an ACTION_SEND whose stream Uri has the app's FileProvider authority.
        assertEquals("com.mirovel.android.apara.provider", send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.authority)
    }
}
