/*
 * Runs symbol searches through a SymbolSearchHelper and turns each result into the rows the view
 * shows. setParite starts market loading, and onMarketsLoaded puts an all-markets entry first and
 * then searches the last query. search and onMarketSelected change the query or the market filter
 * and search again. onSymbolsLoaded rebuilds the shared items list, with popular symbols first
 * when no market is chosen and the query is blank.
 */
package app.symbolsearch.ui

import app.core.module.CoreSdk
import com.mirovel.android.apara.modules.symbolsearch.SymbolSearchSelection
import com.mirovel.android.core.configuration.model.Group
import com.mirovel.android.core.configuration.model.SearchMarket
import com.mirovel.android.core.modulesportal.symbolsearch.SearchResultMode
import com.mirovel.android.core.modulesportal.symbolsearch.SymbolSearchHelper
import com.mirovel.android.core.modulesportal.symbolsearch.SymbolSearchItem
import com.mirovel.android.core.modulesportal.symbolsearch.SymbolSearchState

class SymbolSearchPresenter(private val view: SymbolSearchView) : SymbolSearchHelper.Callback() {

    /**
     * Options are fixed once, at creation; later calls only change the market filter.
     */
    private val helper by lazy {
        val helper = SymbolSearchHelper.create(this)
        val options = helper.getOptions()
        options.setSearchType(1)
        options.setResultMode(SearchResultMode.RETURN_ALL)
        options.setResultCount(3)
        return@lazy helper
    }

    /**
     * Empty means no market filter, matching the all-markets entry.
     */
    private var selectedMarketId = ""
    private var query = ""

    private val items: MutableList<SymbolSearchSelection> = mutableListOf()

    /**
     * True adds the Parite group as a market filter and calls showLoading; false calls
     * hideLoading. Markets are loaded either way.
     */
    fun setParite(value: Boolean) {
        if (value) {
            helper.getOptions().addMarket(SearchMarket.create(Group.PARITE.id, Group.PARITE.name))
            view.showLoading()
        } else {
            helper.getOptions()
            view.hideLoading()
        }
        helper.loadMarkets()
    }

    /**
     * Fills items with a header row and five fixed symbols looked up by name in the symbol store.
     */
    fun loadDefaultSymbols() {
        items.clear()
        items.add(0, SymbolSearchSelection(null, true, "POPÜLER SEMBOLLER"))
        items.add(1, SymbolSearchSelection(SymbolSearchItem.create(CoreSdk.getSymbolStore().findSymbolByName("USD/TRL"), "", false, false, SymbolSearchItem.Type.NONE.getValue())))
        items.add(2, SymbolSearchSelection(SymbolSearchItem.create(CoreSdk.getSymbolStore().findSymbolByName("EUR/TRL"), "", false, false, SymbolSearchItem.Type.NONE.getValue())))
        items.add(3, SymbolSearchSelection(SymbolSearchItem.create(CoreSdk.getSymbolStore().findSymbolByName("XU100"), "", false, false, SymbolSearchItem.Type.NONE.getValue())))
        items.add(4, SymbolSearchSelection(SymbolSearchItem.create(CoreSdk.getSymbolStore().findSymbolByName("XU050"), "", false, false, SymbolSearchItem.Type.NONE.getValue())))
        items.add(5, SymbolSearchSelection(SymbolSearchItem.create(CoreSdk.getSymbolStore().findSymbolByName("SGLD"), "", false, false, SymbolSearchItem.Type.NONE.getValue())))
    }

    fun search(searchString: String) {
        query = searchString
        helper.search(searchString)
    }

    /**
     * Mutates the helper's list in place. With a null list, no markets are shown but the search
     * still runs.
     */
    override fun onMarketsLoaded(markets: MutableList<SearchMarket>?) {
        super.onMarketsLoaded(markets)
        // An entry with an empty id stands for all markets
        markets?.add(0, SearchMarket.create("", "Tüm Semboller"))
        markets?.let { view.showMarkets(it) }
        helper.search(query)
    }

    /**
     * Clearing first keeps at most one market filter, and an empty id leaves none. Example:
     * picking the all-markets entry sets selectedMarketId to "", so a blank query then shows the
     * popular list.
     */
    fun onMarketSelected(item: SearchMarket) {
        helper.getOptions().clearMarkets()
        selectedMarketId = item.id
        if (item.id.isNotEmpty()) {
            helper.getOptions().addMarket(SearchMarket.create(item.id, item.name))
        }
        helper.search(query)
    }

    override fun onSymbolsLoaded(symbols: MutableList<SymbolSearchItem>?, symbolSearchState: SymbolSearchState?) {
        // A null state leaves items untouched, and the previous rows are shown again.
        if (symbolSearchState != null) {
           if (selectedMarketId.isEmpty()) {
               // Example: with no market and the query "  ", trim gives an empty string. The six
               // popular rows come first and the results are appended after them.
               if (query.trim().isEmpty()) {
                   loadDefaultSymbols()
               } else {
                   items.clear()
               }
            } else {
                items.clear()
            }

            if (symbolSearchState.isGrouped()) {
                // Groups symbols under a header per first character of the display code
                val filtered = symbols?.filter { !it.displayCode.isNullOrBlank() }
                // groupBy keeps the order of first appearance. Codes AKBNK, ARCLK and BIMAS give
                // header A with two rows, then header B with one row.
                val groups = filtered?.groupBy { it.displayCode.first() }
                groups?.forEach { group ->
                    items.add(SymbolSearchSelection(null, true, group.key.toString()))
                    val selections = group.value.map { SymbolSearchSelection(it) }
                    items.addAll(selections)
                }
            } else {
                items.addAll(symbols?.filter { !it.displayCode.isNullOrBlank() }?.map {
                    SymbolSearchSelection(it)
                } ?: mutableListOf())
            }
        }

        view.showSymbols(items)
    }
}
