/*
 * Robolectric tests of the main shell and the app-wide services around it. They cover the bottom
 * tabs and drawer entries, the toolbar's quote strip, the privacy sheet, the about-us screens,
 * deep links, and push, notification, analytics and crash reporting. Robolectric records started
 * intents instead of launching them, so screens after the first are built with
 * Robolectric.buildActivity from the intent the previous screen recorded. started pops one
 * recorded intent per check and fails when none was recorded. Expected values come from the stub
 * server's fixed quotes and the fixed FCM token.
 */
package com.mirovel.android.apara.modules.main

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ProcessLifecycleOwnerInitializer
import androidx.test.core.app.ApplicationProvider
import app.config.AparaPreferences
import app.config.DeepLinkHandler
import app.core.module.CoreSdk
import app.core.module.logging.Logger
import app.markets.ui.MarketsFragment
import app.watchlist.MyWatchListFragment
import c.b.a.b.integration.NotificationHandler
import com.mirovel.android.apara.AppDriver
import com.mirovel.android.apara.R
import com.mirovel.android.apara.modules.aboutus.AboutUsActivity
import com.mirovel.android.apara.modules.aboutus.SimpleStatementActivity
import com.mirovel.android.apara.modules.alarmlist.AlarmListActivity
import com.mirovel.android.apara.modules.contactus.ContactUsActivity
import com.mirovel.android.apara.modules.gallery.GalleryDetailActivity
import com.mirovel.android.apara.modules.gallery.GalleryListActivity
import com.mirovel.android.apara.modules.home.HomeFragment
import com.mirovel.android.apara.modules.livebroadcast.LiveBroadcastActivity
import com.mirovel.android.apara.modules.networkschedule.NetworkScheduleActivity
import com.mirovel.android.apara.modules.news.NewsDetailActivity
import com.mirovel.android.apara.modules.privacypolicy.PrivacyPolicyActivity
import com.mirovel.android.apara.modules.ralrira.RalriRaActivity
import com.mirovel.android.apara.modules.video.VideoDetailActivity
import com.mirovel.android.apara.modules.video.VideoListActivity
import com.mirovel.android.apara.modules.webview.WebViewActivity
import com.mirovel.android.apara.uikit.PrivacyPolicyDialog
import com.mirovel.android.apara.util.AParaToolbar
import com.mirovel.android.apara.util.UpdateRunnable
import com.mirovel.android.core.configuration.model.Symbol
import com.mirovel.android.core3.view.fragment.FragmentSwitchView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.parceler.Parcels
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class MainShellTest : AppDriver() {

    /**
     * Read through ApplicationProvider on each use, so it is always the current test's
     * application.
     */
    private val context: Context get() = ApplicationProvider.getApplicationContext()

    private fun startMain() = openMain() as MainActivity

    /**
     * The shown page is the adapter's fragment at the switch view's current position. A null item
     * fails on the spot.
     */
    private fun shownPage(main: MainActivity): Any {
        val switch = main.findViewById<FragmentSwitchView>(R.id.activityMain_fragmentSwitchView)
        return switch.obtainFragmentAdapter().getItem(switch.currentPosition)!!
    }

    /**
     * Pops the next intent the activity started and fails if nothing was started.
     */
    private fun started(activity: Activity): Intent = shadowOf(activity).nextStartedActivity!!

    @Test
    fun tabsSwitchPagesAndDrawerEntriesStartTheirScreens() {
        val main = startMain()
        assertTrue(shownPage(main) is HomeFragment)
        // The tabs change the page inside the main screen. "Canlı İzle" instead starts
        // LiveBroadcastActivity.
        tap(main, "Takip Listem")
        assertTrue(shownPage(main) is MyWatchListFragment)
        tap(main, "Piyasalar")
        assertTrue(shownPage(main) is MarketsFragment)
        tap(main, "Anasayfa")
        assertTrue(shownPage(main) is HomeFragment)
        tap(main, "Canlı İzle")
        assertEquals(LiveBroadcastActivity::class.java.name, started(main).component!!.className)

        // Each drawer entry must start its own screen. The last three open the same screen, and
        // the symbol they pass tells them apart.
        val entries = mapOf(
            R.id.layoutSideMenu_linearLayout_liveBroadcast to LiveBroadcastActivity::class.java,
            R.id.layoutSideMenu_linearLayout_about_us to AboutUsActivity::class.java,
            R.id.layoutSideMenu_linearLayout_networkSchedule to NetworkScheduleActivity::class.java,
            R.id.layoutSideMenu_linearLayout_gallery to GalleryListActivity::class.java,
            R.id.layoutSideMenu_linearLayout_videos to VideoListActivity::class.java,
            R.id.layoutSideMenu_linearLayout_alarms to AlarmListActivity::class.java,
            R.id.layoutSideMenu_linearLayout_privacyPolicy to PrivacyPolicyActivity::class.java,
            R.id.layoutSideMenu_linearLayout_dolar to RalriRaActivity::class.java,
            R.id.layoutSideMenu_linearLayout_euro to RalriRaActivity::class.java,
            R.id.layoutSideMenu_linearLayout_gram_gold to RalriRaActivity::class.java)
        val symbols = mutableListOf<String>()
        for ((id, screen) in entries) {
            main.findViewById<View>(id).performClick()
            val intent = started(main)
            assertEquals(screen.name, intent.component!!.className)
            if (screen == RalriRaActivity::class.java)
                // The symbol extra is wrapped with Parceler, so it is unwrapped to read its
                // mobileCode.
                symbols += Parcels.unwrap<Symbol>(intent.getParcelableExtra("EXTRAS_SYMBOL")).mobileCode
        }
        // mapOf keeps insertion order, so the codes come in the order dollar, euro, gram gold.
        assertEquals(listOf("USD/TRL", "EUR/TRL", "XGLD"), symbols)
        // The markets entry switches the page in place instead of starting an activity.
        main.findViewById<View>(R.id.layoutSideMenu_linearLayout_markets).performClick()
        assertTrue(shownPage(main) is MarketsFragment)
    }

    @Test
    fun quoteStripShowsTheMarketServicePricesAndOpensDetail() {
        val main = startMain()
        val toolbar = main.findViewById<AParaToolbar>(R.id.fragmentHome_aparaToolbar)
        val bist = toolbar.findViewById<TextView>(R.id.layoutAParaToolbar_textView_bist100Value)
        // "-" is what the value shows without data, so the wait ends only on a real quote.
        waitFor("the quotes") { bist.text.isNotEmpty() && bist.text.toString() != "-" }
        fun text(id: Int) = toolbar.findViewById<TextView>(id).text.toString()
        assertEquals(listOf("BIST 100", "EURO", "DOLAR", "GRAM ALTIN"), listOf(text(R.id.layoutAParaToolbar_textView_bist100Name),
            text(R.id.layoutAParaToolbar_textView_euroName), text(R.id.layoutAParaToolbar_textView_dollarName), text(R.id.layoutAParaToolbar_textView_goldName)))
        // Values use Turkish formatting, with dot thousands, comma decimals and "%" before the
        // number, for example "9.512,34" and "%-0,22".
        assertEquals(listOf("9.512,34", "%0,53", "35,0410", "%-0,22"), listOf(text(R.id.layoutAParaToolbar_textView_bist100Value),
            text(R.id.layoutAParaToolbar_textView_bist100PercentValue), text(R.id.layoutAParaToolbar_textView_euroValue),
            text(R.id.layoutAParaToolbar_textView_euroPercentValue)))

        toolbar.findViewById<View>(R.id.layoutAparaToolbar_linearLayout_bist100).performClick()
        // The detail is started for a result, with request code 1.
        val detail = shadowOf(main).nextStartedActivityForResult
        assertEquals(RalriRaActivity::class.java.name, detail.intent.component!!.className)
        assertEquals(1, detail.requestCode)
        assertEquals("XU100.I.BIST", Parcels.unwrap<Symbol>(detail.intent.getParcelableExtra("EXTRAS_SYMBOL")).mobileCode)
    }

    @Test
    fun quoteDirectionColoursUpDownAndNeutral() {
        val main = startMain()
        val toolbar = main.findViewById<AParaToolbar>(R.id.fragmentHome_aparaToolbar)
        val bistPercent = toolbar.findViewById<TextView>(R.id.layoutAParaToolbar_textView_bist100PercentValue)
        val euroPercent = toolbar.findViewById<TextView>(R.id.layoutAParaToolbar_textView_euroPercentValue)
        val bistIcon = toolbar.findViewById<ImageView>(R.id.layoutAParaToolbar_imageView_bist100StatusIcon)
        // A leading "%" means real data has replaced the "-" placeholder.
        waitFor("the quotes") { bistPercent.text.startsWith("%") }
        // up: green with a shown arrow; down: red
        assertEquals(ContextCompat.getColor(main, R.color.green), bistPercent.currentTextColor)
        assertEquals(ContextCompat.getColor(main, R.color.red), euroPercent.currentTextColor)
        assertEquals(View.VISIBLE, bistIcon.visibility)
        // no data: "-" in grey, arrow hidden
        UpdateRunnable(null, toolbar).run()
        assertEquals("-", bistPercent.text.toString())
        assertEquals(ContextCompat.getColor(main, R.color.brown_grey), bistPercent.currentTextColor)
        assertEquals(View.INVISIBLE, bistIcon.visibility)
        // the next answer shows the arrow again
        toolbar.subscribeRequest()
        waitFor("the next quotes") { bistIcon.visibility == View.VISIBLE }
        assertEquals(ContextCompat.getColor(main, R.color.green), bistPercent.currentTextColor)
    }

    @Test
    fun privacySheetFromStartUpAndSettingsSavesChoices() {
        val main = startMain()
        // The privacy sheet opens on start-up, so right after openMain it is the latest dialog.
        val sheet = ShadowDialog.getLatestDialog() as PrivacyPolicyDialog
        assertTrue(sheet.isShowing)
        val title = sheet.findViewById<TextView>(R.id.dialogPrivacyPolicy_textView_title)!!.text.toString()
        assertEquals("Kişisel Verilerin Korunması", title)
        sheet.findViewById<View>(R.id.dialogPrivacyPolicy_textView_ok)!!.performClick()
        // Idling runs the dismissal, after which the sheet must be hidden and the choice stored.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(sheet.isShowing)
        val preferences = CoreSdk.getConfigStore() as AparaPreferences
        // Accepting must store that the "kvkk" sheet need not be shown again and leave ads off.
        assertFalse(preferences.isShowPrivacyDialog("kvkk"))
        assertFalse(preferences.isShowAds())

        // the drawer's settings entry: offered since the item has an enabled checkbox
        val settings = main.findViewById<View>(R.id.layoutSideMenu_linearLayout_settings)
        assertEquals(View.VISIBLE, settings.visibility)
        settings.performClick()
        val again = ShadowDialog.getLatestDialog() as PrivacyPolicyDialog
        // The settings entry shows a new sheet instance, not the one dismissed earlier.
        assertTrue(again !== sheet && again.isShowing)
        again.findViewById<View>(R.id.dialogPrivacyPolicy_textView_privacyPolicy)!!.performClick()
        assertEquals(PrivacyPolicyActivity::class.java.name, started(main).component!!.className)
    }

    @Test
    fun aboutUsStatementContactFormAndWebView() {
        // The ProcessLifecycleOwner initializer is set up by hand before these activities are
        // built directly.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer::class.java)
        val about = Robolectric.buildActivity(AboutUsActivity::class.java, AboutUsActivity.createIntent(context, true)).setup().get()
        about.findViewById<View>(R.id.activityAboutUs_linearLayout_reservationStatement).performClick()
        // Each next screen is built from the intent the previous one recorded.
        val statement = Robolectric.buildActivity(SimpleStatementActivity::class.java, started(about)).setup().get()
        assertEquals(about.getString(R.string.CEKINCE_IBARESI),
            statement.findViewById<TextView>(R.id.activitySimpleStatemenet_textView_title).text.toString())
        assertEquals(about.getString(R.string.BIST_isim_ve_logosu__Koruma_Marka____),
            statement.findViewById<TextView>(R.id.activitySimpleStatemenet_textView_content).text.toString())

        about.findViewById<View>(R.id.activityAboutUs_linearLayout_contactUs).performClick()
        val contact = Robolectric.buildActivity(ContactUsActivity::class.java, started(about)).setup().get()
        val form = shadowOf(contact.findViewById<WebView>(R.id.activityContactUs_webView)).lastLoadedUrl
        // The form URL must begin with pid=90 and carry the FCM token and the app version as their
        // own query parameters. The "&" around each keeps a match inside some other value from
        // passing.
        assertTrue(form, form.startsWith("https://support.example/contactus/form?pid=90&"))
        assertTrue(form, form.contains("&token=stand-in-fcm-token&") && form.contains("&appv=1.0&"))

        assertTrue(DeepLinkHandler.handle(about, "internal://https://www.portal.example/news/42"))
        val web = Robolectric.buildActivity(WebViewActivity::class.java, started(about)).setup().get()
        assertEquals("https://www.portal.example/news/42",
            shadowOf(web.findViewById<WebView>(R.id.activityWebView_webView)).lastLoadedUrl)
    }

    @Test
    fun deepLinksMapToTheirScreens() {
        // A plain Activity is enough as the starting point, because every intent handle starts can
        // be read from its shadow.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        fun open(url: String?): Intent? {
            assertTrue(url, DeepLinkHandler.handle(activity, url))
            // Returns the intent handle started, or null when it handled the link without starting
            // one.
            return shadowOf(activity).nextStartedActivity
        }
        open("news://1201")!!.let {
            assertEquals(NewsDetailActivity::class.java.name, it.component!!.className)
            assertEquals("1201", it.getStringExtra("EXTRAS_NEWS_ID"))
        }
        open("album://77")!!.let {
            assertEquals(GalleryDetailActivity::class.java.name, it.component!!.className)
            assertEquals(77, it.getIntExtra("EXTRAS_GALLERY_ID", 0))
        }
        open("video://v9")!!.let {
            assertEquals(VideoDetailActivity::class.java.name, it.component!!.className)
            assertEquals("v9", it.getStringExtra("EXTRAS_VIDEO_ID"))
        }
        open("internal://www.portal.example/a")!!.let {
            assertEquals(WebViewActivity::class.java.name, it.component!!.className)
            assertEquals("www.portal.example/a", it.getStringExtra("EXTRAS_URL"))
        }
        open("https://www.site.example/x")!!.let {
            assertEquals(Intent.ACTION_VIEW, it.action)
            assertEquals("https://www.site.example/x", it.dataString)
        }
        assertNull(open("image://5"))
        assertFalse(activity.isFinishing)
        // unhandled: album id not a number, empty ids, unknown scheme, none
        for (url in listOf("album://x", "news://", "video://", "internal://", "ftp://a", null))
            assertFalse(url, DeepLinkHandler.handle(activity, url))
        // None of the rejected links may have started anything.
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun pushTokensNotificationsAnalyticsAndCrashReports() {
        val main = startMain()
        // The core singletons are reset before each test, so this session belongs to the current
        // test's application.
        val session = CoreSdk.getUserPreferences()
        assertEquals("stand-in-fcm-token", session.fcmToken)
        // pushes arrive as the broadcasts the push service's client side sends, through the app's receiver
        context.sendBroadcast(NotificationHandler.buildIntent("FROM_TOKEN_REFRESH_FCM", null, null, null, null)
            .putExtra("EXTRAS_TOKEN", "refreshed-token"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("refreshed-token", session.fcmToken)

        // A show push with a message must post exactly one notification, titled with the APARA
        // string and opening the THYAO.E.BIST symbol.
        context.sendBroadcast(NotificationHandler.buildIntent("FROM_MIROVEL_SHOW", "APARA", null, "THYAO hedef fiyata ulaştı", null))
        shadowOf(Looper.getMainLooper()).idle()
        val posted = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications
        assertEquals(1, posted.size)
        assertEquals(listOf(main.getString(R.string.APARA), "THYAO hedef fiyata ulaştı"),
            listOf(shadowOf(posted[0]).contentTitle.toString(), shadowOf(posted[0]).contentText.toString()))
        // savedIntent is the intent wrapped in the notification's PendingIntent.
        val open = shadowOf(posted[0].contentIntent).savedIntent
        assertEquals(RalriRaActivity::class.java.name, open.component!!.className)
        val symbol = Parcels.unwrap<Symbol>(open.getParcelableExtra("EXTRAS_SYMBOL"))
        assertEquals(listOf("THYAO.E.BIST", "Türk Hava Yolları A.O."), listOf(symbol.mobileCode, symbol.description))

        // The drawer click and the logged exception must show up in the log under the
        // FirebaseAnalytics and FirebaseCrashlytics tags.
        main.findViewById<View>(R.id.layoutSideMenu_linearLayout_gallery).performClick()
        Logger.logException(IllegalStateException("stand-in crash"))
        // Both reports are polled together until each has appeared.
        waitFor("the analytics and crash reports") {
            ShadowLog.getLogsForTag("FirebaseAnalytics").any { it.msg.startsWith("content_sol_menu") && it.msg.contains("GALERİLER") } &&
                ShadowLog.getLogsForTag("FirebaseCrashlytics").any { it.throwable?.message == "stand-in crash" }
        }
    }
}
