/*
 * Shows a horizontally paged image slider with a page indicator. A ViewPager holds pages from
 * SliderPagerAdapter, and page-selection events move the indicator's highlight. The pager's height
 * is set once in init from the screen width. setItems fills the indicator and the pager, then
 * returns to the first page.
 */
package com.mirovel.android.apara.modules.genericnews

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import app.ui.extensions.DeviceMetrics
import com.mirovel.android.apara.uikit.IndicatorView
import com.mirovel.android.apara.util.bindView
import com.mirovel.android.apara.R
import kotlin.math.floor

internal class SliderView<T> @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val viewPager: ViewPager by bindView(R.id.rowGenericSlider_viewPager)
    private val indicatorView: IndicatorView by bindView(R.id.rowGenericSlider_indicatorView)

    init {
        inflate(context, R.layout.row_generic_slider, this)

        // Keeps the indicator in step with the selected page from construction on.
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                indicatorView.selectIndicator(position)
            }
        })

        // Slider height follows the screen width at a 375:198 ratio
        DeviceMetrics.screenWidth(context)?.let { screenWidth ->
            val height = floor(screenWidth * 198.0 / 375.0).toInt()
            // Width matches the parent. For example, a 750 px wide screen gives a height of 750 ×
            // 198 / 375 = 396 px. With no known width, the layout's own height stays.
            val layoutParams = LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                height
            )
            viewPager.layoutParams = layoutParams
        }
    }

    fun setItems(
        items: List<T>,
        imageProvider: (T) -> String,
        titleProvider: (T) -> String,
        onClickListener: (T) -> Unit
    ) {
        // The indicator is given the same count the adapter is built from, so an empty list gives
        // zero.
        indicatorView.populate(items.size)

        // Each call adds this listener next to the one from init; every listener forwards the
        // selected position to selectIndicator.
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                indicatorView.selectIndicator(position)
            }
        })
        // A new adapter is built on each call, so pages from a previous list are dropped.
        viewPager.adapter = SliderPagerAdapter<T>(items, imageProvider, titleProvider, onClickListener)
        // Starts each new item list on its first page.
        viewPager.currentItem = 0
    }
}
