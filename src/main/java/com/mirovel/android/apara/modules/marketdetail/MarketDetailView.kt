/*
 * Screen contract driven by the presenter: loading state, market title, icon visibility and the
 * symbol rows.
 */
package com.mirovel.android.apara.modules.marketdetail

import com.mirovel.android.core.modulesportal.marketandmypage.model.SymbolDataItem

interface MarketDetailView {
    fun showMarket(marketId: String, marketName: String)
    fun setIconsVisible(visible: Boolean)
    fun showLoading()
    fun showSymbols(symbols: List<SymbolDataItem>)
}
