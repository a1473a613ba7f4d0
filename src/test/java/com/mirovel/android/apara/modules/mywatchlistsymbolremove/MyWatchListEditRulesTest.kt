/*
 * Exercises MyWatchListEditAdapter at and beyond its bounds, using valid and out-of-range
 * positions for moves and removals. It then checks that leaving the screen writes the adapter's
 * order into the user preferences. The expected lists all follow from the six symbols that the
 * edit screen shows when it opens.
 */
package com.mirovel.android.apara.modules.mywatchlistsymbolremove

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.core.module.CoreSdk
import com.mirovel.android.apara.AppDriver
import com.mirovel.android.apara.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MyWatchListEditRulesTest : AppDriver() {

    /**
     * Reads the watch list back from CoreSdk's user preferences as display codes, so that it can
     * be compared with the adapter's order in memory.
     */
    private fun stored() = CoreSdk.getUserPreferences().getMyPageItems().getSymbols().map { it.displayCode }

    @Before
    fun startUp() {
        startApp()
    }

    @Test
    fun editListMovesAndRemovesWithinBounds() {
        val edit = Robolectric.buildActivity(MyWatchListRemoveActivity::class.java).setup().get()
        val rows = edit.findViewById<RecyclerView>(R.id.activityMyWatchListRemove_recyclerView)
        waitFor("the edit rows") { rows.childCount > 0 }
        val adapter = rows.adapter as MyWatchListEditAdapter
        fun codes() = adapter.getSymbols().map { it.displayCode }
        assertEquals(listOf("XU100", "USD", "EUR", "XGLD", "THYAO", "GARAN"), codes())
        // moveItem(0, 2) takes XU100 out of index 0 and reinserts it at index 2, so USD and EUR
        // each shift up one place.
        assertTrue(adapter.moveItem(0, 2))
        assertEquals(listOf("USD", "EUR", "XU100", "XGLD", "THYAO", "GARAN"), codes())
        assertTrue(adapter.moveItem(5, 0))
        assertEquals(listOf("GARAN", "USD", "EUR", "XU100", "XGLD", "THYAO"), codes())
        // With six items the last index is 5, so a move to 6 must return false. removeAt(-1) and
        // removeAt(6) must leave the list unchanged, while removeAt(5) drops THYAO.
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
