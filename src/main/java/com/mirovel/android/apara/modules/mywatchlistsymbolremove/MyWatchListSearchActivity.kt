/*
 * Configures the shared symbol search screen for adding to the watchlist, with free-text search
 * off and grouping on. Each selected symbol is handed to the presenter, which adds and saves it
 * straight away. OK and back both close this screen and start a new edit screen, which reloads the
 * list with the additions. The previous edit screen closes itself when this one returns.
 */
package com.mirovel.android.apara.modules.mywatchlistsymbolremove

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.symbolsearch.ui.SymbolSearchActivity2
import com.mirovel.android.core.modulesportal.symbolsearch.SymbolSearchItem

class MyWatchListSearchActivity : SymbolSearchActivity2(), MyWatchListSearchView {

    companion object {
        fun newIntent(context: Context) = Intent(context, MyWatchListSearchActivity::class.java)
    }

    /**
     * Created with the activity instance itself, so it can show messages from the moment the
     * activity is constructed.
     */
    private val presenter: MyWatchListSearchPresenter = MyWatchListSearchPresenter(this)

    /**
     * Searching can be enable or disabled, define your behaviour
     **/
    override fun isSearchEnabled() = false

    /**
     * Grouping request can be enable or disabled, define your behaviour
     **/
    override fun isGroupingEnabled() = true

    override fun getFocusView() = false

    /**
     * Called when a symbol selected.
     */
    override fun onSymbolSelected(symbolSearchItem: SymbolSearchItem) {

        presenter.addSymbol(symbolSearchItem)
        attachFocusView()

    }

    /**
     * Passes the presenter's check function through unchanged, for the base screen to call.
     */
    override fun canAddSymbol() = presenter.canAddSymbol

    override fun getTitleText() = "Sembol Ekleyin"

    override fun onOkClicked() {
        presenter.reset()
        setResult(Activity.RESULT_OK, Intent())
        finish()
        // The new edit screen loads the saved list, while the old one finishes on receiving this
        // result.
        startActivity(MyWatchListRemoveActivity.newIntent(this@MyWatchListSearchActivity).putExtras(Bundle()))
    }

    override fun onCancelClicked() {
        // Cancel sets no result and starts no new edit screen.
        finish()
    }

    override fun onBackPressed() {
        presenter.reset()
        setResult(Activity.RESULT_OK, Intent())
        finish()
        startActivity(MyWatchListRemoveActivity.newIntent(this@MyWatchListSearchActivity).putExtras(Bundle()))
    }


}
