/*
 * Row view for the selection list: it inflates row_generic_selection_list into the parent and, on
 * each bind, sets the text from textProvider and resets the click listener.
 */
package com.mirovel.android.apara.uikit.genericselection

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mirovel.android.apara.util.bindView
import app.ui.extensions.inflateChild
import com.mirovel.android.apara.R

internal class GenericSelectionViewHolder<T>(
        parent: ViewGroup,
        private val textProvider: (T) -> String,
        private val onClickListener: (T) -> Unit
) : RecyclerView.ViewHolder(parent.inflateChild(R.layout.row_generic_selection_list)) {

    private val textView: TextView by bindView(R.id.rowGenericSelectionList_textView)

    fun bind(item: T) {
        textView.text = textProvider.invoke(item)
        // Set again on every bind, so a recycled row reports its current item, not the one it
        // showed before.
        itemView.setOnClickListener { onClickListener.invoke(item) }
    }
}
