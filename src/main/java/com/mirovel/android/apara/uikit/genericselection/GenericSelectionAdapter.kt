/*
 * Holds its own copy of the items for a selection list and makes one GenericSelectionViewHolder
 * per row, handing each the caller's lambdas so a row shows textProvider's string and reports its
 * item when tapped.
 */
package com.mirovel.android.apara.uikit.genericselection

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

internal class GenericSelectionAdapter<T>(
        private val textProvider: (T) -> String,
        private val onClickListener: (T) -> Unit
) : RecyclerView.Adapter<GenericSelectionViewHolder<T>>() {

    private val items: MutableList<T> = mutableListOf()

    override fun onBindViewHolder(holder: GenericSelectionViewHolder<T>, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Copies the given list instead of keeping it, so later changes to the caller's list appear
     * only after another setItems call.
     */
    fun setItems(items: List<T>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GenericSelectionViewHolder<T> {
        return GenericSelectionViewHolder(parent, textProvider, onClickListener)
    }
}
