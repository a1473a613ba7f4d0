package com.mirovel.android.apara.modules.mywatchlistsymbolremove

import app.base.ui.MessageView
import com.mirovel.android.core.configuration.model.Symbol

/**
 * View driven by the edit presenter: it displays loaded symbols and takes the presenter's progress
 * calls.
 */
interface MyWatchListView : MessageView {
    fun showSymbols(symbolList: List<Symbol>)
}
