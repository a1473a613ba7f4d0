/*
 * Callbacks a presenter uses to push markets, symbol rows and loading state to the screen, on top
 * of MessageView.
 */
package app.symbolsearch.ui

import app.base.ui.MessageView
import com.mirovel.android.apara.modules.symbolsearch.SymbolSearchSelection
import com.mirovel.android.core.configuration.model.SearchMarket

interface SymbolSearchView : MessageView {

    fun showSymbols(itemList: MutableList<SymbolSearchSelection>)

    fun showMarkets(marketList: List<SearchMarket>)

    fun showLoading()

    fun hideLoading()
}
