/*
 * A Robolectric test that opens symbol search from the main screen's toolbar, types a query and
 * checks that the list is filtered and that tapping a result opens the symbol detail screen.
 * startApp runs before each test, and openSearch reproduces the real navigation by tapping the
 * search icon and building the search screen from the intent that tap started.
 */
package com.mirovel.android.apara.modules.symbolsearch

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.mirovel.android.apara.AppDriver
import com.mirovel.android.apara.R
import com.mirovel.android.apara.modules.main.MainActivity
import com.mirovel.android.apara.modules.ralrira.RalriRaActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SymbolSearchActivityTest : AppDriver() {

    /**
     * Depth-first search for the first view with this id that isShown, meaning it and all its
     * ancestors are visible, so a hidden copy of the same icon is passed over.
     */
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
    fun typingFiltersTheSymbolsAndATapOpensDetail() {
        val search = openSearch()
        val results = search.findViewById<ViewGroup>(R.id.activitySymbolSearch_recyclerView)
        // Setting the text starts the filter; the wait below polls until GARAN appears, and THYAO
        // must then be absent.
        search.findViewById<TextView>(R.id.activitySymbolSearch_editText_search).text = "gar"
        waitFor("GARAN in the results") { texts(results).contains("GARAN") }
        assertFalse(texts(results).contains("THYAO"))
        // Clicks the row container of the first visible result; the detail screen must be the next
        // activity started.
        results.getChildAt(0).findViewById<View>(R.id.rowMyWatchList_linearLayout_itemContainer).performClick()
        val next = shadowOf(search).nextStartedActivity
        assertEquals(RalriRaActivity::class.java.name, next.component!!.className)
    }
}
