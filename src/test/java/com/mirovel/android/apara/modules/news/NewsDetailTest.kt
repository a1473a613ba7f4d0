package com.mirovel.android.apara.modules.news

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ProcessLifecycleOwnerInitializer
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import android.webkit.WebView
import com.mirovel.android.apara.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NewsDetailTest {

    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!condition()) {
            assertTrue("timed out: $what", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    private var started: Intent? = null

    private fun next(from: Activity): Activity {
        var intent: Intent? = null
        waitFor("next screen after ${from.javaClass.simpleName}") { shadowOf(from).nextStartedActivity?.also { intent = it } != null }
        started = intent
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent!!.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** Launcher → splash → tutorial "Geç" → main screen. */
    private fun openMain(): Activity {
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer::class.java)
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        var screen = next(Robolectric.buildActivity(Class.forName(context.packageManager
            .getLaunchIntentForPackage(context.packageName)!!.component!!.className) as Class<Activity>).setup().get())
        if (screen.findViewById<View>(R.id.activityTutorial_linearLayout_skip)?.performClick() == true) screen = next(screen)
        return screen
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun <T : View> find(view: View, type: Class<T>): T? = when {
        type.isInstance(view) -> type.cast(view)
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), type) }
        else -> null
    }

    private fun clickText(view: View, text: String): Boolean = when {
        view is TextView && view.text.toString() == text && view.isShown -> {
            var target: View = view
            while (!target.isClickable && target.parent is View) target = target.parent as View
            target.performClick()
        }
        view is ViewGroup -> (0 until view.childCount).any { clickText(view.getChildAt(it), text) }
        else -> false
    }

    @Test
    fun newsFromTheHomeListOpensWithBodyLinksAndShare() {
        val main = openMain()
        val feed = main.findViewById<RecyclerView>(R.id.fragmentHome_recyclerView)
        // the user scrolls the home feed down to the article
        waitFor("news list on home") { texts(main.window.decorView).contains("Dolar/TL yatay seyrediyor").also { if (!it) feed.scrollBy(0, 150) } }
        assertTrue(clickText(main.window.decorView, "Dolar/TL yatay seyrediyor"))
        val detail = next(main)
        assertTrue(detail is NewsDetailActivity)
        assertEquals("1002", detail.intent.getStringExtra("EXTRAS_NEWS_ID"))

        val web = detail.findViewById<WebView>(R.id.activityNewsDetail_webView_content)
        waitFor("article body") { shadowOf(web).lastLoadDataWithBaseURL != null }
        assertTrue(shadowOf(web).lastLoadDataWithBaseURL.data.contains("<p>Piyasalar Fed kararını bekliyor.</p>"))
        shadowOf(web).webChromeClient.onProgressChanged(web, 100) // the page engine reports it loaded
        val shown = texts(detail.window.decorView)
        assertTrue(shown.containsAll(listOf("Dolar/TL yatay seyrediyor", "Dolar/TL kuru 32,40 seviyesinde dengelendi.")))

        // a link in the body to another article opens that article
        assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "news://1001"))
        assertEquals("1001", shadowOf(detail).nextStartedActivity.getStringExtra("EXTRAS_NEWS_ID"))

        detail.findViewById<View>(R.id.activityNewsDetail_imageButton_share).performClick()
        val share = shadowOf(detail).nextStartedActivity.getParcelableExtra<android.content.Intent>(android.content.Intent.EXTRA_INTENT)!!
        assertEquals("Dolar/TL yatay seyrediyor https://www.site.example/doviz/dolar-tl-yatay-seyrediyor-1002",
            share.getStringExtra(android.content.Intent.EXTRA_TEXT))
    }
}
