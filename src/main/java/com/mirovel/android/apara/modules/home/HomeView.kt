/*
 * Callbacks HomeMarketPresenter uses to show loading, the loaded symbols with their config map,
 * errors and a warning label.
 */
package com.mirovel.android.apara.modules.home

import app.config.MainPageCurrency
import com.mirovel.android.core.modulesportal.marketandmypage.model.SymbolDataItem

interface HomeView {

    fun showLoading()

    fun showItems(symbolItems: Map<String, MainPageCurrency>, items: List<SymbolDataItem>)

    fun showError(message: String)

    fun showWarning(message: String)
}
