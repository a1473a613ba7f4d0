/*
 * Lets the user pick a symbol from a search screen for technical analysis, with search and
 * grouping turned off. The chosen item is returned as a marshalled extra on the activity result.
 */
package com.mirovel.android.apara.modules.technicalanalysis

import android.content.Intent
import com.mirovel.android.core.modulesportal.symbolsearch.SymbolSearchItem
import app.symbolsearch.ui.SymbolSearchActivity2
import lib.parcel.ParcelUtils

class TechnicalAnalysisSymbolSearchActivity : SymbolSearchActivity2() {
    companion object {
        /**
         * Passed to setResult as the result code, so the receiver sees this value rather than
         * RESULT_OK.
         */
        private var resultCode = 12487

        private var extraSymbolSearchItemKey = "EXTRAS_SYMBOL_SEARCH_ITEM"
    }

    override fun getFocusView() = false

    override fun getTitleText() = "Sembol Arayın"

    /**
     * Stores the picked item under extraSymbolSearchItemKey, marshalled by ParcelUtils. It only
     * sets the result; the screen closes later through onOkClicked or onCancelClicked, and both
     * just call finish.
     */
    override fun openRalriRa(symbolSearchItem: SymbolSearchItem) {
        setResult(resultCode, Intent().apply {
            putExtra(extraSymbolSearchItemKey, ParcelUtils.marshall(symbolSearchItem))
        })

    }

    override fun onCancelClicked() {
        finish()
    }

    override fun onOkClicked() {
        finish()
    }

    override fun isSearchEnabled() = false

    override fun isGroupingEnabled() = false

}
