/*
 * Row holder for a watchlist editing list that inflates the shared row layout and sets it up once
 * for removal and reordering, with the add and detail icons hidden and the delete and move icons
 * shown. bind only fills in the two texts.
 */
package com.mirovel.android.apara.modules.mywatchlistsymbolremove

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.ui.extensions.setGone
import app.ui.extensions.setVisible
import com.mirovel.android.apara.util.bindView
import com.mirovel.android.core.configuration.model.Symbol
import com.mirovel.android.apara.R

class MyWatchListSymbolViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.row_my_watch_list_edit_and_symbol_search_data, parent, false)
) {

    private val textViewCode: TextView by bindView(R.id.rowMyWatchListEditAndSymbolSearch_textView_symbolCode)
    private val textViewDesc: TextView by bindView(R.id.rowMyWatchListEditAndSymbolSearch_textView_symbolDesc)
    private val imageViewDelete: ImageView by bindView(R.id.rowMyWatchListEditAndSymbolSearch_imageView_delete)
    private val imageViewMove: ImageView by bindView(R.id.rowMyWatchListEditAndSymbolSearch_imageView_move)
    private val imageViewAdd: ImageView by bindView(R.id.rowMyWatchListEditAndSymbolSearch_imageView_add)
    private val imageViewDetail: ImageView by bindView(R.id.rowMyWatchListEditAndSymbolSearch_imageView_detail)

    /**
     * These icon states are set once per holder, not per bind, so every recycled row keeps the
     * same delete-and-move layout.
     */
    init {
        imageViewAdd.setGone()
        imageViewDetail.setGone()
        imageViewDelete.setVisible()
        imageViewMove.setVisible()
    }

    fun bind(symbol: Symbol) {
        textViewCode.text = symbol.displayCode
        // The description starts with " - " so it reads as a suffix after the code shown in the
        // text view beside it.
        textViewDesc.text = " - ${symbol.displayDesc}"
    }
}
