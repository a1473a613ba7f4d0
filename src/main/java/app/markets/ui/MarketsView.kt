/*
 * Receives the rows to display; MarketsFragment implements it for MarketsPresenter results.
 */
package app.markets.ui

import app.marketpage.screen.MarketPageRequest

interface MarketsView {
    fun showMarkets(list: List<MarketPageRequest>)
}
