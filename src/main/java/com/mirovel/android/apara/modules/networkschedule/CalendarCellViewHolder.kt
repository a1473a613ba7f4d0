/*
 * Renders one day cell of the calendar strip. bind writes the day name and number into two
 * overlaid pairs of text views, one plain and one selected. showSelected and showUnselected then
 * cross-fade between those pairs with alpha animations instead of restyling the text.
 * setEqualWeight lets each cell take an equal share of a LinearLayout row.
 */
package com.mirovel.android.apara.modules.networkschedule

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.extensions.inflateChild
import com.mirovel.android.apara.util.ItemView
import com.mirovel.android.apara.util.bindView
import com.mirovel.android.apara.R

class CalendarCellViewHolder(parent: ViewGroup) : ItemView {

    val itemView: View = parent.inflateChild(
            R.layout.cell_schedule_calendar
    )

    override val view: View
        get() = itemView

    private val textViewTop: TextView by bindView(R.id.cellScheduleCalendar_textView_top)

    private val textViewTopSelected: TextView by bindView(R.id.cellScheduleCalendar_textView_topSelected)

    private val textViewBottom: TextView by bindView(R.id.cellScheduleCalendar_textView_bottom)

    private val textViewBottomSelected: TextView by bindView(R.id.cellScheduleCalendar_textView_bottomSelected)

    private val frameLayoutTop: FrameLayout by bindView(R.id.cellScheduleCalendar_frameLayout_top)

    /**
     * The selected pair fades in over 50 ms and the plain pair fades out over 100 ms, both after
     * 20 ms. The selected text is therefore fully visible at 70 ms while the plain text lasts
     * until 120 ms, so the cell is never blank mid-fade.
     */
    fun showSelected() {
        textViewTop.animate().alpha(0f).setDuration(100).setStartDelay(20)
        textViewTopSelected.animate().alpha(1f).setDuration(50).setStartDelay(20)
        textViewBottom.animate().alpha(0f).setDuration(100).setStartDelay(20)
        textViewBottomSelected.animate().alpha(1f).setDuration(50).setStartDelay(20)
    }

    fun showUnselected() {
        textViewTop.animate().alpha(1f).setDuration(50)
        textViewTopSelected.animate().alpha(0f).setDuration(100)
        textViewBottom.animate().alpha(1f).setDuration(50)
        textViewBottomSelected.animate().alpha(0f).setDuration(100)
    }

    /**
     * A zero width with weight 1 makes a LinearLayout parent split its width evenly among the
     * cells. This only works when the parent is a LinearLayout, and it replaces any params the
     * view already had.
     */
    fun setEqualWeight() {
        val params = LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.MATCH_PARENT
        )
        params.weight = 1f
        itemView.layoutParams = params
    }

    fun bind(item: ScheduleCalendarItem) {
        textViewTop.text = item.dayName
        textViewTopSelected.text = item.dayName
        textViewBottom.text = item.dayNumber
        textViewBottomSelected.text = item.dayNumber
    }
}
