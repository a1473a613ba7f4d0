/*
 * Receives row actions from the watch-list holders. The holders here only invoke onItemClick, from
 * their row click listeners.
 */
package app.watchlist

import com.mirovel.android.core.configuration.model.Symbol
import com.mirovel.android.core.modulesportal.marketandmypage.model.SymbolDataItem

interface SymbolItemCallback {

    fun onSymbolAdd(symbol: Symbol)

    fun onItemClick(symbolDataItem: SymbolDataItem)

    fun onSymbolRemove(symbol: Symbol)
}
