/*
 * Drives the markets flow under Robolectric: the main screen's markets tab, the Pariteler
 * section's "all" link, the market detail list, and the symbol detail screen that one of its rows
 * opens. Each screen is built from the intent that the previous screen recorded as started, so the
 * steps must run in this order, and a changed intent breaks every later step. The final part
 * checks that the symbol extra keeps its codes after it is written to a Parcel and read back
 * through Parceler.
 */
package com.mirovel.android.apara.modules.marketdetail

import android.os.Looper
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mirovel.android.apara.AppDriver
import com.mirovel.android.apara.R
import com.mirovel.android.apara.modules.main.MainActivity
import com.mirovel.android.apara.modules.ralrira.RalriRaActivity
import com.mirovel.android.core.modulesportal.marketandmypage.model.SymbolDataItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.parceler.Parcels

@RunWith(RobolectricTestRunner::class)
class MarketDetailActivityTest : AppDriver() {

    @Before
    fun startUp() {
        startApp()
    }

    @Test
    fun showsTheMarketsPricesAndOpensSymbolDetail() {
        // "Piyasalar" tab → "all" of the Pariteler section, as a user reaches it
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.layoutMainTab_linearLayout_markets).performClick()
        val sections = main.findViewById<RecyclerView>(R.id.layoutFragmentMarkets_recyclerView)
        var all: View? = null
        var buy: String? = null
        val titles = mutableListOf<String>()
        waitFor("the Pariteler section in $titles and EUR/USD's buy price ($buy)") {
            // RecyclerView only binds rows near the viewport. So each position is scrolled to, and
            // the main looper is idled, before its view holder is asked for. A position that has
            // no holder yet is skipped on this pass.
            for (i in 0 until (sections.adapter?.itemCount ?: 0)) {
                sections.scrollToPosition(i)
                shadowOf(Looper.getMainLooper()).idle()
                val row = sections.findViewHolderForAdapterPosition(i)?.itemView ?: continue
                // A row may be a price row or a section header. The ?. lookups return null for ids
                // that the row lacks, so one loop finds both EUR/USD's buy price and the header
                // titles.
                if (row.findViewById<TextView>(R.id.rowMarketsItem_textView_symbolNameMarket)?.text?.toString() == "EUR/USD") {
                    buy = row.findViewById<TextView>(R.id.rowMarketsItem_textView_symbolBuyPrice).text.toString()
                }
                val title = row.findViewById<TextView>(R.id.rowMarketsHeader_textView_title)?.text?.toString() ?: continue
                titles += title
                if (title == "Pariteler") all = row.findViewById(R.id.rowMarketsHeader_textView_all)
            }
            // titles only feeds the waitFor message. The condition holds once both the Pariteler
            // link and a non-empty buy price have been found.
            all != null && !buy.isNullOrEmpty()
        }
        // the stand-in's EUR/USD last price 1,0810 less its half spread of 0,05 %
        assertEquals("1,0805", buy)
        all!!.performClick()
        // nextStartedActivity hands back the intent that the click recorded. Building
        // MarketDetailActivity from it gives the detail screen the same extras that a real launch
        // would carry.
        val intent = shadowOf(main).nextStartedActivity
        val detail = Robolectric.buildActivity(MarketDetailActivity::class.java, intent).setup().get()
        val list = detail.findViewById<RecyclerView>(R.id.activityMarketsDetail_recyclerView)
        waitFor("the market's rows") { list.childCount > 0 }
        val shown = texts(detail.window.decorView)
        assertTrue(shown.toString(), shown.containsAll(listOf("ÖNEMLİ PARİTELER", "Alış", "Satış", "EUR/USD", "GBP/USD")))

        // Tapping the first laid-out row must start RalriRaActivity, and the checks that follow
        // expect that row to be EUR/USD.
        list.getChildAt(0).performClick()
        val next = shadowOf(detail).nextStartedActivity
        assertEquals(RalriRaActivity::class.java.name, next.component!!.className)
        val symbol = Robolectric.buildActivity(RalriRaActivity::class.java, next).setup().get()
        waitFor("the symbol's detail") { texts(symbol.window.decorView).contains("Euro / Amerikan Doları Paritesi") }

        // the row's SymbolDataItem goes through its Parceler $$Parcelable as a real Parcel would carry it
        val parcel = Parcel.obtain()
        // The extra is written as a plain Parcelable with flags 0. The data position is then
        // rewound to 0, because without the rewind readParcelable would start past the written
        // data.
        parcel.writeParcelable(next.getParcelableExtra<Parcelable>("EXTRAS_SYMBOL"), 0)
        parcel.setDataPosition(0)
        val read = Parcels.unwrap<SymbolDataItem>(parcel.readParcelable<Parcelable>(javaClass.classLoader))
        // displayCode and cloudCode both keep the slash while code drops it, so each of the three
        // fields has to survive the round trip on its own.
        assertEquals(listOf("EUR/USD", "EUR/USD", "EURUSD"), listOf(read.displayCode, read.cloudCode, read.code))
    }
}
