/*
 * Shows a row of small dot views whose look depends on the drawable's selected state. populate
 * rebuilds the row and selects the first dot. selectIndicator then moves the selected state from
 * the previously selected dot to another one.
 */
package com.mirovel.android.apara.uikit

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import app.ui.extensions.convertDpToPx
import com.mirovel.android.apara.R

class IndicatorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    private val indicators = ArrayList<View>()
    private var selectedIndicator: View? = null

    fun populate(size: Int, indicatorSize: Float = 5.0f, indicatorDrawableId: Int = R.drawable.selector_slider_indicator) {
        removeAllViews()
        indicators.clear()
        // Each dot is a square of indicatorSize dp with a 5 dp left margin, the first dot
        // included.
        for (value in 1..size) {
            val view = View(context)
            view.layoutParams = LinearLayout.LayoutParams(convertDpToPx(context, indicatorSize).toInt(), convertDpToPx(context, indicatorSize).toInt()).apply {
                setMargins(convertDpToPx(context, 5f).toInt(), 0, 0, 0)
            }

            view.setBackgroundResource(indicatorDrawableId)

            addView(view)
            indicators.add(view)
        }
        if (indicators.size > 0) {
            selectedIndicator = indicators[0]
            indicators[0].isSelected = true
        }
    }

    fun selectIndicator(index: Int) {
        selectedIndicator?.isSelected = false
        // The index must lie in 0 until the size last passed to populate; otherwise the list
        // lookup throws.
        selectedIndicator = indicators[index]
        indicators[index].isSelected = true
    }
}
