/*
 * Shows symbol rows in a RecyclerView with one holder type. Each row is bound with the shared
 * marketId, so the provider lambdas can pick columns per market.
 */
package com.mirovel.android.apara.modules.marketdetail

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.mirovel.android.core.modulesportal.marketandmypage.model.SymbolDataItem

class MarketViewAdapter(
    private val providers: MarketViewHolderProviders
) : RecyclerView.Adapter<MarketItemViewHolder>() {

    private val items = mutableListOf<SymbolDataItem>()
    /**
     * Changing this does not refresh rows by itself, so set it before setItems or before the next
     * notify.
     */
    var marketId: String = ""

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: MarketItemViewHolder, position: Int) {
        holder.bind(items[position], marketId)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MarketItemViewHolder {
        return MarketItemViewHolder(parent, providers)
    }

    /**
     * Copies the caller's list into the adapter's own list and redraws every row.
     */
    fun setItems(list: List<SymbolDataItem>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }
}
