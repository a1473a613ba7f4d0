/*
 * Shows one symbol search result with its code, its description and either an add/remove icon or a
 * detail icon. The move and delete icons are hidden once, when the holder is built. The click
 * handlers are also attached at construction and read the holder's item property when a click
 * happens. bind does not set item, so item must already be non-null when a click arrives, or the
 * !! throws.
 */
package com.mirovel.android.apara.modules.symbolsearch

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.ui.extensions.setGone
import app.ui.extensions.setVisible
import com.mirovel.android.apara.util.ViewBindings
import com.mirovel.android.core.modulesportal.symbolsearch.SymbolSearchItem
import com.mirovel.android.apara.R

class DataViewHolder(parent: ViewGroup,
                     onRowClick: ((SymbolSearchItem) -> Unit)?,
                     onAddRemoveClick: ((SymbolSearchItem) -> Unit)?) : SymbolSearchViewHolder(parent, R.layout.row_my_watch_list_edit_and_symbol_search_data) {
    private val textViewSymbolCode: TextView by ViewBindings.bindView(this, R.id.rowMyWatchListEditAndSymbolSearch_textView_symbolCode)
    private val textViewSymbolDescription: TextView by ViewBindings.bindView(this, R.id.rowMyWatchListEditAndSymbolSearch_textView_symbolDesc)
    private val imageViewAddRemove: ImageView by ViewBindings.bindView(this, R.id.rowMyWatchListEditAndSymbolSearch_imageView_add)
    private val imageViewDelete: ImageView by ViewBindings.bindView(this, R.id.rowMyWatchListEditAndSymbolSearch_imageView_delete)
    private val imageViewMove: ImageView by ViewBindings.bindView(this, R.id.rowMyWatchListEditAndSymbolSearch_imageView_move)
    private val imageViewDetail: ImageView by ViewBindings.bindView(this, R.id.rowMyWatchListEditAndSymbolSearch_imageView_detail)
    private val viewContainer: View by ViewBindings.bindView(this, R.id.rowMyWatchList_linearLayout_itemContainer)

    init {
        // Nothing in this class shows these icons again, so they stay hidden for the whole life of
        // the holder.
        imageViewMove.setGone()
        imageViewDelete.setGone()

        // If the callback is null, the safe call skips the whole invocation, and item!! is never
        // evaluated.
        imageViewAddRemove.setOnClickListener { onAddRemoveClick?.invoke(item!!) }
        viewContainer.setOnClickListener { onRowClick?.invoke(item!!) }
    }

    /**
     * isInWatchList decides which icon appears, and isChecked only matters when it is true. For
     * example, (true, true) shows the check icon, (true, false) shows the grey add icon, and false
     * shows the detail icon.
     */
    override fun bind(symbolSearchItem: SymbolSearchItem, isInWatchList: Boolean, isChecked: Boolean) {
        textViewSymbolCode.text = symbolSearchItem.code
        textViewSymbolDescription.text = " - " + symbolSearchItem.displayDesc
        if (isInWatchList) {
            imageViewDetail.setGone()
            imageViewAddRemove.setVisible()
            if (isChecked) {
                imageViewAddRemove.setImageResource(R.drawable.icon_check)
            } else {
                imageViewAddRemove.setImageResource(R.drawable.icon_add_grey)
            }
        } else {
            imageViewAddRemove.setGone()
            imageViewDetail.setVisible()
        }
    }
}
