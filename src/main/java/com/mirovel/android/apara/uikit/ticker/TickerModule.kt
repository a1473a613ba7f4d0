/*
 * View contract for a ticker that shows a symbol list and can resume automatic scrolling.
 */
package com.mirovel.android.apara.uikit.ticker

import app.base.ui.MessageView
import com.mirovel.android.core.modulesportal.marketandmypage.model.SymbolDataItem

interface TickerModule : MessageView {

    fun resumeAutoScroll()

    fun showSymbols(symbols: List<SymbolDataItem>)
}
