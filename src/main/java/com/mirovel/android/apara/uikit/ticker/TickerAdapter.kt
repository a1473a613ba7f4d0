/*
 * Adapter that makes a short symbol list look endless: it reports Int.MAX_VALUE items whenever it
 * has symbols and maps each position back onto the list with a modulo. TickerViewHolder fills a
 * row with the symbol code, last price, percentage, and a direction icon and colour. setSymbols
 * only swaps the list, so the caller must notify the adapter afterwards.
 */
package com.mirovel.android.apara.uikit.ticker

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.mirovel.android.apara.util.bindView
import app.ui.extensions.inflateChild
import app.ui.extensions.setInvisible
import app.ui.extensions.setVisible
import com.mirovel.android.core.model.ValueDirection
import com.mirovel.android.core.modulesportal.marketandmypage.model.SymbolDataItem
import com.mirovel.android.apara.R

class TickerAdapter : RecyclerView.Adapter<TickerAdapter.TickerViewHolder>() {

    private var symbols: List<SymbolDataItem> = listOf()

    override fun onBindViewHolder(viewHolder: TickerViewHolder, position: Int) {
        // Example: with 3 symbols, position 7 binds symbols[1].
        viewHolder.bind(symbols[position % symbols.size])
    }

    /**
     * Returning 0 for an empty list means onBindViewHolder's modulo never sees a size of zero.
     */
    override fun getItemCount(): Int = if (symbols.isEmpty()) 0 else Int.MAX_VALUE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TickerViewHolder = TickerViewHolder(parent)

    fun setSymbols(symbolList: List<SymbolDataItem>) {
        symbols = symbolList
    }

    class TickerViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(parent.inflateChild(R.layout.row_main_ticker)) {

        private val textViewSymbolCode: TextView by bindView(R.id.rowMainTicker_textView_symbolCode)
        private val imageViewChangeDirection: ImageView by bindView(R.id.rowMainTicker_imageView_changeDirection)
        private val textViewPrice: TextView by bindView(R.id.rowMainTicker_textView_price)
        private val textViewPercentage: TextView by bindView(R.id.rowMainTicker_textView_percentage)

        fun bind(symbolDataItem: SymbolDataItem) {
            textViewSymbolCode.text = symbolDataItem.displayCode

            // The percent sign goes before the value, so a difference of 1.25 shows as %1.25.
            textViewPercentage.text = "%${symbolDataItem.percentageDailyDifference}"
            textViewPrice.text = symbolDataItem.symbolLastPrice

            symbolDataItem.dailyChangeDirection.let {
                // Every branch sets the image, visibility and colour, because a recycled row keeps
                // whatever the previous symbol set.
                when (it) {
                    ValueDirection.POSITIVE -> {
                        imageViewChangeDirection.setImageResource(R.drawable.icon_up_green)
                        imageViewChangeDirection.setVisible()
                        textViewPercentage.setTextColor(ContextCompat.getColor(itemView.context, R.color.green))
                    }
                    ValueDirection.NEGATIVE -> {
                        imageViewChangeDirection.setImageResource(R.drawable.icon_down_red)
                        imageViewChangeDirection.setVisible()
                        textViewPercentage.setTextColor(ContextCompat.getColor(itemView.context, R.color.red))
                    }
                    else -> {
                        imageViewChangeDirection.setImageResource(R.drawable.icon_same_grey)
                        // Any direction other than POSITIVE or NEGATIVE lands here: the grey icon
                        // is set but hidden.
                        imageViewChangeDirection.setInvisible()
                        textViewPercentage.setTextColor(ContextCompat.getColor(itemView.context, R.color.brown_grey))
                    }
                }
            }
        }
    }
}
