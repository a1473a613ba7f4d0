/*
 * Shows a symbol's detail fields in one RecyclerView list, followed by positions counted for news
 * items. Each detail field becomes a header row or a name/value row, depending on its subTitled
 * flag. Binding always reads the detail list at the adapter position. A data row hides its divider
 * when the next detail field starts a new header section. setItems replaces either list and then
 * refreshes the whole list.
 */
package com.mirovel.android.apara.modules.ralrira

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mirovel.android.apara.modules.news.NewsItem
import com.mirovel.android.apara.util.bindView
import app.collect.text.StringUtils
import app.ui.extensions.inflateChild
import app.ui.extensions.setGone
import app.ui.extensions.setVisible
import com.mirovel.android.apara.R

class RalriRaAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val ralriRaItems = ArrayList<DetailField>()
    private val newsItems = ArrayList<NewsItem>()

    enum class RowType {
        SYMBOL_DETAIL_DATA,
        SYMBOL_DETAIL_DATA_HEADER,
        SYMBOL_DETAIL_NEWS
    }

    /**
     * News items add positions after all detail fields, so position ralriRaItems.size is the first
     * news position.
     */
    override fun getItemCount() = ralriRaItems.size + newsItems.size

    override fun getItemViewType(position: Int): Int {
        return when {
            position < ralriRaItems.size -> {
                when {
                    // A subtitled field opens a section and uses the header layout; any other
                    // field is a plain name/value row.
                    ralriRaItems[position].subTitled -> RowType.SYMBOL_DETAIL_DATA_HEADER.ordinal
                    else -> RowType.SYMBOL_DETAIL_DATA.ordinal
                }
            }
            else -> {
                RowType.SYMBOL_DETAIL_NEWS.ordinal
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // True only when another detail field follows and that field is subtitled. For example,
        // with 5 fields and field 3 subtitled, the row at position 2 gets true, so its divider is
        // hidden right above the next header.
        val isDivider = ralriRaItems.size > position + 1 && position + 1 <= ralriRaItems.size - 1 && ralriRaItems[position + 1].subTitled

        (holder as? HeaderViewHolder)?.bind(ralriRaItems[position])
        (holder as? DataViewHolder)?.let {
            it.bind(ralriRaItems[position])
        }
        (holder as? DataViewHolder)?.setDividerHidden(isDivider)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when {
            viewType == RowType.SYMBOL_DETAIL_DATA_HEADER.ordinal -> {
                HeaderViewHolder(parent)
            }
            viewType == RowType.SYMBOL_DETAIL_DATA.ordinal -> {
                DataViewHolder(parent)
            }
            else -> {
                // Any view type other than the two detail types, including the news type, gets a
                // header holder.
                HeaderViewHolder(parent)
            }
        }
    }

    /**
     * A null or empty argument leaves that list as it was, so sending only details keeps the
     * earlier news, and neither list can be cleared through this method. The full refresh runs
     * even when nothing changed.
     */
    fun setItems(details: List<DetailField>? = null, news: List<NewsItem>? = null) {
        if (!details.isNullOrEmpty()) {
            ralriRaItems.clear()
            ralriRaItems.addAll(details)
        }
        if (!news.isNullOrEmpty()) {
            newsItems.clear()
            newsItems.addAll(news)
        }
        notifyDataSetChanged()
    }

    //region view holders
    class HeaderViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(parent.inflateChild(R.layout.row_symbol_detail_data_header)) {

        private val textViewTitle: TextView by bindView(R.id.rowRalriRaDataHeader_textView_title)
        private val textViewSubTitle: TextView by bindView(R.id.rowRalriRaDataHeader_textView_subTitle)

        fun bind(data: DetailField) {
            // Only header titles are capitalized; data rows show the name unchanged.
            textViewTitle.text = StringUtils.capitalize(data.name)
            textViewSubTitle.text = data.value
        }
    }

    class DataViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(parent.inflateChild(R.layout.row_symbol_detail_data)) {

        private val textViewName: TextView by bindView(R.id.rowRalriraData_name)
        private val textViewValue: TextView by bindView(R.id.rowRalriraData_value)
        private val viewDivider: View by bindView(R.id.rowRalriRaData_view_divider)

        fun bind(data: DetailField) {
            textViewName.text = data.name
            textViewValue.text = data.value
        }

        fun setDividerHidden(hidden: Boolean) {
            if (hidden) {
                viewDivider.setGone()
            } else {
                viewDivider.setVisible()
            }
        }
    }
    //endregion
}
