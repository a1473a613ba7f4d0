/*
 * Opens a news article from the home feed under Robolectric and checks its id, its HTML body, its
 * title and summary, its in-body article links and its share text. A second test closes one detail
 * screen while its article is still loading and opens another with the same intent. It then checks
 * that the late answer leaves the closed screen's title empty.
 */
package com.mirovel.android.apara.modules.news

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import android.webkit.WebView
import com.mirovel.android.apara.AppDriver
import com.mirovel.android.apara.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NewsDetailTest : AppDriver() {

    @Test
    fun newsFromTheHomeListOpensWithBodyLinksAndShare() {
        val main = openMain()
        val feed = main.findViewById<RecyclerView>(R.id.fragmentHome_recyclerView)
        // the user scrolls the home feed down to the article
        waitFor("news list on home") { texts(main.window.decorView).contains("Dolar/TL yatay seyrediyor").also { if (!it) feed.scrollBy(0, 150) } }
        // The title text is clicked as a user would, not the row by position.
        assertTrue(click(main.window.decorView, "Dolar/TL yatay seyrediyor"))
        val detail = next(main)
        assertTrue(detail is NewsDetailActivity)
        // The article id travels as a string extra, and the tests build intents the same way.
        assertEquals("1002", detail.intent.getStringExtra("EXTRAS_NEWS_ID"))

        val web = detail.findViewById<WebView>(R.id.activityNewsDetail_webView_content)
        waitFor("article body") { shadowOf(web).lastLoadDataWithBaseURL != null }
        // The body is loaded as HTML data with a base URL, not from a URL, so the shadow's
        // recorded data is checked.
        assertTrue(shadowOf(web).lastLoadDataWithBaseURL.data.contains("<p>Piyasalar Fed kararını bekliyor.</p>"))
        shadowOf(web).webChromeClient.onProgressChanged(web, 100) // the page engine reports it loaded
        val shown = texts(detail.window.decorView)
        assertTrue(shown.containsAll(listOf("Dolar/TL yatay seyrediyor", "Dolar/TL kuru 32,40 seviyesinde dengelendi.")))

        // a link in the body to another article opens that article
        assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "news://1001"))
        assertEquals("1001", shadowOf(detail).nextStartedActivity.getStringExtra("EXTRAS_NEWS_ID"))

        detail.findViewById<View>(R.id.activityNewsDetail_imageButton_share).performClick()
        // The started intent is a chooser that carries the share intent in EXTRA_INTENT.
        val share = shadowOf(detail).nextStartedActivity.getParcelableExtra<android.content.Intent>(android.content.Intent.EXTRA_INTENT)!!
        // The text is the title, one space, then the article's web URL ending in its id.
        assertEquals("Dolar/TL yatay seyrediyor https://www.site.example/doviz/dolar-tl-yatay-seyrediyor-1002",
            share.getStringExtra(android.content.Intent.EXTRA_TEXT))
    }

    /** A detail screen closed while its article is on the way shows nothing when the answer comes. */
    @Test
    fun articleArrivingAfterTheScreenClosedIsNotShown() {
        val main = openMain()
        val intent = Intent(main, NewsDetailActivity::class.java).putExtra("EXTRAS_NEWS_ID", "1002")
        // Only create() runs, so the screen requests its article but is never resumed.
        val closed = Robolectric.buildActivity(NewsDetailActivity::class.java, intent).create()
        val title = closed.get().findViewById<android.widget.TextView>(R.id.activityNewsDetail_textView_title)
        // Destroyed before the reply arrives.
        closed.destroy()
        // Sends the same request from a second screen, and its arrival is used as the sign that
        // the first reply has come too.
        val open = start(intent)
        waitFor("the open screen's article") { shadowOf(open.findViewById<WebView>(R.id.activityNewsDetail_webView_content)).lastLoadDataWithBaseURL != null }
        // Gives the closed screen's reply extra time and then delivers anything posted to the main
        // looper.
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idle()
        // An empty title shows the reply was not applied to the destroyed screen.
        assertEquals("", title.text.toString())
    }
}
