/*
 * Binds a market header row. The title gets a color and trailing icon picked by market id, the
 * column labels switch between a buy/sell layout and a last-price layout, and tapping the all
 * label hands the bound request to the caller's listener.
 */
package app.markets.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.marketpage.screen.MarketPageRequest
import app.ui.extensions.setDrawableRight
import app.ui.extensions.setGone
import app.ui.extensions.setTextColorRes
import app.ui.extensions.setVisible
import com.mirovel.android.apara.util.bindView
import com.mirovel.android.apara.R

class MarketHeaderViewHolder(parent: ViewGroup) :
    RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context)
            .inflate(R.layout.row_markets_header, parent, false)
    ) {

    private val textViewTitle: TextView by bindView(R.id.rowMarketsHeader_textView_title)
    private val textViewAll: TextView by bindView(R.id.rowMarketsHeader_textView_all)
    private val textViewBuy: TextView by bindView(R.id.rowMarketsHeader_textView_buy)
    private val textViewLastPriceAndSell: TextView by
        bindView(R.id.rowMarketsHeader_textView_lastPriceAndSell)

    /**
     * Every branch sets both visibility and text, because RecyclerView reuses holders and a row
     * must not keep the columns of the market it showed before. For example, market id "15" shows
     * Alış and Satış, while "7" hides the buy column and shows Son Fiyat.
     */
    fun bind(
        summaryItem: MarketPageRequest,
        itemViewClickListener: (MarketPageRequest) -> Unit
    ) {
        textViewTitle.text = summaryItem.text
        styleByMarketId(summaryItem.market.id, textViewTitle)
        // Markets "15" and "2" show separate buy and sell columns
        when (summaryItem.market.id) {
            "15", "2" -> {
                textViewBuy.setVisible()
                textViewBuy.text = "Alış"
                textViewLastPriceAndSell.text = "Satış"
            }
            else -> {
                textViewBuy.setGone()
                textViewLastPriceAndSell.text = "Son Fiyat"
            }
        }
        // A new listener is set on each bind, so the click reports the request this row shows now.
        textViewAll.setOnClickListener { itemViewClickListener(summaryItem) }
    }

    // Sets the text color and trailing icon for the given market id
    fun styleByMarketId(marketId: String, textView: TextView) {
        // Each branch sets both color and drawable, so a recycled title keeps no styling from an
        // earlier market id. Ids match as exact strings, so "1" gets the blue default.
        when (marketId) {
            "01" -> {
                textView.setTextColorRes(R.color.green)
                textView.setDrawableRight(R.drawable.icon_up_green, 10)
            }
            "02" -> {
                textView.setTextColorRes(R.color.red)
                textView.setDrawableRight(R.drawable.icon_down_red, 10)
            }
            "03" -> {
                textView.setTextColorRes(R.color.black)
                textView.setDrawableRight(R.drawable.icon_process, 10)
            }
            else -> {
                textView.setTextColorRes(R.color.blue)
                textView.setDrawableRight(0, 0)
            }
        }
    }
}
