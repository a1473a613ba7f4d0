/*
 * Base row holder for symbol search that inflates the given layout into the parent. bind and
 * bindHeader are open no-ops that subclasses override as needed. bindText does nothing and cannot
 * be overridden.
 */
package com.mirovel.android.apara.modules.symbolsearch

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.extensions.inflateChild
import com.mirovel.android.core.modulesportal.symbolsearch.SymbolSearchItem

abstract class SymbolSearchViewHolder(parent: ViewGroup, layoutRes: Int) : RecyclerView.ViewHolder(parent.inflateChild(layoutRes)) {

    /**
     * Stays null until a caller sets it, and DataViewHolder's click handlers dereference it with
     * !!.
     */
    var item: SymbolSearchItem? = null

    open fun bind(symbolSearchItem: SymbolSearchItem, isInWatchList: Boolean, isChecked: Boolean) {
    }

    open fun bindHeader(header: String) {
    }

    fun bindText(text: String?) {
    }
}
