/*
 * Section header row in the symbol search list that puts the given header string in its text view.
 * The base bindHeader is called first, although it does nothing.
 */
package com.mirovel.android.apara.modules.symbolsearch

import android.view.ViewGroup
import android.widget.TextView
import com.mirovel.android.apara.util.ViewBindings
import com.mirovel.android.apara.R

class HeaderViewHolder(parent: ViewGroup) : SymbolSearchViewHolder(parent, R.layout.row_symbol_search_header) {

    private val textView: TextView by ViewBindings.bindView(this, R.id.rowSymbolSearchHeader_textView)

    override fun bindHeader(header: String) {
        super.bindHeader(header)
        textView.text = header
    }

}
