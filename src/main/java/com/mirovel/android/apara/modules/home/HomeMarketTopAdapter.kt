/*
 * Shows one page per HomeTopListType in a RecyclerView and tracks bound holders so they can be
 * told when they scroll in or out of view and when the whole page is shown or hidden. Holders are
 * keyed by tag and remember their adapter position. Scroll state changes, plus one posted pass at
 * start, compare those positions with the first and last visible items.
 */
package com.mirovel.android.apara.modules.home

import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class HomeMarketTopAdapter(private val recyclerView: RecyclerView,
    private val lifecycleOwner: LifecycleOwner) : RecyclerView.Adapter<HomeViewHolder>() {

    /**
     * Maps each tag to its (position, holder) pair; filled on bind and removed on recycle, so only
     * bound holders get callbacks.
     */
    private val holders = mutableMapOf<String, Pair<Int, HomeViewHolder>>()
    var selectedPosition = 0

    init {
        recyclerView.setOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                updateVisibility()
            }
        })
        // Posted so the first check runs after layout has produced visible positions.
        recyclerView.post {
            updateVisibility()
        }
    }

    fun hideAll() {
        holders.forEach {
            it.value.second.onPageHide()
        }
    }

    fun showAll() {
        holders.forEach {
            it.value.second.onPageShow()
        }
    }

    // Tells each bound holder whether its position is outside the visible range
    private fun updateVisibility() {
        (recyclerView.layoutManager as? LinearLayoutManager)?.let {
            val firstVisible = it.findFirstVisibleItemPosition()
            val lastVisible = it.findLastVisibleItemPosition()
            holders.forEach {
                val position = it.value.first
                // Example: with positions 1 to 2 visible, a holder at 0 is told invisible and one
                // at 2 visible.
                if (firstVisible > position || lastVisible < position) {
                    it.value.second.onInvisibleInScroll()

                } else {
                    it.value.second.onVisibleInScroll()
                }
            }
        }
    }

    /**
     * One item per enum entry; since getItemViewType returns the position, each row has its own
     * view type and indexes the enum directly.
     */
    override fun getItemCount() = HomeTopListType.values().size

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): HomeViewHolder {
        val type = HomeTopListType.values()[viewType]
        return HomeViewHolder(
            type.name, viewGroup,
            {
                // Passes selectedPosition as it is when this lambda runs, so later changes do not
                // reach views already built.
                HomeMarketTopSingleView(it, lifecycleOwner, type, this.selectedPosition)
            }
        )
    }

    override fun onBindViewHolder(holder: HomeViewHolder, position: Int) {
        holder.bind()
        holders[holder.getTag()] = position to holder
    }

    override fun onViewRecycled(holder: HomeViewHolder) {
        super.onViewRecycled(holder)
        holder.onItemSelected()
        holders.remove(holder.getTag())
    }

    override fun getItemViewType(position: Int) = position
}
