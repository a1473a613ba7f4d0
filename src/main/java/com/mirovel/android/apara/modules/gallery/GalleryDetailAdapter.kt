/*
 * Adapter for a mixed list of a gallery header, media rows, a progress row and two kinds of ad
 * rows, each chosen by which field of the item is set. Binding the progress row calls onLoadMore,
 * which is how further pages are requested. Each bound ad holder is recorded in activeAdHolders
 * together with its bound position. Scroll-state changes and setItems compare those positions with
 * the visible range and tell each holder whether it is on screen. setResumed forwards page show
 * and hide, and recycling removes the entry.
 */
package com.mirovel.android.apara.modules.gallery

import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.extensions.DeviceMetrics
import com.mirovel.android.apara.modules.genericnews.GenericNewsTopViewHolder
import com.mirovel.android.apara.modules.genericnews.ProgressViewHolder
import com.mirovel.android.apara.modules.home.AdSize
import com.mirovel.android.apara.modules.home.HomeAdView
import com.mirovel.android.apara.modules.home.HomeItemType
import com.mirovel.android.apara.modules.home.HomeViewHolder
import com.google.android.gms.ads.doubleclick.PublisherAdView

class GalleryDetailAdapter(
    private val recyclerView: RecyclerView,
    private val onLoadMore: () -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Handed to each new small ad holder, then replaced by the view that holder's HomeAdView
     * exposes, so later small holders get the latest view.
     */
    private var smallAdView: PublisherAdView? = null
    private var mediumAdView: PublisherAdView? = null
    /**
     * Screen width, passed to every media row's bind call.
     */
    private val adSize = DeviceMetrics.screenWidth(recyclerView.context)

    private var items: MutableList<GalleryDetailAdapterItem> = mutableListOf()

    /**
     * The key is the holder's tag joined with its adapterPosition; for example, tag "T" at
     * position 3 gives "T3". The pair holds the position from onBindViewHolder, which
     * updateAdVisibility compares, and the holder itself.
     */
    private val activeAdHolders = mutableMapOf<String, Pair<Int, HomeViewHolder>>()

    init {
        // Fires only when the scroll state changes (start, settle, fling), not for every scrolled
        // pixel. Visibility is therefore rechecked at those points.
        recyclerView.setOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                updateAdVisibility()
            }
        })
    }

    fun setItems(value: List<GalleryDetailAdapterItem>) {
        // The same list instance is cleared and refilled, so the caller's list is not kept.
        this.items.clear()
        this.items.addAll(value)
        notifyDataSetChanged()
        // Posted so the visible-position lookups run after the new items have been laid out.
        recyclerView.post {
            updateAdVisibility()
        }
    }

    fun setResumed(resumed: Boolean) {
        // Iterates a snapshot of the map, so changes made during the callbacks do not affect this
        // loop.
        activeAdHolders.toList().forEach {
            if (resumed) {
                it.second.second.onPageShow()
            } else {
                it.second.second.onPageHide()
            }
        }
    }

    /**
     * Does nothing unless the layout manager is a LinearLayoutManager.
     */
    private fun updateAdVisibility() {
        val layoutManager = recyclerView.layoutManager
        if (layoutManager !is LinearLayoutManager) return

        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
        val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
        activeAdHolders.toList().forEach {
            // A holder counts as visible when first <= position <= last. With first 2 and last 5,
            // position 3 is visible and position 6 is not. An empty list yields -1 for both
            // bounds, so every holder is told it is invisible.
            if (firstVisibleItemPosition > it.second.first || lastVisibleItemPosition < it.second.first) {
                it.second.second.onInvisibleInScroll()
            } else {
                it.second.second.onVisibleInScroll()
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    // 1: gallery header, 2: progress, 3: top advertorial, 4: in-content advertorial, 0: media item
    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        // Checks run in order, so an item with galleryItem set is a header even if isAd is true.
        // isProgress only needs to be non-null, so false also selects the progress row.
        return when {
            item.galleryItem != null -> 1
            item.isProgress != null -> 2
            item.isHeader == true -> 3
            item.isAd == true -> 4
            else -> 0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {

            is GenericNewsTopViewHolder -> {
                items[position].galleryItem?.let {
                    // The third argument is always an empty string.
                    holder.bind(
                        it.title,
                        it.primaryImage,
                        "",
                        it.createdDate,
                        it.description,
                        it.url
                    )
                }
            }
            is GalleryMediaItemViewHolder -> {
                items[position].galleryMediaItem?.let {
                    holder.bind(it, adSize)
                }
            }
            is ProgressViewHolder -> {
                // Runs every time the progress row is bound, not just the first time.
                onLoadMore()
            }
            is HomeViewHolder -> {
                holder.bind()
                // The key uses adapterPosition, but the stored position is the bind position used
                // for the visibility check.
                activeAdHolders[holder.getTag() + holder.adapterPosition] = Pair(position, holder)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> {
                GenericNewsTopViewHolder(parent)
            }
            2 -> {
                ProgressViewHolder(parent)
            }
            3 -> {
                // Whenever HomeViewHolder invokes this factory, the current smallAdView goes into
                // the new HomeAdView and its publisherAdView is stored back. mediumAdView below
                // works the same way for medium ads.
                HomeViewHolder(HomeItemType.ADVERTORIAL_TOP.name, parent) {
                    val adView = HomeAdView(it, smallAdView, AdSize.SMALL)
                    smallAdView = adView.publisherAdView
                    adView
                }
            }
            4 -> {
                HomeViewHolder(HomeItemType.ADVERTORIAL_IN_CONTENT.name, parent) {
                    val adView =
                        HomeAdView(it, mediumAdView, AdSize.MEDIUM)
                    mediumAdView = adView.publisherAdView
                    adView
                }
            }
            else -> {
                GalleryMediaItemViewHolder(parent)
            }
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        // Only ad holders are tracked, so other holder types need no cleanup here.
        if (holder is HomeViewHolder) {
            holder.onItemSelected()
            // Removed by matching the holder, since its adapterPosition may no longer be known.
            activeAdHolders.entries.removeAll { it.value.second === holder }
        }
    }
}
