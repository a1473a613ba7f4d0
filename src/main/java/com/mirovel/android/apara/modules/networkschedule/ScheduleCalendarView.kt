/*
 * Day strip calendar whose cells share the width equally in a LinearLayout, with a separate
 * background view sliding under the selected cell. setItems rebuilds the cells and remembers the
 * selected one. After layout, updateSelectedWidth sizes the highlight to container width divided
 * by item count and animateSelection moves it. onSizeChanged repeats that sizing. In the layout
 * editor, sample week items are shown.
 */
package com.mirovel.android.apara.modules.networkschedule

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

import app.core.module.logging.Logger
import app.date.DateUtils
import com.mirovel.android.apara.util.bindView
import com.mirovel.android.apara.R

class ScheduleCalendarView @JvmOverloads constructor(context: Context, attr: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attr, defStyleAttr) {

    /**
     * Kept here only for its size, which drives the highlight width.
     */
    private val items = ArrayList<ScheduleCalendarItem>()
    /**
     * The cell under the highlight. It is null before setItems, after a rebuild, or when
     * selectedIndex matches no item.
     */
    private var selectedCell: CalendarCellViewHolder? = null
    private var selectedWidth: Int = 0

    private val viewBackground: View by bindView(R.id.layoutScheduleCalendar_view_background)
    private val viewSelectedBackground: View by bindView(R.id.layoutScheduleCalendar_view_selectedBackground)
    private val linearLayout: LinearLayout by bindView(R.id.layoutScheduleCalendar_linearLayout_textCellContainer)

    init {
        inflate(context, R.layout.layout_schedule_calendar, this)
        if (isInEditMode) {
            setItems(listOf(
                ScheduleCalendarItem("PZT", "11", DateUtils.nowDateOnly()),
                ScheduleCalendarItem("SAL", "12", DateUtils.nowDateOnly()),
                ScheduleCalendarItem("ÇRŞ", "13", DateUtils.nowDateOnly()),
                ScheduleCalendarItem("PRŞ", "14", DateUtils.nowDateOnly()),
                ScheduleCalendarItem("CUM", "15", DateUtils.nowDateOnly()),
                ScheduleCalendarItem("CTS", "16", DateUtils.nowDateOnly()),
                ScheduleCalendarItem("PZR", "17", DateUtils.nowDateOnly())
            ), 4) {}
        }
        // The highlight stays invisible until animateSelection first fades it in.
        viewSelectedBackground.alpha = 0f
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Removing the outline provider means the cell container casts no elevation shadow.
            linearLayout.outlineProvider = null
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Posted so the new size has reached the child container before its width is read.
        post {
            updateSelectedWidth()
        }
    }

    fun setItems(items: List<ScheduleCalendarItem>, selectedIndex: Int, onClickListener: (ScheduleCalendarItem) -> Unit) {
        this.items.clear()
        this.items.addAll(items)

        // The highlight is hidden and old cells and selection are dropped before rebuilding, so no
        // stale cell stays referenced.
        viewSelectedBackground.alpha = 0f
        linearLayout.removeAllViews()
        selectedCell = null

        items.forEachIndexed { index, item ->
            val cell = CalendarCellViewHolder(this)
            cell.bind(item)

            cell.setEqualWeight()

            // On tap, the previous cell is unselected before the new one is selected and reported.
            // The new cell is stored before the highlight is animated, because animateSelection
            // reads selectedCell.
            cell.itemView.setOnClickListener {
                selectedCell?.showUnselected()
                cell.showSelected()
                onClickListener(item)
                selectedCell = cell
                animateSelection()
            }

            linearLayout.addView(cell.itemView)

            // If selectedIndex is negative or past the end, no cell is selected and the highlight
            // keeps alpha 0.
            if (index == selectedIndex) {
                selectedCell = cell
            }
        }

        // Posted so the new cells have been measured before their selection and width are used.
        post {
            selectedCell?.showSelected()
            updateSelectedWidth()
        }
    }

    private fun updateSelectedWidth() {
        // The guard skips the work before layout or with no items. Dividing by zero would give an
        // infinite float. Example: width 700 with 7 items gives 100 px per cell.
        if (linearLayout.width > 0 && items.size > 0) {
            val cellWidth = (linearLayout.width.toFloat() / items.size).toInt()
            selectedWidth = cellWidth
            viewSelectedBackground.layoutParams.width = selectedWidth
            viewSelectedBackground.requestLayout()
            animateSelection()
        }
    }

    private fun animateSelection() {
        post {
            val cell = selectedCell ?: return@post
            // The margin centres the highlight when it is wider than the cell. Example:
            // selectedWidth 100 and cell width 90 give margin 5, so the translation is
            // linearLayout.left + cell left - 5.
            val margin = (selectedWidth - cell.itemView.width) / 2
            val translationTo = linearLayout.left.toFloat() + cell.itemView.left - margin
            Logger.log("ScheduleCalendarView","LinearLayoutLeft: ${linearLayout.left} -  ItemLeft: ${cell.itemView.left} - Margin: $margin - translationTo: $translationTo - itemSize: ${cell.itemView.width} - selectedItemSize: $selectedWidth")
            viewSelectedBackground.animate().apply {
                translationX(translationTo)
                alpha(1f)
                // The slide and fade last 100 ms, and a later call restarts the animation from the
                // current position.
                duration = 100
            }
        }
    }
}
