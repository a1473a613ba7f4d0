/*
 * Adds symbols picked on the search screen to the watchlist through a MyPageEditHelper created
 * without a listener. Each add is saved at once, and a refused add shows an error message on the
 * view.
 */
package com.mirovel.android.apara.modules.mywatchlistsymbolremove

import com.mirovel.android.apara.uikit.alarm.AlarmStatus
import com.mirovel.android.core.modulesportal.marketandmypage.mypageedit.MyPageEditHelper
import com.mirovel.android.core.modulesportal.symbolsearch.SymbolSearchItem

class MyWatchListSearchPresenter constructor(viewable: MyWatchListSearchView)  {

    private val myPageEditHelper: MyPageEditHelper by lazy {
        MyPageEditHelper.create(null)
    }

    private val view = viewable

    fun reset() {
    }

    /**
     * Function value, not a method, so it can be passed as the search screen's per-item check.
     */
    val canAddSymbol = { symbolSearchItem: SymbolSearchItem ->
        myPageEditHelper.getEditor().isAllowed(symbolSearchItem)
    }

    fun addSymbol(symbol: SymbolSearchItem) {

        if (myPageEditHelper.isAllowed(symbol)) {
            myPageEditHelper.add(symbol)
        }else{
            // If the symbol is not allowed, tryAdd is tried, and the error message appears only
            // when that also fails.
            if(!myPageEditHelper.tryAdd(symbol)){
                view.showMessage("Listenize en fazla 100 adet sembol ekleyebilirsiniz.",
                        AlarmStatus.ERROR);
            }
        }

        // Saves after every selection, even when nothing was added.
        myPageEditHelper.save()

    }


}
