/*
 * Feeds watch-list symbols to a RecyclerView and picks a grid or list row holder based on
 * layoutMode at the moment each holder is created. Items and graph data are kept apart: each bind
 * looks up the graph points by the item's cloudCode. setItems replaces the whole list, and
 * setGraphData replaces the whole map.
 */
package app.watchlist

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.mirovel.android.core.configuration.model.Symbol
import com.mirovel.android.core.modulesportal.marketandmypage.model.SymbolDataItem
import com.mirovel.android.core.modulesportal.ralrira.model.GraphDataPoint

class SymbolAdapter(private val listener: SymbolItemCallback) : RecyclerView.Adapter<BaseSymbolViewHolder>() {

    private val items: MutableList<SymbolDataItem> = ArrayList()

    /**
     * Keyed by cloudCode; an item with no entry is bound with null graph data.
     */
    private val graphData: MutableMap<String, List<GraphDataPoint>> = LinkedHashMap()

    private var updatesEnabled = true
    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseSymbolViewHolder {
        // Existing holders keep their type, so changing layoutMode takes effect only when holders
        // are created again.
        return if (layoutMode == LayoutMode.GRID) {
            GridSymbolViewHolder(parent, listener)
        } else {
            LinearSymbolViewHolder(parent, listener)
        }
    }

    override fun onBindViewHolder(holder: BaseSymbolViewHolder, position: Int) {

        holder.symbolDataItem?.let { listener.onSymbolRemove(it) }

        holder.bind(items[position], graphData[items[position].cloudCode])

        holder.symbolDataItem?.let { listener.onSymbolAdd(it as Symbol) }
    }

    fun setItems(reItems: List<SymbolDataItem>) {
        if (updatesEnabled) {
            items.clear()
            items.addAll(reItems)
            // The full list changes at once, so every row is rebound.
            notifyDataSetChanged()
        }
    }

    fun setGraphData(reGraphData: Map<String, List<GraphDataPoint>>) {
        graphData.clear()
        graphData.putAll(reGraphData)
    }

    /**
     * Defaults to LIST, which matches the fragment's first layout.
     */
    var layoutMode = LayoutMode.LIST
}
