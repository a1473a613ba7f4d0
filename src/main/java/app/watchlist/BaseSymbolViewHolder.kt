/*
 * Base for watch-list row holders. It inflates the given layout into the parent without attaching
 * it, and it remembers the last item bound so that callers can read that item back from the
 * holder.
 */
package app.watchlist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.mirovel.android.core.modulesportal.marketandmypage.model.SymbolDataItem
import com.mirovel.android.core.modulesportal.ralrira.model.GraphDataPoint

abstract class BaseSymbolViewHolder(parent: ViewGroup, layout: Int, symbolDataItemCallback: SymbolItemCallback) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false)) {

    var symbolDataItem: SymbolDataItem? = null
        private set

    open fun bind(symbolDataItem: SymbolDataItem, list: List<GraphDataPoint>?) {
        this.symbolDataItem = symbolDataItem
    }

}
