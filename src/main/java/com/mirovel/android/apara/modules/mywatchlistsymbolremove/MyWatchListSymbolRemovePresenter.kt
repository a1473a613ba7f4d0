/*
 * Loads and saves the watchlist through a MyPageEditHelper that has this presenter as its
 * listener. refresh shows progress and resets the helper. onSymbolsLoaded dismisses the progress
 * and sends the list to the view. updateSymbols writes the edited order back through the helper.
 */
package com.mirovel.android.apara.modules.mywatchlistsymbolremove

import com.mirovel.android.core.configuration.model.Symbol
import com.mirovel.android.core.modulesportal.marketandmypage.mypageedit.MyPageEditHelper
import com.mirovel.android.core.modulesportal.marketandmypage.mypageedit.MyPageEditListener

class MyWatchListSymbolRemovePresenter(viewable: MyWatchListView) : MyPageEditListener {

    private var view: MyWatchListView = viewable

    private var symbols: MutableList<Symbol> = ArrayList()
    private val myPageEditHelper: MyPageEditHelper by lazy {
        MyPageEditHelper.create(this)
    }
    fun refresh() {
        this.view.showProgress()
        this.myPageEditHelper.reset()
    }

    override fun onSymbolsLoaded(symbolList: List<Symbol>?) {
        this.view.dismissProgress()

        // Filled only while empty, so it keeps the first non-null list that loads.
        if (this.symbols.isEmpty() && symbolList != null) {
            this.symbols.addAll(symbolList)
        }
        // A null result dismisses the progress but leaves the displayed list unchanged.
        if (symbolList != null) {
            view.showSymbols(symbolList)
        }
    }

    fun updateSymbols(symbolList: List<Symbol>) {
        this.myPageEditHelper.setSymbols(symbolList)
    }

}
