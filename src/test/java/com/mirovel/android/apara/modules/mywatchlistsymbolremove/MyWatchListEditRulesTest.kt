package com.mirovel.android.apara.modules.mywatchlistsymbolremove

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ProcessLifecycleOwnerInitializer
import androidx.recyclerview.widget.RecyclerView
import app.core.module.CoreSdk
import com.mirovel.android.apara.R
import com.mirovel.android.apara.modules.main.MainActivity
import com.mirovel.android.apara.modules.splash.SplashActivity
import com.mirovel.android.apara.uikit.MiniLineChartView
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
class MyWatchListEditRulesTest {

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

    private fun stored() = CoreSdk.getSessionManager().getMyPageItems().getSymbols().map { it.displayCode }

    @Before
    fun startApp() {
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer::class.java)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        waitFor("the splash to start the next screen") { shadowOf(splash).peekNextStartedActivity() != null }
    }

    @Test
    fun editListMovesAndRemovesWithinBounds() {
        val edit = Robolectric.buildActivity(MyWatchListRemoveActivity::class.java).setup().get()
        val rows = edit.findViewById<RecyclerView>(R.id.activityMyWatchListRemove_recyclerView)
        waitFor("the edit rows") { rows.childCount > 0 }
        val adapter = rows.adapter as MyWatchListEditAdapter
        fun codes() = adapter.getSymbols().map { it.displayCode }
        assertEquals(listOf("XU100", "USD", "EUR", "XGLD", "THYAO", "GARAN"), codes())
        assertTrue(adapter.moveItem(0, 2))
        assertEquals(listOf("USD", "EUR", "XU100", "XGLD", "THYAO", "GARAN"), codes())
        assertTrue(adapter.moveItem(5, 0))
        assertEquals(listOf("GARAN", "USD", "EUR", "XU100", "XGLD", "THYAO"), codes())
        assertFalse(adapter.moveItem(0, 6))
        adapter.removeAt(-1)
        adapter.removeAt(6)
        adapter.removeAt(5)
        assertEquals(listOf("GARAN", "USD", "EUR", "XU100", "XGLD"), codes())
        // leaving by the toolbar's back icon stores the same order
        edit.findViewById<View>(R.id.layoutAParaToolbar_linearLayout_back).performClick()
        assertEquals(codes(), stored())
    }
}
