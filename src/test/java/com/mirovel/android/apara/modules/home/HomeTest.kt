/*
 * Robolectric tests of the home tab, the markets tab and news paging, checked against the same
 * stub server the app calls. Helpers read article pages and market lists straight over URL, and
 * the tests compare them with what the feed, carousel, ticker and markets list show. row scrolls a
 * RecyclerView until the wanted position has a view holder, and pull triggers a refresh as the
 * layout's drag would. Error cases switch the stub's mode and switch it back in a finally.
 * pagingRules skips the UI and drives NewsListInteractor directly.
 */
package com.mirovel.android.apara.modules.home

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.gms.ads.doubleclick.PublisherAdView
import com.mirovel.android.apara.AppDriver
import com.mirovel.android.apara.R
import com.mirovel.android.apara.config.AparaComponentHolder
import com.mirovel.android.apara.modules.news.NewsListInteractor
import com.mirovel.android.apara.modules.marketdetail.MarketDetailActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.URL
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class HomeTest : AppDriver() {

    override val clockStep: Duration = Duration.ofMillis(50)

    /** The visible, non-blank texts, trimmed. */
    private fun shown(v: View) = texts(v).map { it.trim() }.filter { it.isNotEmpty() }

    /**
     * Reads the URL synchronously on the calling thread and parses the whole body as one JSON
     * object.
     */
    private fun get(url: String) = JSONObject(URL(url).readText())

    /**
     * Page one is requested without ?p, matching the app's first load, while for example
     * articles(3) asks for .../285?p=3. The result is the Response array of articleList as a list.
     */
    private fun articles(page: Int) = get("https://api.portal.example/v1/link/285" + if (page > 1) "?p=$page" else "")
        .getJSONObject("data").getJSONObject("articleList").getJSONArray("Response")
        .let { a -> (0 until a.length()).map { a.getJSONObject(it) } }

    /**
     * Returns the market's symbols array as a list of objects, in the server's order.
     */
    private fun market(id: String) = get("https://api.portal.example/cloud/market-service/market/$id?f=las&f=pdd")
        .getJSONArray("symbols").let { a -> (0 until a.length()).map { a.getJSONObject(it) } }

    private fun stubMode(mode: String) = URL("http://api.portal.example/_stub?STUB_MODE=$mode").readText()

    private fun feed(main: Activity) = main.findViewById<RecyclerView>(R.id.fragmentHome_recyclerView)

    /**
     * Each view type is used as an index into HomeItemType.values(), so this relies on the adapter
     * using each type's ordinal as its view type.
     */
    private fun types(list: RecyclerView) = (0 until list.adapter!!.itemCount).map { HomeItemType.values()[list.adapter!!.getItemViewType(it)] }

    /** The row at [position], scrolled into view (again, where an update of the list stopped the scroll). */
    private fun row(list: RecyclerView, position: Int): View {
        var view: View? = null
        waitFor("row $position") {
            view = list.findViewHolderForAdapterPosition(position)?.itemView
            // A scroll is started only while the list is idle, so a running scroll is not
            // restarted on every poll. If a list update stops it, the next idle poll starts it
            // again.
            if (view == null && list.scrollState == RecyclerView.SCROLL_STATE_IDLE) list.smoothScrollToPosition(position)
            view != null
        }
        return view!!
    }

    /** A pull on the list: the refresh layout shows its spinner and calls its listener, as its drag gesture ends. */
    private fun pull(main: Activity) {
        // Row 0 is scrolled into view first, so the pull begins with the list at its top.
        row(feed(main), 0)
        val swipe = main.findViewById<SwipeRefreshLayout>(R.id.fragmentHome_swipeRefreshLayout)
        swipe.isRefreshing = true
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    /** H1: the feed shows the article list (slider, rows), loads page 2 at the end and shares a row. */
    @Test
    fun homeFeed() {
        val page1 = articles(1)
        val main = openMain()
        val list = feed(main)
        waitFor("feed") { list.adapter!!.itemCount > 0 }
        val slider = row(list, types(list).indexOf(HomeItemType.SLIDER))
        assertEquals(10, findAll(slider, ViewPager::class.java).single().adapter!!.count)
        val newsRow = row(list, types(list).indexOf(HomeItemType.NEWS))
        // The first news row must show the article at index 10 of page one, the one after the ten
        // held by the slider.
        assertTrue(shown(newsRow).contains(page1[10].getString("Title")))

        newsRow.findViewById<View>(R.id.rowGenericNews_imageButton_share).performClick()
        val chooser = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        val url = page1[10].getString("Url").let { if (it.startsWith("http")) it else "https://www.site.example$it" }
        // The shared text is the title, one space, then that URL.
        assertEquals("${page1[10].getString("Title")} $url", send.getStringExtra(Intent.EXTRA_TEXT))

        val count = list.adapter!!.itemCount
        // The last item is the bottom progress row, and bringing it into view must start loading
        // page 2.
        assertEquals(HomeItemType.BOTTOM_PROGRESS, types(list).last())
        row(list, count - 1)
        waitFor("page 2") { list.adapter!!.itemCount > count }
        val page2 = articles(2)
        // Once page 2 is added, the position the progress row held shows page 2's first article.
        assertTrue(shown(row(list, count - 1)).contains(page2[0].getString("Title")))
    }

    /** Rules: pull to refresh reloads page one; a failed load shows the error state whose "Tekrar Dene" loads again. */
    @Test
    fun refreshErrorAndRetry() {
        val main = openMain()
        val list = feed(main)
        val swipe = main.findViewById<SwipeRefreshLayout>(R.id.fragmentHome_swipeRefreshLayout)
        waitFor("feed") { list.adapter!!.itemCount > 0 }
        // firstPage is page one's item count, and page 2 is then loaded so the refresh has extra
        // items to drop.
        val firstPage = list.adapter!!.itemCount
        row(list, firstPage - 1)
        waitFor("page 2") { list.adapter!!.itemCount > firstPage }

        pull(main)
        // A refresh must drop page 2 again, bringing the count back to its first-page value.
        waitFor("refreshed to page one") { !swipe.isRefreshing && list.adapter!!.itemCount == firstPage }

        // Only the link 285 endpoint fails. The finally resets the mode even when the wait throws,
        // so later requests are answered normally.
        stubMode("error@/v1/link/285")
        try {
            pull(main)
            waitFor("error state") { !swipe.isRefreshing && shown(main.window.decorView).contains("Tekrar Dene") }
        } finally {
            stubMode("")
        }
        assertTrue(click(main.window.decorView, "Tekrar Dene"))
        // The retry runs after the reset, so it must restore page one and remove the error text.
        waitFor("feed again") { list.adapter!!.itemCount == firstPage && !shown(main.window.decorView).contains("Tekrar Dene") }
    }

    /** H2: watch-list card, gainers/losers carousel (market 01/02), currency and gold cards and ad cells in the feed. */
    @Test
    fun homeMarketCards() {
        // Market 01 is read before the app starts. Its first displayCode is the gainer the
        // carousel must show.
        val gainers = market("01")
        val main = openMain()
        val list = feed(main)
        // the gainers and losers slot joins the feed once the top markets have answered
        waitFor("feed with the top markets") { types(list).contains(HomeItemType.MARKET_TOP_GAINERS_LOSERS) }
        val types = types(list)
        // The feed must begin with the top ad slot.
        assertEquals(HomeItemType.ADVERTORIAL_TOP, types[0])
        assertTrue(shown(row(list, types.indexOf(HomeItemType.WATCHLIST))).any { it.endsWith("sembol") })
        val top = row(list, types.indexOf(HomeItemType.MARKET_TOP_GAINERS_LOSERS))
        waitFor("gainers") { shown(top).containsAll(listOf("EN ÇOK YÜKSELEN HİSSELER", gainers[0].getString("displayCode"))) }
        val currency = row(list, types.indexOf(HomeItemType.MARKET_CURRENCY))
        waitFor("currency card") { shown(currency).let { it.contains("DÖVİZ") && it.size > 3 } }
        val gold = row(list, types.indexOf(HomeItemType.MARKET_GOLD))
        waitFor("gold card") { shown(gold).let { it.contains("ALTIN") && it.size > 3 } }
        val ad = row(list, types.indexOf(HomeItemType.ADVERTORIAL_IN_CONTENT))
        // An ad cell counts as filled once one of its ad views has a non-empty ad unit id.
        waitFor("ad cell") { findAll(ad, PublisherAdView::class.java).any { it.adUnitId.isNotEmpty() } }
    }

    /** Rules of the carousel: gainers/losers pages show the server's top 5 of markets 01/02 in order, with up/down colours. */
    @Test
    fun topListsOrderLimitAndColours() {
        val main = openMain()
        val list = feed(main)
        waitFor("feed") { list.adapter!!.itemCount > 0 }
        val top = row(list, types(list).indexOf(HomeItemType.MARKET_TOP_GAINERS_LOSERS))
        // The carousel's pager is the first nested RecyclerView that is not a page's own inner
        // list.
        val pages = findAll(top, RecyclerView::class.java).first { it.id != R.id.layoutHomeMarketTopSingle_recyclerView }
        for ((position, id) in listOf(0 to "01", 1 to "02")) {
            // Page 0 shows market 01 and page 1 shows market 02, each cut to the server's first
            // five symbols, so a market of seven symbols gives five rows.
            val expected = market(id).take(5).map { it.getString("displayCode") }
            val page = row(pages, position)
            val rows = page.findViewById<RecyclerView>(R.id.layoutHomeMarketTopSingle_recyclerView)
            waitFor("top list $id") { rows.adapter?.itemCount == expected.size }
            assertEquals(expected, (0 until expected.size).map {
                row(rows, it).findViewById<TextView>(R.id.rowMarketsItem_textView_symbolNameMarket).text.toString()
            })
            val change = row(rows, 0).findViewById<TextView>(R.id.rowMarketsItem_textView_changePercent)
            // The first row's change background must be green on the 01 page and red on the 02
            // page.
            assertEquals(ContextCompat.getColor(main, if (id == "01") R.color.green else R.color.red), (change.background as ColorDrawable).color)
        }
    }

    /** H3: the ticker strip on the home tab shows market 09's symbols with their prices; rule: up green, down red. */
    @Test
    fun tickerStrip() {
        val symbols = market("09")
        val main = openMain()
        val ticker = main.findViewById<RecyclerView>(R.id.fragmentHome_tickerRecyclerView)
        waitFor("ticker") { ticker.adapter!!.itemCount > 0 && ticker.childCount > 0 }
        val row = row(ticker, 0)
        val shown = shown(row)
        // The ticker need not start at the market's first symbol, so the symbol is matched by the
        // code the row shows.
        val symbol = symbols.first { it.getString("displayCode") == shown[0] }
        // The price must show the symbol's las field exactly as the server sent it.
        assertEquals(symbol.getJSONObject("data").getString("las"), row.findViewById<TextView>(R.id.rowMainTicker_textView_price).text.toString())
        // Only rows up to the smaller of the ticker's size and the market's size are checked.
        for (i in 0 until minOf(ticker.adapter!!.itemCount, symbols.size)) {
            val percentage = row(ticker, i).findViewById<TextView>(R.id.rowMainTicker_textView_percentage)
            // Expected colour from the text: a "%-" prefix is red; "%0" or "%0," followed by
            // zeros, such as "%0,00", is grey; anything else, such as "%0,53", is green.
            val colour = when {
                percentage.text.startsWith("%-") -> R.color.red
                percentage.text.matches(Regex("%0(,0+)?")) -> R.color.brown_grey
                else -> R.color.green
            }
            assertEquals(percentage.text.toString(), ContextCompat.getColor(main, colour), percentage.currentTextColor)
        }
    }

    /** H4: the markets tab lists market groups with their symbols; tapping a group's "all" opens MarketDetailActivity. */
    @Test
    fun marketsTab() {
        val main = openMain()
        main.findViewById<View>(R.id.layoutMainTab_linearLayout_markets).performClick()
        val list = main.findViewById<RecyclerView>(R.id.layoutFragmentMarkets_recyclerView)
        waitFor("markets") { (list.adapter?.itemCount ?: 0) > 1 }
        val header = row(list, 0)
        assertTrue(header.findViewById<TextView>(R.id.rowMarketsHeader_textView_title).text.isNotBlank())
        // the first answer may still hold an empty spacer at row 1: read the row the list shows now
        waitFor("market rows") { shown(row(list, 1)).isNotEmpty() }
        // Drains every start recorded so far, so the next intent read belongs to the header's
        // "all" tap.
        while (shadowOf(main).nextStartedActivity != null) Unit
        header.findViewById<View>(R.id.rowMarketsHeader_textView_all).performClick()
        val started = shadowOf(main).nextStartedActivity
        assertEquals(MarketDetailActivity::class.java.name, started.component!!.className)
        // The detail screen gets both the market item and its title as extras.
        assertTrue(started.hasExtra("MARKET_ITEM") && started.hasExtra("MARKET_TITLE"))
    }

    /** Paging rules of the news list: ?p=N pages are added up without duplicates, no request after the last page, refresh restarts at page one. */
    @Test
    fun pagingRules() {
        openMain()
        // Pages are read until the first empty one. ids keeps each ArticleId's first occurrence in
        // page order, which is the list the interactor must end with.
        val pages = generateSequence(1) { it + 1 }.map { articles(it) }.takeWhile { it.isNotEmpty() }.toList()
        val ids = pages.flatten().map { it.getString("ArticleId") }.distinct()
        val components = AparaComponentHolder.components
        // A new interactor built from the app's provider and settings hits the same stub as the
        // UI.
        val interactor = NewsListInteractor(components.provider, components.settings)
        // result.first tells whether more pages remain, and result.second is the list so far. The
        // refresh must return page one and report more only when a second page exists.
        var result = interactor.requestRefresh().blockingGet()
        assertEquals(pages[0].map { it.getString("ArticleId") }, result.second.map { it.articleId })
        assertEquals(pages.size > 1, result.first)
        // fetchPage is called until it reports no more pages, and its list must then hold every
        // page added up without duplicates.
        while (result.first) result = interactor.fetchPage().blockingGet()
        assertEquals(ids, result.second.map { it.articleId })
        // One fetch past the last page must report no more and leave the list size unchanged.
        val after = interactor.fetchPage().blockingGet()
        assertFalse(after.first)
        assertEquals(ids.size, after.second.size)
        // A refresh restarts the list with only page one's articles.
        assertEquals(pages[0].size, interactor.requestRefresh().blockingGet().second.size)
    }
}
