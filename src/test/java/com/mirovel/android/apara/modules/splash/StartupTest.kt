/*
 * Robolectric tests that drive the app's start-up through AppDriver's launch() against a test
 * server whose behaviour stubMode can switch per path, plus plain unit checks of ForceUpdateInfo,
 * PayloadDecoder, NumberParser and ValueDirection. The start-up tests follow one path: launch the
 * splash, then either take the intent it starts (nextIntent) or the dialog it shows (dialog), and
 * assert on extras, stored preferences and CoreSdk's stores. The only state the class keeps is
 * modeSet. Any mode must be set before launch() so the splash's first request sees it, and
 * resetMode clears it after every test.
 */
package com.mirovel.android.apara.modules.splash

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.viewpager.widget.ViewPager
import app.checkstatus.helper.CheckStatusHelper
import app.collect.parse.NumberParser
import app.config.AparaPreferences
import app.config.OnboardingConfig
import app.core.module.CoreSdk
import app.net.response.PayloadDecoder
import com.mirovel.android.apara.AppDriver
import com.mirovel.android.apara.R
import com.mirovel.android.apara.modules.main.MainActivity
import com.mirovel.android.apara.modules.tutorial.TutorialActivity
import com.mirovel.android.core.configuration.model.ForceUpdateInfo
import com.mirovel.android.core.model.ValueDirection
import org.json.JSONException
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class StartupTest : AppDriver() {

    /**
     * True while the server mode has been changed, so resetMode calls the endpoint only when a
     * test actually switched it; stubMode("") sets it back to false.
     */
    private var modeSet = false

    /** Scoped to the settings path, so concurrent tests of other screens see the normal server. */
    private fun stubMode(mode: String) {
        modeSet = mode.isNotEmpty()
        // readText sends the GET and reads the whole body, so the mode is in effect before the
        // next launch(); the body is discarded.
        URL("http://api.portal.example/_stub?STUB_MODE=$mode").readText()
    }

    @After
    fun resetMode() {
        // Runs even when an assertion failed mid-test, so a failure mode such as drop@/settings
        // cannot leak into later tests.
        if (modeSet) stubMode("")
    }

    /**
     * nextStartedActivity removes the intent it returns from the shadow's queue, so each call
     * waits for a newly started screen rather than seeing the same one again.
     */
    private fun nextIntent(from: Activity): Intent = await("screen after ${from.javaClass.simpleName}") { shadowOf(from).nextStartedActivity }

    /**
     * Matches only a showing dialog that is not the same object as after; passing the previous
     * latest dialog makes the call wait for the one the new launch opens instead of returning one
     * left open earlier.
     */
    private fun dialog(after: Dialog? = null): Dialog =
        await("dialog") { ShadowDialog.getLatestDialog()?.takeIf { it !== after && it.isShowing } }

    /** Taps [text] under [root] once it is there. */
    private fun tap(root: View, text: String) = waitFor("\"$text\"") { click(root, text) }

    /**
     * Looks strings up through the app module's context, so expected texts come from the same
     * resources the screens use.
     */
    private fun string(id: Int) = CoreSdk.getModule().context.getString(id)

    private fun prefs() = CoreSdk.getModule().preferenceStore

    @Test
    fun firstRunLoadsSettingsSymbolsAndConfigThenOpensTutorial() {
        // The splash is given no input; nextIntent waits until its start-up work routes to the
        // next screen.
        val intent = nextIntent(launch())
        assertEquals(TutorialActivity::class.java.name, intent.component!!.className)
        // the stand-in's privacy config lists TR (its IP check's country) in the first item
        assertEquals(0, intent.getIntExtra("EXTRAS_PRIVACY_ITEM_INDEX", -9))
        assertTrue(intent.getBooleanExtra("EXTRAS_SHOULD_SHOW_PRIVACY_DIALOG", false))
        val config = CoreSdk.getModule().configStore
        // Version 3 and the data URL below are taken from the settings answer, which shows the
        // settings were parsed and applied.
        assertEquals(3, config.serverInfo.version)
        assertEquals("https://api.portal.example/mobile/", CoreSdk.getModule().serviceUrls.dataUrl)
        assertTrue(CoreSdk.getModule().symbolStore.findSymbolById("THYAO.E.BIST") != null)
        // The cast fails with ClassCastException unless configStore is an AparaPreferences, so the
        // privacy items are read from the same store.
        assertTrue((config as AparaPreferences).aparaConfig.privacyPolicyConfig.items.isNotEmpty())
    }

    @Test
    fun tutorialShowsFourPagesAndSkipOpensMainOnce() {
        // Built with the splash's own intent, so the tutorial receives the privacy extras the
        // splash set.
        val tutorial = Robolectric.buildActivity(TutorialActivity::class.java, nextIntent(launch())).setup().get()
        val pager = tutorial.findViewById<ViewPager>(R.id.activityTutorial_viewPager)
        assertEquals(4, pager.adapter!!.count)
        assertTrue(texts(pager).containsAll(listOf(string(R.string.Anasayfa), string(R.string.Menu))))
        // Jumps without animation; idling the main looper then runs the posted page-change work
        // that updates the indicators.
        pager.setCurrentItem(2, false)
        shadowOf(Looper.getMainLooper()).idle()
        val indicators = listOf(R.id.activityTutorial_imageView_pageIndicator0, R.id.activityTutorial_imageView_pageIndicator1,
            R.id.activityTutorial_imageView_pageIndicator2, R.id.activityTutorial_imageView_pageIndicator3)
        // Exactly one indicator is selected, the one for page 2, for example [false, false, true,
        // false].
        assertEquals(listOf(false, false, true, false), indicators.map { tutorial.findViewById<ImageView>(it).isSelected })

        tap(tutorial.window.decorView, "Geç")
        val main = nextIntent(tutorial)
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        assertEquals(0, main.getIntExtra("EXTRAS_PRIVACY_ITEM_INDEX", -9))
        // The flag stored here is what sends the later launch straight to MainActivity instead of
        // the tutorial.
        assertTrue((CoreSdk.getModule().userPreferences as OnboardingConfig).isTutorialShown())

        // a later start goes straight to the main screen, with the privacy extras
        val later = nextIntent(launch())
        assertEquals(MainActivity::class.java.name, later.component!!.className)
        assertEquals(0, later.getIntExtra("EXTRAS_PRIVACY_ITEM_INDEX", -9))
        assertTrue(later.getBooleanExtra("EXTRAS_SHOULD_SHOW_PRIVACY_DIALOG", false))
    }

    @Test
    fun unreachableServerOffersRetry() {
        // Only /settings is dropped, so the splash cannot get its settings and shows the offline
        // dialog with retry and close buttons.
        stubMode("drop@/settings")
        val splash = launch()
        val dialog = dialog()
        assertTrue(texts(dialog.window!!.decorView).containsAll(
            listOf(string(R.string.Uygulama_calismak_icin_internet____), "Tekrar Dene", "Kapat")))
        // The mode is cleared before tapping retry, so the repeated request succeeds and start-up
        // continues to the tutorial.
        stubMode("")
        tap(dialog.window!!.decorView, "Tekrar Dene")
        assertEquals(TutorialActivity::class.java.name, nextIntent(splash).component!!.className)
    }

    @Test
    fun badSettingsShowTheirErrorMessages() {
        // Each mode is paired with the message its failure must show: an error answer and an
        // unparseable body give different texts.
        for ((mode, message) in listOf("error@/settings" to R.string.Sunucudan_veri_alinamadi____,
                "garbage@/settings" to R.string.Veri_isleme_sirasinda_bir_hata____)) {
            stubMode(mode)
            // Captured before launching, so dialog(before) skips the dialog the previous iteration
            // left open.
            val before = ShadowDialog.getLatestDialog()
            launch()
            assertTrue(mode, texts(dialog(before).window!!.decorView).contains(string(message)))
        }
    }

    @Test
    fun forceUpdateFromSettingsShowsUpdateDialogs() {
        // Both the forced and the optional update dialog carry these same three texts.
        val update = listOf("Uygulamanın yeni bir sürümü var.", "Güncelle", "Devam")
        stubMode("forceupdate@/settings")
        val closed = launch()
        val forced = dialog()
        assertTrue(texts(forced.window!!.decorView).containsAll(update))
        // forced: the second button (labelled by the settings' messageButtonText) closes the app
        tap(forced.window!!.decorView, "Devam")
        assertTrue(closed.isFinishing)

        stubMode("optionalupdate@/settings")
        val splash = launch()
        // dialog(forced) makes sure the optional dialog is a new one and not the forced dialog
        // from the first launch.
        val optional = dialog(forced)
        assertTrue(texts(optional.window!!.decorView).containsAll(update))
        // In the optional case the same button continues start-up instead of closing the app.
        tap(optional.window!!.decorView, "Devam")
        assertEquals(TutorialActivity::class.java.name, nextIntent(splash).component!!.className)
    }

    @Test
    fun statusCheckRunsAfterStartUpAndStoresServerState() {
        // Waits for routing first, so the status check that runs after start-up has begun.
        nextIntent(launch())
        // stored when the check completes, after its sections are saved
        await("status check") { prefs().get(Long::class.javaObjectType, "SP_CHECK_STATUS_LAST_UPDATE", null) }
        val time = prefs().get(String::class.java, "SP_SERVER_TIME", "")
        // The stored server time must have the form digits-digits-digits digits:digits:digits,
        // four-digit year first.
        assertTrue(time, Regex("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d").matches(time))
        assertTrue(prefs().get(Int::class.javaObjectType, "SP_SESSION", 0) in 1..2)
        // the next check is due 30 s after the stored completion time
        assertTrue(CheckStatusHelper.create().computeInitialDelay() in 25..30)
    }

    @Test
    fun secondStartSendsIfModifiedSinceAndKeepsStoredData() {
        // The first start stores both last-modified markers that the second start sends back.
        nextIntent(launch())
        val markers = CoreSdk.getModule().settingsRequest
        assertTrue(markers.hasSettingsLastModified() && markers.hasSymbolListLastModified())
        // a full answer would overwrite these; a 304 keeps them
        prefs().set(Int::class.javaObjectType, "SP_SETTINGS_VERSION", 99)
        prefs().set(Int::class.javaObjectType, "SP_SYMBOL_VERSION", 99)
        nextIntent(launch())
        // Still 99 means the second start took a not-modified answer and left the stored versions
        // alone, while config and symbols below stay loaded.
        assertEquals(99, prefs().get(Int::class.javaObjectType, "SP_SETTINGS_VERSION", null))
        assertEquals(99, prefs().get(Int::class.javaObjectType, "SP_SYMBOL_VERSION", null))
        assertEquals(3, CoreSdk.getModule().configStore.serverInfo.version)
        assertTrue(CoreSdk.getModule().symbolStore.findSymbolById("THYAO.E.BIST") != null)
    }

    @Test
    @Config(application = android.app.Application::class)
    fun forceUpdateRulesAndXorBody() {
        // With min 120, version 119 is below and 120 is not: the comparison is strictly less than.
        val info = ForceUpdateInfo.createFromJSON(JSONObject("""{"min":120,"shouldContinue":false}"""))
        assertTrue(info.isBelowMinVersion(119))
        assertFalse(info.isBelowMinVersion(120))
        // The button texts are absent from the JSON, so these are the defaults.
        assertEquals("Tamam", info.messageButtonText)
        assertEquals("Güncelle", info.linkButtonText)
        // An empty info never asks for an update, even for version 0.
        assertFalse(ForceUpdateInfo.createEmpty().isBelowMinVersion(0))
        try {
            // The JSON lacks min, so createFromJSON must throw JSONException; fail runs only if it
            // does not.
            ForceUpdateInfo.createFromJSON(JSONObject("""{"shouldContinue":true}"""))
            fail("min is required")
        } catch (expected: JSONException) {
        }
        // mobile-server bodies come XOR 1; text outside the outer brackets is dropped
        val decoder = PayloadDecoder()
        // Flips the lowest bit of every byte, which is what the decoder reverses.
        fun xor(s: String) = s.toByteArray().map { (it.toInt() xor 1).toByte() }.toByteArray()
        // The outer pair of braces is kept with the nested pair inside it, while the leading x and
        // trailing y are dropped.
        assertEquals("""{"a":{"b":1}}""", decoder.decodeJsonPayload("t", xor("""x{"a":{"b":1}}y""")))
        // Arrays work the same way, and the surrounding newlines are dropped.
        assertEquals("[1,[2]]", decoder.decodeJsonPayload("t", xor("\n[1,[2]]\n")))
    }

    @Test
    @Config(application = android.app.Application::class)
    fun turkishNumbers() {
        // Dot as thousands separator and comma as decimal mark: 1.234,56 becomes 1234.56.
        assertEquals(1234.56, NumberParser.parse("1.234,56").value, 1e-9)
        assertEquals(-0.25, NumberParser.parse("-0,25").value, 1e-9)
        // Without a format a lone dot is read as a decimal point, while the TR format below reads
        // 1.234 as 1234.
        assertEquals(12.5, NumberParser.parse("12.5").value, 1e-9)
        assertEquals(1234.0, NumberParser.parse("1.234", NumberParser.Format.TR).value, 1e-9)
        // A bare minus sign is not a number.
        assertFalse(NumberParser.parse("-").isNumber)
        assertEquals(-1, NumberParser.parse("-3,1").sign)
        val price = NumberParser.parse(1234.5)
        price.setDecimals(2)
        // setDecimals(2) pads 1234.5 to two decimals and formats it as 1.234,50.
        assertEquals("1.234,50", price.toString())
    }

    @Test
    @Config(application = android.app.Application::class)
    fun priceDirections() {
        // A rise from the first value to the second gives POSITIVE, a fall NEGATIVE and equality
        // NEUTRAL.
        assertEquals(ValueDirection.POSITIVE, ValueDirection.compare(10.0, 10.5))
        assertEquals(ValueDirection.NEGATIVE, ValueDirection.compare(10.5, 10.0))
        assertEquals(ValueDirection.NEUTRAL, ValueDirection.compare(10.0, 10.0))
        // Any negative value, however small, gives NEGATIVE.
        assertEquals(ValueDirection.NEGATIVE, ValueDirection.fromValue(-0.01))
        assertEquals(ValueDirection.NEUTRAL, ValueDirection.fromSign(0))
    }
}
