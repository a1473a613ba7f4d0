/*
 * Sets up the shared symbol search screen with search, grouping and selection turned off, and a
 * title taken from the launching intent. OK and cancel both just finish. Back returns RESULT_OK
 * with FORCE_REFRESH set to false. Opening an item starts RalriRaActivity for that item.
 */
package com.mirovel.android.apara.modules.symbolsearch

import android.content.Context
import android.content.Intent
import app.symbolsearch.ui.SymbolSearchActivity2
import com.mirovel.android.apara.modules.ralrira.RalriRaActivity
import com.mirovel.android.apara.util.ViewBindings
import com.mirovel.android.core.modulesportal.symbolsearch.SymbolSearchItem

class SymbolSearchActivity : SymbolSearchActivity2() {

    override fun isSearchEnabled(): Boolean = false
    override fun isGroupingEnabled(): Boolean = false
    val isSelectionEnabled: Boolean get() = false
    /**
     * The fallback title is given to both getStringExtra and the elvis operator, so the title is
     * never null.
     */
    override fun getTitleText(): String = ViewBindings.getStringExtra(this, "EXTRA_TITLE", "Sembol Arama") ?: "Sembol Arama"

    override fun onOkClicked() = finish()

    override fun onCancelClicked() = finish()

    override fun openRalriRa(symbolSearchItem: SymbolSearchItem) {
        startActivity(RalriRaActivity.createIntent(this, symbolSearchItem))
    }

    override fun onBackPressed() {
        // The result has to be set before super.onBackPressed finishes the activity.
        setResult(RESULT_OK, Intent().putExtra("FORCE_REFRESH", false))
        super.onBackPressed()
    }

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, SymbolSearchActivity::class.java).putExtra("EXTRA_TITLE", "Sembol Arama")
        }
    }
}
