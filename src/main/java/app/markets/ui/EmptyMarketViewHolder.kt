/*
 * Holds the row shown for view type 5, inflating the empty-market layout into the list.
 */
package app.markets.ui

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.extensions.inflateChild
import com.mirovel.android.apara.R

class EmptyMarketViewHolder(parent: ViewGroup) :
    RecyclerView.ViewHolder(parent.inflateChild(R.layout.row_market_empty))
