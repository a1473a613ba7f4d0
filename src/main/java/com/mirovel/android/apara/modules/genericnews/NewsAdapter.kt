/*
 * Feeds a RecyclerView from a list of GenericNewsItem, choosing each row's kind from which field
 * of the item is set: news rows, a slider row, a progress row that asks for more data when bound,
 * and two kinds of ad row. Ad holders are recorded in adHolders as they bind and dropped when
 * recycled. Scroll-state changes and setItems run updateAdVisibility, which tells each recorded ad
 * whether its stored position is on screen, and setAdsActive passes page show and hide to the same
 * holders. One PublisherAdView per ad size is kept here and handed to every new ad row of that
 * size.
 */
package com.mirovel.android.apara.modules.genericnews

import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mirovel.android.apara.modules.home.AdSize
import com.mirovel.android.apara.modules.home.HomeAdView
import com.mirovel.android.apara.modules.home.HomeItemType
import com.mirovel.android.apara.modules.home.HomeViewHolder
import com.google.android.gms.ads.doubleclick.PublisherAdView

class NewsAdapter<T>(
        private val recyclerView: RecyclerView,
        private val providers: GenericNewsViewProvider<T>,
        private val onLoadMore: () -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Filled by the first small ad row created. Later small rows are given this view, so
     * HomeAdView skips building and requesting a new one for them.
     */
    private var smallAdView: PublisherAdView? = null
    /**
     * Same role as smallAdView, for the medium ad rows of view type 4.
     */
    private var mediumAdView: PublisherAdView? = null
    /**
     * The key is the holder's tag followed by its adapterPosition at bind time. The value is the
     * bound position paired with the holder. Binding the same tag and position again overwrites
     * the entry rather than adding a second one.
     */
    private val adHolders = linkedMapOf<String, Pair<Int, HomeViewHolder>>()
    private var items = mutableListOf<GenericNewsItem<T>>()

    init {
        recyclerView.setOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Runs on each scroll state change, not on every scrolled pixel, so ads are
                // re-checked when a drag starts, settles or stops.
                updateAdVisibility()
            }
        })
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int): Int {
        val item = this.items[position]

        // The first non-null field wins. For example, an item with both item and isAdTop set
        // becomes type 0. The flags are tested only for null, so a false value still selects its
        // type. Types 0 and 5 both become news rows in onCreateViewHolder.
        return when {
            item.item != null -> 0
            item.sliderItems != null -> 1
            item.isProgress != null -> 2
            item.isAdTop != null -> 3
            item.isAdInContent != null -> 4
            else -> 5
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is SliderViewHolder<*> -> {
                // Slider and news rows bind only when their field is set; otherwise nothing is
                // bound.
                items[position].sliderItems?.let {
                    (holder as SliderViewHolder<T>).bind(it)
                }
            }
            is GenericNewsRowViewHolder<*> -> {
                items[position].item?.let {
                    (holder as GenericNewsRowViewHolder<T>).bind(it)
                }
            }
            is ProgressViewHolder -> {
                // Called each time the progress row is bound, so scrolling it out and back in asks
                // for more data again.
                onLoadMore.invoke()
                return
            }
            is HomeViewHolder -> {
                holder.bind()
                // Records the ad so that updateAdVisibility and setAdsActive reach it. The
                // position is the one from this bind and is not changed if items change later.
                adHolders.put(holder.getTag() + holder.adapterPosition.toString(), position to holder)
                return
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> SliderViewHolder(parent, providers)
            2 -> ProgressViewHolder(parent)
            // The factory hands HomeAdView the shared small ad view. apply writes back whichever
            // view it ends up holding, so the first call stores the view it created.
            3 -> HomeViewHolder(HomeItemType.ADVERTORIAL_TOP.name, parent) { ctx ->
                HomeAdView(ctx, smallAdView, AdSize.SMALL).apply {
                    smallAdView = publisherAdView
                }
            }
            4 -> HomeViewHolder(HomeItemType.ADVERTORIAL_IN_CONTENT.name, parent) { ctx ->
                HomeAdView(ctx, mediumAdView, AdSize.MEDIUM).apply {
                    mediumAdView = publisherAdView
                }
            }
            else -> GenericNewsRowViewHolder(parent, providers)
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        // Slider holders get no cleanup here. Ad holders are told onItemSelected and then stop
        // being tracked.
        if (holder !is SliderViewHolder<*>) {
            if (holder is HomeViewHolder) {
                holder.onItemSelected()
                // Removed by matching the holder, since its adapterPosition may no longer be known.
                adHolders.entries.removeAll { it.value.second === holder }
            }
        }
    }

    fun setItems(value: List<GenericNewsItem<T>>) {
        items.clear()
        items.addAll(value)
        notifyDataSetChanged()
        // Posted so that visibility is checked after the new items are laid out and the visible
        // range reflects them.
        recyclerView.post {
            updateAdVisibility()
        }
    }

    /**
     * live = true shows each tracked ad on the page and false hides it.
     */
    fun setAdsActive(live: Boolean) {
        // Reaches only ad holders that are bound and not yet recycled.
        this.adHolders.forEach { (_, viewHolder) ->
            if (live) {
                viewHolder.second.onPageShow()
            } else {
                viewHolder.second.onPageHide()
            }
        }
    }

    private fun updateAdVisibility() {
        val layoutManager = recyclerView.layoutManager
        // With any other layout manager, ads get no visibility calls at all.
        if (layoutManager is LinearLayoutManager) {
            // Both are RecyclerView.NO_POSITION (-1) when nothing is shown. No stored position
            // falls in that range, so every ad is hidden.
            val firstVisible = layoutManager.findFirstVisibleItemPosition()
            val lastVisible = layoutManager.findLastVisibleItemPosition()
            this.adHolders.forEach { (_, viewHolder) ->
                val adPosition = viewHolder.first
                // An ad counts as visible when its stored position lies in the inclusive
                // first..last range, e.g. first 2, last 5 shows an ad at position 5 and hides
                // one at position 6.
                if (firstVisible <= adPosition && lastVisible >= adPosition) {
                    viewHolder.second.onVisibleInScroll()
                } else {
                    viewHolder.second.onInvisibleInScroll()
                }
            }
        }
    }
}
