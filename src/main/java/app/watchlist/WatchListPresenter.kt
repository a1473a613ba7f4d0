/*
 * Drives the watch list. A signal presenter loads symbol rows and calls back into this class as
 * its SignalView, and showSymbols passes those rows to the view, capped at ten when limited. A
 * lazily created chart helper tracks the symbols added to it and sends graph points to the view
 * through publishDetails. startUpdates and stopUpdates run both sources together.
 */
package app.watchlist

import androidx.lifecycle.LifecycleOwner
import app.net.response.ResponseInfo
import app.net.response.StatsSnapshot
import app.settings.UserPreferences
import app.signal.SignalPresenter
import app.signal.SignalView
import app.ralrira.graph.GraphDataCallback
import app.ralrira.graph.MultiChartHelper
import com.mirovel.android.core.configuration.model.ColumnList
import com.mirovel.android.core.configuration.model.Symbol
import com.mirovel.android.core.modulesportal.marketandmypage.model.SymbolDataItem
import com.mirovel.android.core.modulesportal.ralrira.model.GraphDataPoint

class WatchListPresenter constructor(private val lifecycleOwner: LifecycleOwner, private val viewable: WatchListView, private val limited: Boolean, private val userProperty: UserPreferences) : SignalView {

    private val myPageHelper: SignalPresenter

    /**
     * Because this is lazy, no helper exists until a symbol is added or removed or updates start
     * or stop.
     */
    private val multiChartHelper: MultiChartHelper by lazy {
        MultiChartHelper.create(object : GraphDataCallback {
            override fun onDataLoaded(map: Map<String, List<GraphDataPoint>>) {
                publishDetails(map)
            }
        })
    }

    init {
        // The sources are registered in init, before any load call on this presenter can run.
        myPageHelper = SignalPresenter.create(lifecycleOwner, this, 3)
        myPageHelper.setSource("pdd")
        myPageHelper.setSource("ddi")
        myPageHelper.options.setForced(false)
    }


    fun removeSymbol(symbol: Symbol) {
        multiChartHelper.removeVisibleSymbol(symbol)
    }

    fun stopUpdates() {
        myPageHelper.unsubscribe()
        multiChartHelper.stop()
    }

    fun startUpdates() {
        myPageHelper.load()
        multiChartHelper.start()
    }

    /**
     * Unsubscribing first means load starts with no earlier subscription still open. The chart
     * helper keeps running.
     */
    fun refresh() {
        myPageHelper.unsubscribe()
        myPageHelper.load()
    }

    fun destroy() {}

    // UserPreferences keeps no watch-list settings (no caller reads this): list mode.
    fun getViewType(): Int = LayoutMode.LIST.ordinal

    private fun publishDetails(map: Map<String, List<GraphDataPoint>>) {
        viewable.setSymbolDetails(map)
    }


    fun addSymbol(symbol: Symbol) {
        multiChartHelper.addVisibleSymbol(symbol)
    }


    override fun showQuote(statsSnapshot: StatsSnapshot) {}


    override fun showConfiguration(columnList: ColumnList) {}


    override fun showSymbol(responseInfo: ResponseInfo) {}


    /**
     * A null list leaves the view untouched. Example: 15 items with limited set give charts for
     * items 0 to 9 and a 10-item list. With limited off, all 15 are shown and none are added to
     * the chart helper here.
     */
    override fun showSymbols(responseInfo: ResponseInfo, list: List<SymbolDataItem>?) {
        if (list != null) {

            // When limited, only the first 10 symbols are charted and shown
            if (limited) {
                for ((i, symbolDataItem) in list.withIndex()) {
                    if (i < 10) {
                        addSymbol(symbolDataItem)
                    }
                }
            }

            if (limited && list.size > 10) {
                viewable.setItems(list.subList(0, 10))
            } else {
                viewable.setItems(list)
            }
        }
    }


    override fun showEmpty() {
        viewable.showEmpty()
    }
}
