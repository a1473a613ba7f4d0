/*
 * Shows the market top cards as a horizontal pager that snaps one card at a time. Cards are sized
 * to 315/375 of the screen width, and that size is handed to the adapter. Hide and show callbacks
 * from HomeStatefulView are forwarded to the adapter through hideAll and showAll.
 */
package com.mirovel.android.apara.modules.home

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.module.util.AppDimens
import app.ui.extensions.DeviceMetrics
import app.ui.extensions.inflateChild
import com.mirovel.android.apara.util.bindView
import com.mirovel.android.apara.R

class HomeMarketTopView(context: Context, lifecycleOwner: LifecycleOwner) : HomeStatefulView(context) {

    // region Views

    private val recyclerView by bindView<RecyclerView>(R.id.layoutHomeMarketTop_recyclerView)

    // endregion


    // region Fields

    private val adapter: HomeMarketTopAdapter by lazy {
        HomeMarketTopAdapter(recyclerView, lifecycleOwner)
    }

    // endregion

    // region Constructor
    init {
        inflateChild(R.layout.layout_home_market_top, true)

        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        // For a 1080 px screen, 1080 × 315 / 375 = 907.2 truncates to 907. If no width is
        // available, 0 is passed.
        val screenWidth = DeviceMetrics.screenWidth(context)?.let { (it.toDouble() * 315.0 / 375.0).toInt() } ?: 0
        adapter.selectedPosition = screenWidth
        // Snapping makes each fling settle with one card aligned.
        androidx.recyclerview.widget.PagerSnapHelper().attachToRecyclerView(recyclerView)
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(MarketItemSpacingDecoration(context))

    }

    // endregion

    // region Overrides

    override fun onViewHide() {
        super.onViewHide()
        adapter.hideAll()
    }

    override fun onViewShow() {
        super.onViewShow()
        adapter.showAll()
    }

    // endregion

    // region Item Decoration

    private class MarketItemSpacingDecoration(context: Context) : RecyclerView.ItemDecoration() {

        private val edgeSpacing = AppDimens.DP.toPx(context, 10)
        private val itemSpacing = AppDimens.DP.toPx(context, 5)

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)

            val adapterPosition = parent.getChildAdapterPosition(view)
            // A view with no adapter position keeps zero offsets.
            if (adapterPosition == RecyclerView.NO_POSITION) {
                return
            }

            // Only positions 0 to 2 get spacing, giving 10dp at both outer edges and 5 + 5 = 10dp
            // between cards. Any later position gets no offsets.
            when (adapterPosition) {
                0 -> outRect.set(edgeSpacing, 0, itemSpacing, 0)
                1 -> outRect.set(itemSpacing, 0, itemSpacing, 0)
                2 -> outRect.set(itemSpacing, 0, edgeSpacing, 0)
            }

        }

    }

    // endregion
}
