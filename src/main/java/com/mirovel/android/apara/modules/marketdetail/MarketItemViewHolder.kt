/*
 * Renders one symbol row of a market list inside a RecyclerView. bind asks each function in
 * MarketViewHolderProviders for a value, given the market id and the item. It shows a view with
 * that value, or hides the view when the value is null. It then hides any column whose two rows
 * are both hidden. Direction fields pick the arrow icon and the change colours, and a click hands
 * the same market id and item back to the providers. Every bind sets each view's visibility, text
 * or colour again, so nothing carries over when a recycled holder shows another symbol.
 */
package com.mirovel.android.apara.modules.marketdetail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mirovel.android.apara.util.bindView
import com.mirovel.android.core.model.ValueDirection
import app.ui.extensions.isGone
import app.ui.extensions.setBackgroundColorRes
import app.ui.extensions.setGone
import app.ui.extensions.setInvisible
import app.ui.extensions.setTextColorRes
import app.ui.extensions.setVisible
import com.mirovel.android.core.modulesportal.marketandmypage.model.SymbolDataItem
import com.mirovel.android.apara.R

/**
 * Inflates row_markets_item against the parent without attaching it, as a RecyclerView row must
 * be; the providers decide all of the row's content.
 */
class MarketItemViewHolder(parent: ViewGroup,
                           private val providers: MarketViewHolderProviders) :
        RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_markets_item, parent, false)) {

    /**
     * The provider calls must run before the column checks further down, because those checks read
     * the visibility these calls have just set.
     */
    fun bind(item: SymbolDataItem, marketId: String) {

        // The first apply runs with the returned text as receiver and returns it, so the fallback
        // after ?: runs only when the provider returns null; for example, a null description hides
        // just that line while the name stays.
        providers.displayCodeProvider.invoke(marketId, item)?.apply { textViewSymbolNameMarket.setVisible(); textViewSymbolNameMarket.text = this } ?: apply { textViewSymbolNameMarket.setGone() }

        providers.displayDescProvider.invoke(marketId, item)?.apply { textViewSymbolMarketDescription.setVisible(); textViewSymbolMarketDescription.text = this } ?: apply { textViewSymbolMarketDescription.setGone() }


        // Top and bottom values of the change column; when both providers return null, the whole
        // change column is hidden further down.
        providers.topColumnChangeValue.invoke(marketId, item)?.apply { textViewChangePercent.setVisible(); textViewChangePercent.text = this } ?: apply { textViewChangePercent.setGone() }
        providers.bottomColumnChangeValue.invoke(marketId, item)?.apply { textViewChange.setVisible(); textViewChange.text = this } ?: apply { textViewChange.setGone() }


        // First column pair: if topColumn1Value gives "12.40" and bottomColumn1Value gives null,
        // the price shows, the time is gone, and the first column stays visible.
        providers.topColumn1Value.invoke(marketId, item)?.apply { textViewSymbolBuyPrice.setVisible(); textViewSymbolBuyPrice.text = this } ?: apply { textViewSymbolBuyPrice.setGone() }
        providers.bottomColumn1Value.invoke(marketId, item)?.apply { textViewBuyTime.setVisible(); textViewBuyTime.text = this } ?: apply { textViewBuyTime.setGone() }


        providers.topColumn2Value.invoke(marketId, item)?.apply { textViewSymbolLastPriceAndSell.setVisible(); textViewSymbolLastPriceAndSell.text = this } ?: apply { textViewSymbolLastPriceAndSell.setGone() }
        providers.bottomColumn2Value.invoke(marketId, item)?.apply { textViewSellAndLastPriceTime.setVisible(); textViewSellAndLastPriceTime.text = this } ?: apply { textViewSellAndLastPriceTime.setGone() }


        // The icon provider returns a drawable resource id rather than text; null hides the icon.
        providers.iconProvider.invoke(marketId, item)?.apply { imageViewSymbolNameMarketIcon.setVisible(); imageViewSymbolNameMarketIcon.setImageResource(this) } ?: kotlin.run { imageViewSymbolNameMarketIcon.setGone() }

        // A column is hidden only when both of its text rows are hidden
        if (textViewSymbolNameMarket.isGone() && textViewSymbolMarketDescription.isGone()) linearLayoutSymbolInfoColumn.setGone() else linearLayoutSymbolInfoColumn.setVisible()
        if (textViewSymbolBuyPrice.isGone() && textViewBuyTime.isGone()) linearLayoutFirstColumn.setGone() else linearLayoutFirstColumn.setVisible()
        if (textViewSymbolLastPriceAndSell.isGone() && textViewSellAndLastPriceTime.isGone()) linearLayoutSecondColumn.setGone() else linearLayoutSecondColumn.setVisible()
        if (textViewChangePercent.isGone() && textViewChange.isGone()) linearLayoutChangeColumn.setGone() else linearLayoutChangeColumn.setVisible()

        // Only the row at adapter position 0 hides its divider; every other row shows it.
        if (adapterPosition == 0)
            viewDivider.setGone()
        else
            viewDivider.setVisible()


        // POSITIVE and NEGATIVE show an up or a down arrow; any other value, and a null direction
        // below, loads the grey icon but hides it with setInvisible rather than setGone.
        item.updateDirection?.apply {

            when (this) {

                ValueDirection.POSITIVE -> {
                    imageViewChangeIconDirection.setImageResource(R.drawable.icon_up_green)
                    imageViewChangeIconDirection.setVisible()
                }

                ValueDirection.NEGATIVE -> {
                    imageViewChangeIconDirection.setImageResource(R.drawable.icon_down_red)
                    imageViewChangeIconDirection.setVisible()
                }

                else -> {
                    imageViewChangeIconDirection.setImageResource(R.drawable.icon_same_grey)
                    imageViewChangeIconDirection.setInvisible()
                }

            }

        } ?:run {
            // A null direction is treated like an unknown value, so a recycled row never keeps the
            // previous symbol's arrow.
            imageViewChangeIconDirection.setImageResource(R.drawable.icon_same_grey)
            imageViewChangeIconDirection.setInvisible()
        }



        // The three known directions pick the change views' colours; any other value or null
        // uses the neutral colours.
        item.dailyChangeDirection?.apply {

            when (this) {

                ValueDirection.POSITIVE -> {
                    textViewChangePercent.setBackgroundColorRes(R.color.green)
                    textViewChange.setTextColorRes(R.color.green)
                }

                ValueDirection.NEUTRAL -> {
                    textViewChangePercent.setBackgroundColorRes(R.color.brown_grey)
                    textViewChange.setTextColorRes(R.color.brown_grey)
                }

                ValueDirection.NEGATIVE -> {
                    textViewChangePercent.setBackgroundColorRes(R.color.red)
                    textViewChange.setTextColorRes(R.color.red)
                }

                else -> {
                    // Neutral colours, so no colour is kept from the previous symbol.
                    textViewChangePercent.setBackgroundColorRes(R.color.brown_grey)
                    textViewChange.setTextColorRes(R.color.brown_grey)
                }

            }

        } ?: kotlin.run {
            textViewChangePercent.setBackgroundColorRes(R.color.brown_grey)
            textViewChange.setTextColorRes(R.color.brown_grey)
        }


        // A new listener is set on every bind, so a click always reports the market id and item of
        // the current binding, not those of a row this holder showed before.
        itemView.setOnClickListener { providers.onItemClick.run { this(marketId, item) } }


    }

    /**
     * Row views looked up through bindView by their ids in the inflated layout; the four
     * LinearLayouts are the columns that bind hides when both of their rows are gone.
     */
    private val textViewSymbolNameMarket: TextView by bindView(R.id.rowMarketsItem_textView_symbolNameMarket)
    private val textViewSymbolMarketDescription: TextView by bindView(R.id.rowMarketsItem_textView_symbolNameMarketDescription)
    private val textViewChangePercent: TextView by bindView(R.id.rowMarketsItem_textView_changePercent)
    private val textViewChange: TextView by bindView(R.id.rowMarketsItem_textView_change)
    private val textViewSymbolBuyPrice: TextView by bindView(R.id.rowMarketsItem_textView_symbolBuyPrice)
    private val textViewBuyTime: TextView by bindView(R.id.rowMarketsItem_textView_buyTime)
    private val textViewSymbolLastPriceAndSell: TextView by bindView(R.id.rowMarketsItem_textView_symbolLastAndSellPrice)
    private val textViewSellAndLastPriceTime: TextView by bindView(R.id.rowMarketsItem_textView_symbolLastAndSellPriceTime)
    private val imageViewSymbolNameMarketIcon: ImageView by bindView(R.id.rowMarketsItem_imageView_symbolNameMarketIcon)
    private val imageViewChangeIconDirection: ImageView by bindView(R.id.rowMarketsItem_imageView_changeIconDirection)
    private val linearLayoutSymbolInfoColumn: LinearLayout by bindView(R.id.rowMarketsItem_linearLayout_symbolInfoColumn)
    private val linearLayoutFirstColumn: LinearLayout by bindView(R.id.rowMarketsItem_linearLayout_firstColumn)
    private val linearLayoutSecondColumn: LinearLayout by bindView(R.id.rowMarketItem_linearLayout_secondColumn)
    private val linearLayoutChangeColumn: LinearLayout by bindView(R.id.rowMarketItem_linearLayout_changeColumn)
    private val viewDivider: View by bindView(R.id.rowMarketsItem_view_divider)

}
