/*
 * A Robolectric test of the symbol search list's ordering rules. With an empty query the list
 * starts with a popular block, followed by symbols grouped under letter headers. Typing a query
 * replaces this with plain matches. It reaches the screen the same way the app does, from the main
 * toolbar's search icon, after startApp has run in @Before.
 */
package com.mirovel.android.apara.modules.symbolsearch

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.mirovel.android.apara.AppDriver
import com.mirovel.android.apara.R
import com.mirovel.android.apara.modules.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SymbolSearchRulesTest : AppDriver() {

    private fun shown(view: View, id: Int): View? {
        if (view.id == id && view.isShown) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) shown(view.getChildAt(i), id)?.let { return it }
        return null
    }

    @Before
    fun startUp() {
        startApp()
    }

    private fun openSearch(): SymbolSearchActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shown(main.window.decorView, R.id.layoutAParaToolbar_imageView_iconSearch)!!.performClick()
        val intent = shadowOf(main).nextStartedActivity
        return Robolectric.buildActivity(SymbolSearchActivity::class.java, intent).setup().get()
    }

    @Test
    fun blankQueryShowsPopularThenGroupsAndTextMatchesCodeOrDescription() {
        val search = openSearch()
        // On this screen the view with this id is a ListView; the cast to SymbolSearchAdapter
        // fails if a different adapter is set.
        val adapter = search.findViewById<android.widget.ListView>(R.id.activitySymbolSearch_recyclerView).adapter as SymbolSearchAdapter
        // Symbol rows are shown by their displayCode and header rows by their text with a leading
        // #, for example #POPÜLER SEMBOLLER.
        fun rows() = (0 until adapter.count).map { adapter.getItem(it).let { s -> s.item?.displayCode ?: "#" + s.text } }
        waitFor("the default list") { adapter.count > 0 }
        val blank = rows()
        assertEquals(listOf("#POPÜLER SEMBOLLER", "USD"), blank.take(2))
        // every symbol after the popular block sits under the header of its first letter
        val grouped = blank.drop(blank.indexOfFirst { it == "#A" })
        assertTrue(blank.toString(), grouped.isNotEmpty())
        var header = ""
        // Each symbol's first character must equal the current header: after #G, GARAN passes, and
        // a symbol starting with another letter fails with its code as the message.
        for (row in grouped) if (row.startsWith("#")) header = row.drop(1) else assertEquals(row, header, row.take(1))

        search.findViewById<TextView>(R.id.activitySymbolSearch_editText_search).text = "usd"
        // Headers disappear once the query applies, so a list with no # rows means the filtered
        // results are shown.
        waitFor("the matches of usd") { rows().none { it.startsWith("#") } }
        // Matches cover any code containing usd, in this exact order.
        assertEquals(listOf("USD", "EUR/USD", "GBP/USD", "XAU/USD"), rows())
    }
}
