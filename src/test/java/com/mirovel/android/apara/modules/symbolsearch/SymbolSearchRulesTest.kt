package com.mirovel.android.apara.modules.symbolsearch

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ProcessLifecycleOwnerInitializer
import com.mirovel.android.apara.R
import com.mirovel.android.apara.modules.main.MainActivity
import com.mirovel.android.apara.modules.ralrira.RalriRaActivity
import com.mirovel.android.apara.modules.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SymbolSearchRulesTest {

    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    private fun texts(view: View, into: MutableList<String> = mutableListOf()): List<String> {
        if (view is TextView && view.isShown) into += view.text.toString()
        if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i), into)
        return into
    }

    private fun shown(view: View, id: Int): View? {
        if (view.id == id && view.isShown) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) shown(view.getChildAt(i), id)?.let { return it }
        return null
    }

    @Before
    fun startApp() {
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer::class.java)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        waitFor("the splash to start the next screen") { shadowOf(splash).peekNextStartedActivity() != null }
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
        val adapter = search.findViewById<android.widget.ListView>(R.id.activitySymbolSearch_recyclerView).adapter as SymbolSearchAdapter
        fun rows() = (0 until adapter.count).map { adapter.getItem(it).let { s -> s.item?.displayCode ?: "#" + s.text } }
        waitFor("the default list") { adapter.count > 0 }
        val blank = rows()
        assertEquals(listOf("#POPÜLER SEMBOLLER", "USD"), blank.take(2))
        // every symbol after the popular block sits under the header of its first letter
        val grouped = blank.drop(blank.indexOfFirst { it == "#A" })
        assertTrue(blank.toString(), grouped.isNotEmpty())
        var header = ""
        for (row in grouped) if (row.startsWith("#")) header = row.drop(1) else assertEquals(row, header, row.take(1))

        search.findViewById<TextView>(R.id.activitySymbolSearch_editText_search).text = "usd"
        waitFor("the matches of usd") { rows().none { it.startsWith("#") } }
        assertEquals(listOf("USD", "EUR/USD", "GBP/USD", "XAU/USD"), rows())
    }
}
