/*
 * Adapter for the markets list, where each MarketPageRequest's type picks its row: 1 is a symbol
 * row, 2 a header, 5 an empty-market row, and any other value a SpacerViewHolder. replaceItems
 * swaps the whole list and redraws it. Binding then routes each request to the holder built for
 * its type, and header clicks go to onClickHeader.
 */
package app.markets.ui

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.marketpage.screen.MarketPageRequest
import com.mirovel.android.apara.modules.home.SpacerViewHolder
import com.mirovel.android.apara.modules.marketdetail.MarketItemViewHolder
import com.mirovel.android.apara.modules.marketdetail.MarketViewHolderProviders

class MarketsAdapter(
    private val onClickHeader: (MarketPageRequest) -> Unit,
    private val marketViewHolderProviders: MarketViewHolderProviders
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var summaryItemList = mutableListOf<MarketPageRequest>()
    private var nonHeaderCount = 0

    /**
     * Copies the entries into the adapter's own list, so the adapter does not see later changes to
     * the caller's list until the next call.
     */
    fun replaceItems(list: List<MarketPageRequest>) {
        summaryItemList.clear()
        summaryItemList.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return summaryItemList.size
    }

    override fun getItemViewType(position: Int): Int {
        return summaryItemList[position].type
    }

    /**
     * The casts hold only because onCreateViewHolder built the holder from the same type. Rows
     * without symbolData are left unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            // header row
            2 -> {
                nonHeaderCount = 0
                (holder as MarketHeaderViewHolder).bind(summaryItemList[position], onClickHeader)
            }
            else -> {
                nonHeaderCount++
                val symbol = summaryItemList[position].symbolData

                if (symbol != null)
                    (holder as MarketItemViewHolder)
                        .bind(symbol, summaryItemList[position].market.id)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // 1: symbol row, 2: header, 5: empty market
        return when (viewType) {
            1 -> MarketItemViewHolder(parent, marketViewHolderProviders)
            2 -> MarketHeaderViewHolder(parent)
            5 -> EmptyMarketViewHolder(parent)
            else -> SpacerViewHolder(parent, 0)
        }
    }
}
