/*
 * Date picker dialog pinned to FDate.TIME_ZONE_ISTANBUL, both for the zone the picker reports and
 * for the starting Calendar; newInstance sets the starting day and listener before the dialog is
 * shown.
 */
package com.mirovel.android.apara.uikit.genericselection

import android.graphics.Color
import com.mirovel.android.core.data.date.FDate
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import java.util.Calendar
import java.util.TimeZone

class DatePickerFragment : DatePickerDialog() {

    init {
        dismissOnPause(true)
        setAccentColor(Color.parseColor("#1c51b5"))
    }

    /**
     * The dialog reads its zone through this override, so it matches the zone given to the
     * Calendar in newInstance.
     */
    override fun getTimeZone(): TimeZone = FDate.TIME_ZONE_ISTANBUL
    override fun onDestroyView() {
        super.onDestroyView()
    }

    /** Kept on: the max date set by setMaxDate always applies. */
    fun setMaxDateEnabled(enabled: Boolean) {}

    companion object FACTORY {

        /**
         * month follows Calendar.MONTH and counts from 0, so passing 1 opens the second month of
         * the year.
         */
        fun newInstance(callBack: DatePickerDialog.OnDateSetListener, year: Int, month: Int, day: Int): DatePickerFragment {
            val datePickerDialogFragment = DatePickerFragment()
            val date = Calendar.getInstance()
            date.set(Calendar.YEAR, year)
            date.set(Calendar.MONTH, month)
            date.set(Calendar.DAY_OF_MONTH, day)
            date.timeZone = FDate.TIME_ZONE_ISTANBUL
            datePickerDialogFragment.initialize(callBack, date)
            datePickerDialogFragment.setTimeZone(FDate.TIME_ZONE_ISTANBUL)
            return datePickerDialogFragment
        }
    }
}
