/*
 * Renders one watch-list symbol as a list row with name, description, last price, change value,
 * percent badge, update time and a mini chart. Unlike the grid tile, colour goes only to the
 * percent badge background and the change text, while the row container itself is not recoloured.
 * bind lets the base record the item first and then sets every view again, because recycled rows
 * keep whatever the previous item left.
 */
package app.watchlist

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.mirovel.android.core.model.ValueDirection
import app.ui.extensions.setBackgroundColorRes
import app.ui.extensions.setInvisible
import app.ui.extensions.setTextColorRes
import app.ui.extensions.setVisible
import com.mirovel.android.apara.uikit.MiniLineChartView
import com.mirovel.android.apara.util.bindView
import com.mirovel.android.core.modulesportal.marketandmypage.model.SymbolDataItem
import com.mirovel.android.core.modulesportal.ralrira.model.GraphDataPoint
import com.mirovel.android.apara.R

open class LinearSymbolViewHolder(parent: ViewGroup, private val symbolDataItemViewCallback: SymbolItemCallback) : BaseSymbolViewHolder(parent, R.layout.row_linear_my_watch_list, symbolDataItemViewCallback) {

    private val linearLayoutContainer: LinearLayout by bindView(R.id.rowLinearMyWatchList_linearLayout_container)
    private val miniLineChatViewLinear: MiniLineChartView by bindView(R.id.rowLinearMyWatchList_miniLineChartView)
    private val textViewSymbolNameMarket: TextView by bindView(R.id.rowLinearMyWatchList_textView_symbolNameMarket)
    private val textViewSymbolLastPrice: TextView by bindView(R.id.rowLinearMyWatchList_textView_symbolLastPrice)
    private val textViewSymbolMarketDescription: TextView by bindView(R.id.rowLinearMyWatchList_textView_symbolNameMarketDescription)
    private val textViewTime: TextView by bindView(R.id.rowLinearMyWatchList_textView_time)
    private val imageViewChangeIconDirection: ImageView by bindView(R.id.rowLinearMyWatchList_imageView_changeIconDirection)
    private val textViewChangePercent: TextView by bindView(R.id.rowLinearMyWatchList_textView_changePercent)
    private val textViewChange: TextView by bindView(R.id.rowLinearMyWatchList_textView_change)

    override fun bind(symbolDataItem: SymbolDataItem, list: List<GraphDataPoint>?) {
        super.bind(symbolDataItem, list)

        textViewSymbolNameMarket.text = symbolDataItem.displayCode
        textViewSymbolLastPrice.text = symbolDataItem.getData("las")
        textViewSymbolMarketDescription.text = symbolDataItem.displayDesc
        // A percent sign is prefixed, so a pdd value of 1.25 shows as %1.25.
        textViewChangePercent.text = "%".plus(symbolDataItem.getData("pdd"))
        textViewChange.text = symbolDataItem.getData("ddi")
        textViewTime.text = symbolDataItem.lastUpdate

        // This is the same call as in the grid tile but with false as the second argument. The
        // direction passed is the daily one, which also drives the colours below.
        miniLineChatViewLinear.setData(symbolDataItem.dailyChangeDirection, false, list, symbolDataItem.cloudCode)

        // The listener is replaced on each bind, so a click reports the item now on this recycled
        // row.
        linearLayoutContainer.setOnClickListener {
            symbolDataItemViewCallback.onItemClick(symbolDataItem)
        }

        // Only a positive or negative update shows an arrow. For neutral and any other value, the
        // grey icon is set but the view is hidden, so no stale arrow from an earlier item stays
        // visible.
        when (symbolDataItem.updateDirection) {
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

        // The badge background and the change text share one colour. With no known direction, both
        // turn white.
        when (symbolDataItem.dailyChangeDirection) {
            ValueDirection.POSITIVE -> {
                textViewChangePercent.setBackgroundColorRes(R.color.green)
                textViewChange.setTextColorRes(R.color.green)
            }
            ValueDirection.NEGATIVE -> {
                textViewChangePercent.setBackgroundColorRes(R.color.red)
                textViewChange.setTextColorRes(R.color.red)
            }
            ValueDirection.NEUTRAL -> {
                textViewChangePercent.setBackgroundColorRes(R.color.brown_grey)
                textViewChange.setTextColorRes(R.color.brown_grey)
            }
            else -> {
                textViewChangePercent.setBackgroundColorRes(R.color.white)
                textViewChange.setTextColorRes(R.color.white)
            }
        }

    }
}
