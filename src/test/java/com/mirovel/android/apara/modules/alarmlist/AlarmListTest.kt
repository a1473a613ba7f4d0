/*
 * Robolectric tests that drive the alarm screens through the AppDriver helpers openFromMenu, next,
 * waitFor and texts. openSettingsDialog walks from the empty alarm list through the symbol search
 * to the alarm settings dialog and returns every screen it passed in a Route, so each test starts
 * at that dialog. The first test saves a price alarm, hands the search screen's result back to the
 * list by hand, then deletes the alarm. The second test checks the condition choices and the error
 * shown for prices that are not positive numbers.
 */
package com.mirovel.android.apara.modules.alarmlist

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.alarm.model.AlarmCondition
import app.ui.extensions.getDisplay
import app.ui.extensions.getDisplayForAlarmInfo
import com.mirovel.android.apara.AppDriver
import com.mirovel.android.apara.R
import com.mirovel.android.apara.modules.alarmsearch.AlarmSearchActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AlarmListTest : AppDriver() {

    /**
     * The view is looked up again on every call, so each waitFor poll sees the list's current
     * state.
     */
    private fun rows(activity: Activity) = activity.findViewById<RecyclerView>(R.id.activityAlarmList_recyclerView)

    /**
     * code holds the symbol name from the dialog, not the row's first text, because
     * openSettingsDialog passes name into that slot.
     */
    private class Route(val list: Activity, val searchIntent: Intent, val search: Activity, val code: String, val dialog: android.app.Dialog)

    /** Alarm list (empty) → "add" → symbol search → tap the first symbol → settings dialog. */
    private fun openSettingsDialog(): Route {
        val list = openFromMenu(R.id.layoutSideMenu_linearLayout_alarms)
        assertTrue(list is AlarmListActivity)
        waitFor("alarm list loaded") { list.findViewById<View>(R.id.activityAlarmList_linearLayout_empty).isShown }

        list.findViewById<View>(R.id.activityAlarmList_linearLayout_addAlarmEmpty).performClick()
        val search = next(list)
        // The intent that opened the search is kept here, because the first test must deliver the
        // search's result back to the list with that same intent.
        val searchIntent = started!!
        assertTrue(search is AlarmSearchActivity)
        val symbols = search.findViewById<ViewGroup>(R.id.activitySymbolSearch_recyclerView)
        waitFor("symbols listed") { symbols.childCount > 0 && texts(symbols).isNotEmpty() }
        // Takes the first child that shows some text and is clickable, skipping the others. first
        // throws if no row qualifies.
        val row = (0 until symbols.childCount).map { symbols.getChildAt(it) }.first { texts(it).isNotEmpty() && it.isClickable }
        val code = texts(row).first()
        row.performClick()
        waitFor("alarm settings dialog") { ShadowDialog.getLatestDialog() is AlarmSettingsDialog }
        val dialog = ShadowDialog.getLatestDialog()
        val name = dialog.findViewById<TextView>(R.id.dialogAparaAlarm_textView_symbolName).text.toString()
        // The dialog's name must begin with the tapped row's code. The longer name, not the code,
        // is what the later row check compares against.
        assertTrue("$name for $code", name.startsWith(code))
        return Route(list, searchIntent, search, name, dialog)
    }

    @Test
    fun addPriceAlarmFromSymbolSearchThenDeleteIt() {
        val route = openSettingsDialog()
        val list = route.list
        val search = route.search
        val code = route.code
        val dialog = route.dialog
        // Before any choice the condition spinner shows LOWER_OR_EQUAL, and that is the condition
        // the saved row later shows.
        assertEquals(AlarmCondition.LOWER_OR_EQUAL.getDisplay(),
            texts(dialog.findViewById(R.id.dialogAparaAlarm_spinner_alarmCondition)).single())
        // A comma decimal is typed, and the listed row later shows 12.5, so the entry must be read
        // with a comma as the decimal separator.
        dialog.findViewById<EditText>(R.id.dialogAparaAlarm_editText_price).setText("12,5")
        dialog.findViewById<View>(R.id.dialogAparaAlarm_textView_ok).performClick()
        // The success message comes in a new dialog. The wait ends only when the latest dialog is
        // a different one from the settings dialog and is showing.
        waitFor("success message") { ShadowDialog.getLatestDialog() !== dialog && ShadowDialog.getLatestDialog().isShowing }
        assertTrue(texts(ShadowDialog.getLatestDialog().window!!.decorView).contains("Fiyat alarmı eklendi."))
        ShadowDialog.getLatestDialog().dismiss()
        // Idling the main looper runs the dismissal and whatever it posts, after which the search
        // screen must be finishing.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(search.isFinishing)

        // Robolectric does not pass a finished activity's result to its caller, so the search's
        // result code and intent are handed to the list explicitly.
        shadowOf(list).receiveResult(route.searchIntent, shadowOf(search).resultCode, shadowOf(search).resultIntent)
        waitFor("new alarm listed") { rows(list).isShown && rows(list).childCount == 1 }
        val empty = list.findViewById<View>(R.id.activityAlarmList_linearLayout_empty)
        assertFalse("rows and the empty panel together", empty.isShown)
        // Any text starting with " - " is cut to that prefix before comparing, so only the rest of
        // the row is checked exactly. The expected price line reads "Fiyat 12.5" followed by the
        // condition's alarm text.
        assertEquals(listOf(code, " - ", "Fiyat 12.5 ${AlarmCondition.LOWER_OR_EQUAL.getDisplayForAlarmInfo()}"),
            texts(rows(list).getChildAt(0)).map { if (it.startsWith(" - ")) " - " else it })

        rows(list).getChildAt(0).findViewById<View>(R.id.rowAlarmList_imageView_delete).performClick()
        // Deleting the only alarm must bring back the empty panel and hide the list.
        waitFor("alarm deleted") { empty.isShown }
        assertFalse("the deleted alarm's row is still shown", rows(list).isShown)
    }

    @Test
    fun settingsDialogListsTheConditionsAndRejectsPricesThatAreNotPositiveNumbers() {
        val route = openSettingsDialog()
        val dialog = route.dialog
        val spinner = dialog.findViewById<android.widget.Spinner>(R.id.dialogAparaAlarm_spinner_alarmCondition)
        // The spinner's items are AlarmCondition values, and they must appear in this display
        // order.
        assertEquals(listOf("Küçükse", "Eşit veya küçükse", "Eşitse", "Büyükse", "Eşit veya büyükse"),
            (0 until spinner.adapter.count).map { (spinner.adapter.getItem(it) as AlarmCondition).getDisplay() })

        // not a number: VALUE_NOT_NUMBER and VALUE_NOT_SET (both worded alike); zero or less: VALUE_NOT_SET
        for ((price, lines) in listOf("" to 2, "abc" to 2, "0" to 1, "-5" to 1)) {
            dialog.findViewById<EditText>(R.id.dialogAparaAlarm_editText_price).setText(price)
            dialog.findViewById<View>(R.id.dialogAparaAlarm_textView_ok).performClick()
            assertTrue(!shadowOf(dialog).isCancelable) // request running
            // the error state ends the progress: the dialog can be closed again
            waitFor("error for '$price'") { shadowOf(dialog).isCancelable }
            val shown = texts(dialog.window!!.decorView)
            // The shown texts must contain the message followed by a newline, repeated once per
            // expected error: twice for "" and "abc", once for "0" and "-5".
            assertTrue("'$price': $shown", shown.contains("Lütfen geçerli bir fiyat giriniz.\n".repeat(lines)))
        }
    }
}
