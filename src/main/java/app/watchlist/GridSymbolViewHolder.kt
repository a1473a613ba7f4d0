/*
 * Renders one watch-list symbol as a grid tile whose whole background is tinted by the daily
 * change direction. bind first lets the base record the item. It then fills the name, last price,
 * time and percent text, hands the graph points to the mini chart, wires the click to the
 * callback, and picks the update arrow and the tile colour. The holder is reused across items, so
 * bind sets every field again each time.
 */
package app.watchlist

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.mirovel.android.core.model.ValueDirection
import app.ui.extensions.setBackgroundColorRes
import com.mirovel.android.apara.uikit.MiniLineChartView
import com.mirovel.android.apara.util.bindView
import com.mirovel.android.core.modulesportal.marketandmypage.model.SymbolDataItem
import com.mirovel.android.core.modulesportal.ralrira.model.GraphDataPoint
import com.mirovel.android.apara.R

/**
 * The callback is kept as a property because the click listener set in bind needs it after
 * construction.
 */
open class GridSymbolViewHolder(parent: ViewGroup, val symbolDataItemViewCallback: SymbolItemCallback) : BaseSymbolViewHolder(parent, R.layout.row_grid_my_watch_list, symbolDataItemViewCallback) {

    private val linearLayoutContainer: LinearLayout by bindView(R.id.rowGridMyWatchList_linearLayout_container)
    private val textViewSymbolNameMarket: TextView by bindView(R.id.rowGridMyWatchList_textView_symbolNameMarket)
    private val textViewSymbolLastPrice: TextView by bindView(R.id.rowGridMyWatchList_textView_symbolLastPrice)
    private val miniLineChatViewGrid: MiniLineChartView by bindView(R.id.rowGridMyWatchList_miniLineChartView)
    private val textViewSymbolChangePercent: TextView by bindView(R.id.rowGridMyWatchList_textView_symbolChangePercent)
    private val imageViewSymbolChangeIconDirection: ImageView by bindView(R.id.rowGridMyWatchList_textView_symbolChangeIconDirection)
    private val textViewSymbolTime: TextView by bindView(R.id.rowGridMyWatchList_textView_time)


    override fun bind(symbolDataItem: SymbolDataItem, list: List<GraphDataPoint>?) {
        super.bind(symbolDataItem, list)

        textViewSymbolNameMarket.text = symbolDataItem.displayCode
        // The same getData keys are read by the linear row, where pdd gets a percent prefix that
        // this tile leaves off.
        textViewSymbolLastPrice.text = symbolDataItem.getData("las")
        textViewSymbolTime.text = symbolDataItem.lastUpdate
        textViewSymbolChangePercent.text = symbolDataItem.getData("pdd")

        miniLineChatViewGrid.setData(symbolDataItem.dailyChangeDirection, true, list, symbolDataItem.cloudCode)

        // This is set on every bind, so a recycled tile reports the item it now shows rather than
        // the one it showed before.
        linearLayoutContainer.setOnClickListener {
            symbolDataItemViewCallback.onItemClick(symbolDataItem)
        }

        // The arrow follows updateDirection, not the daily direction. Any value other than the
        // three listed clears the image with resource id 0.
        when (symbolDataItem.updateDirection) {
            ValueDirection.POSITIVE -> imageViewSymbolChangeIconDirection.setImageResource(R.drawable.icon_up_white)
            ValueDirection.NEGATIVE -> imageViewSymbolChangeIconDirection.setImageResource(R.drawable.icon_down_white)
            ValueDirection.NEUTRAL -> imageViewSymbolChangeIconDirection.setImageResource(R.drawable.icon_same_white)
            else -> imageViewSymbolChangeIconDirection.setImageResource(0)
        }

        // The tile colour follows the same direction that was passed to the mini chart above, so
        // the chart and the tile agree.
        when (symbolDataItem.dailyChangeDirection) {
            ValueDirection.POSITIVE -> {
                linearLayoutContainer.setBackgroundColorRes(R.color.green)
                linearLayoutContainer.setBackgroundResource(R.color.green)
            }
            ValueDirection.NEGATIVE -> {
                linearLayoutContainer.setBackgroundColorRes(R.color.red)
                linearLayoutContainer.setBackgroundResource(R.color.red)
            }
            ValueDirection.NEUTRAL -> {
                linearLayoutContainer.setBackgroundColorRes(R.color.brown_grey)
                linearLayoutContainer.setBackgroundResource(R.color.brown_grey)
            }
            else -> {
                linearLayoutContainer.setBackgroundColorRes(R.color.white)
            }
        }
    }


}
