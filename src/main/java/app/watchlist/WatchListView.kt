/*
 * Receives presenter output: the symbol rows to list, the empty state, and graph points by string
 * key for the charts.
 */
package app.watchlist

import com.mirovel.android.core.modulesportal.marketandmypage.model.SymbolDataItem
import com.mirovel.android.core.modulesportal.ralrira.model.GraphDataPoint

interface WatchListView {

    fun setItems(items: List<SymbolDataItem>)

    fun showEmpty()

    fun setSymbolDetails(map: Map<String, List<GraphDataPoint>>)
}
