/*
 * A collapsible home-screen card that lists the user's watchlist symbols and opens a detail screen
 * when a row is tapped. Tapping the header shows or hides the list, swaps the arrow icon and
 * starts or stops the presenter's updates. Updates run only while both isResumed, set by
 * onViewShow and onViewHide, and isExpanded, set by the header, are true. The presenter is built
 * with this view as its viewable and sends data back through setItems, showEmpty and
 * setSymbolDetails. Symbol add and remove requests are passed on to the presenter.
 */
package com.mirovel.android.apara.modules.home

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.module.util.AppDimens
import app.core.module.logging.Logger
import app.ui.extensions.inflateChild
import app.ui.extensions.isVisible
import app.ui.extensions.setGone
import app.ui.extensions.setVisible
import app.base.ui.BaseActivity
import app.watchlist.LayoutMode
import app.watchlist.SymbolAdapter
import app.watchlist.SymbolItemCallback
import app.watchlist.LifecycleComponentFactory
import app.core.module.CoreSdk
import app.watchlist.WatchListView
import com.mirovel.android.apara.modules.ralrira.RalriRaActivity
import com.mirovel.android.apara.util.bindView
import com.mirovel.android.core.configuration.model.Symbol
import com.mirovel.android.core.modulesportal.marketandmypage.model.SymbolDataItem
import com.mirovel.android.core.modulesportal.ralrira.model.GraphDataPoint
import com.mirovel.android.apara.R
import org.parceler.Parcels

class HomeWatchlistView(
    context: Context,
    lifecycleOwner: LifecycleOwner
) : HomeStatefulView(context, null, 0), WatchListView,SymbolItemCallback {

    private val viewDividerVertical by bindView<View>(R.id.rowHomeWatchlist_view_dividerVertical)

    private val imageViewArrow by bindView<ImageView>(R.id.rowHomeWatchlist_imageView_arrow)

    private val textViewTitle by bindView<TextView>(R.id.rowHomeWatchlist_textView_title)

    private val textViewSymbolCount by bindView<TextView>(R.id.rowHomeWatchlist_textView_symbolCount)

    private val viewDividerHorizontal by bindView<View>(R.id.rowHomeWatchlist_view_dividerHorizontal)

    private val recyclerView by bindView<RecyclerView>(R.id.rowHomeWatchlist_recyclerView)

    private val linearLayoutHeader by bindView<LinearLayout>(R.id.rowHomeWatchlist_linearLayout_header)

    /**
     * Built on first access, which is the presenter.refresh() call at the end of init, so it is
     * created after the layout is inflated.
     */
    private val presenterLazy = lazy {
        LifecycleComponentFactory.builder()
            .setLimited(true)
            .setViewable(this)
            .appComponent(com.mirovel.android.apara.config.AparaComponentHolder.components)
            .setLifecycleOwner(lifecycleOwner)
            .build()
            .get()
    }

    /**
     * The adapter gets this view, which implements SymbolItemCallback, and always draws rows in
     * list mode.
     */
    private val adapterLazy = lazy {
        SymbolAdapter(this).apply { layoutMode = LayoutMode.LIST   }
    }

    /**
     * Mirrors the header toggle; startRequest needs both this and isResumed to be true before it
     * starts updates.
     */
    private var isExpanded = false
    private var isResumed = false

    private val presenter by presenterLazy
    private val adapter by adapterLazy

    init {
        // Inflation has to come first so the rowHomeWatchlist children exist before the lines
        // below touch them.
        inflateChild(R.layout.layout_home_watchlist, true)
        // The card starts collapsed, which matches isExpanded starting as false.
        viewDividerHorizontal.setGone()
        recyclerView.setGone()
        linearLayoutHeader.setOnClickListener {
            // The list's visibility, not isExpanded, decides which way the toggle goes.
            if (recyclerView.isVisible()) {
                viewDividerHorizontal.setGone()
                recyclerView.setGone()
                imageViewArrow.setImageResource(R.drawable.icon_open)
                isExpanded = false
                stopRequest()
            } else {
                viewDividerHorizontal.setVisible()
                recyclerView.setVisible()
                imageViewArrow.setImageResource(R.drawable.icon_close)
                isExpanded = true
                startRequest()
            }
        }
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        presenter.refresh()
    }

    // Updates run only while the view is shown and the list is expanded
    private fun startRequest() {
        Logger.debug("HomeWatchlistView", "startRequest")
        // Any other combination stops updates. For example, expanding the header while the view is
        // hidden leaves the presenter stopped until onViewShow runs.
        if (isResumed && isExpanded) {
            presenter.startUpdates()
        } else {
            presenter.stopUpdates()
        }
    }

    private fun stopRequest() {
        Logger.log("HomeWatchlistView", "stopRequest")
        presenter.stopUpdates()
    }

    /**
     * An empty watchlist hides the arrow and vertical divider, so the header no longer shows that
     * it can be expanded.
     */
    private fun setWatchlistEmptyContentState(isWatchlistEmpty: Boolean) {
        if (isWatchlistEmpty) {
            imageViewArrow.setGone()
            viewDividerVertical.setGone()
        } else {
            imageViewArrow.setVisible()
            viewDividerVertical.setVisible()
        }
    }


    /**
     * Unlike onViewHide, this leaves isResumed as it is. A later header expand can therefore start
     * updates again.
     */
    override fun onPageHide() {
        super.onPageHide()
        stopRequest()
    }

    override fun onViewHide() {
        super.onViewHide()
        isResumed = false
        stopRequest()
    }

    /**
     * The list height is set from the stored count before updates are allowed to start.
     */
    override fun onViewShow() {
        super.onViewShow()
        setSymbolCount(CoreSdk.getUserPreferences().myPageItems.count)
        isResumed = true
        startRequest()
    }

    /**
     * The click is ignored unless the context is a BaseActivity that is also an Activity.
     * Otherwise the symbol is wrapped with Parcels under "EXTRAS_SYMBOL" and the detail screen
     * starts with request code 1.
     */
    override fun onItemClick(symbolDataItem: SymbolDataItem) {
        (context as? BaseActivity)?.let { activity ->
            if (activity is Activity) {
                activity.startActivityForResult(Intent(activity, RalriRaActivity::class.java).also {
                    it.putExtras(Bundle().apply {
                        putParcelable("EXTRAS_SYMBOL", Parcels.wrap(symbolDataItem))
                    })  },1)
            }
        }
    }

    /**
     * Only the label and header icons change. Rows already in the adapter stay where they are.
     */
    override fun showEmpty() {

        textViewSymbolCount.text = "0 sembol"
        setWatchlistEmptyContentState(true)
    }


    override fun setItems(symbolDataItemList: List<SymbolDataItem>) {
        // The empty state is shown only when both the new list and the adapter are empty. An empty
        // list arriving while the adapter holds rows goes to the else branch, which clears the
        // adapter and keeps the arrow visible.
        if (symbolDataItemList.isEmpty() && adapter.itemCount <= 0) {
            setWatchlistEmptyContentState(true)
        } else {
            adapter.setItems(symbolDataItemList)
            setWatchlistEmptyContentState(false)
        }
    }

    // The list shows at most 10 rows of 62dp each
    fun setSymbolCount(symbolCount: Int) {
        // For example, 14 symbols give count 10, the label "10 sembol" and a height of 620dp in
        // pixels. Zero symbols give a height of 0. The label shows the capped count, not the real
        // one.
        var count = symbolCount
        if (symbolCount > 10)
            count = 10
        textViewSymbolCount.text = "$count" + " sembol"
        val layoutParams =
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppDimens.DP.toPx(context,62) * count)
        recyclerView.layoutParams = layoutParams
        recyclerView.requestLayout()
    }

    override fun setSymbolDetails(data: Map<String, List<GraphDataPoint>>) {
        adapter.setGraphData(data)
    }

    override fun onSymbolAdd(symbol: Symbol) {
        presenter.addSymbol(symbol)
    }

    override fun onSymbolRemove(symbol: Symbol) {
        presenter.removeSymbol(symbol)
    }

}
