/*
 * BaseAdapter for a pinned-section ListView. Each SymbolSearchSelection with a null item is a
 * pinned header row showing its text, and every other selection is a data row bound to its item.
 * Views are recycled through a SymbolSearchViewHolder kept in the view's tag. The optional canAdd
 * callback decides whether data rows show an action icon at all and which icon they show.
 */
package com.mirovel.android.apara.modules.symbolsearch

import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.mirovel.android.core.modulesportal.symbolsearch.SymbolSearchItem
import de.halfbit.pinnedsection.PinnedSectionListView

/**
 * List adapter of the symbol search: pinned header rows and symbol rows. With canAdd set, rows show
 * the add icon, or the check icon once the symbol can no longer be added.
 */
class SymbolSearchAdapter(
    private val isSearchEnabled: Boolean,
    private val isSelectionEnabled: Boolean,
    private val isGroupingEnabled: Boolean,
    private val onRowClick: (SymbolSearchItem) -> Unit,
    private val onAddRemoveClick: (SymbolSearchItem) -> Unit,
    private val canAdd: ((SymbolSearchItem) -> Boolean)?
) : BaseAdapter(), PinnedSectionListView.PinnedSectionListAdapter {

    private var items: MutableList<SymbolSearchSelection> = mutableListOf()

    fun setItems(list: MutableList<SymbolSearchSelection>) {
        // Copies the list, so the caller's later edits have no effect until the next setItems.
        items = list.toMutableList()
        notifyDataSetChanged()
    }

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): SymbolSearchSelection = items[position]

    /**
     * Ids are positions, so they change whenever the list changes and are not stable.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getViewTypeCount(): Int = 2

    /**
     * ListView recycles views per type, so the convertView arriving here always matches the row
     * kind.
     */
    override fun getItemViewType(position: Int): Int =
        if (items[position].item == null) RowType.HEADER.value else RowType.DATA.value

    override fun isItemViewTypePinned(viewType: Int): Boolean = viewType == RowType.HEADER.value

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val selection = items[position]
        // A reused view carries its holder in its tag; a new holder is created only when there is
        // no view to reuse.
        val holder = convertView?.tag as? SymbolSearchViewHolder
            ?: if (selection.item == null) HeaderViewHolder(parent) else DataViewHolder(parent, onRowClick, onAddRemoveClick)
        // Stores the holder in the tag so that the next reuse of this view finds it.
        holder.itemView.tag = holder
        val item = selection.item
        if (item == null) {
            // A header with null text shows as blank instead of failing.
            holder.bindHeader(selection.text ?: "")
        } else {
            holder.item = item
            // canAdd null gives (false, false). A canAdd returning true gives (true, false), the
            // add icon. A canAdd returning false gives (true, true), the check icon.
            holder.bind(item, canAdd != null, canAdd?.invoke(item) == false)
        }
        return holder.itemView
    }
}
