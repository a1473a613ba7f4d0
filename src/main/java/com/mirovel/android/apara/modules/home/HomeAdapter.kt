/*
 * Turns a list of HomeItem into RecyclerView rows: each item's type ordinal is its view type,
 * onCreateViewHolder builds a slider, news row, progress row or HomeViewHolder widget for it, and
 * onBindViewHolder fills that holder from the item. HomeViewHolders are kept in a map from bind
 * until recycle. On scroll state changes and after setItems, the map is walked and each holder is
 * told whether its adapter position lies in the LinearLayoutManager's visible range. setAdsShown
 * forwards page show or hide to the same holders. Binding the progress row calls onLoadMore, which
 * is how more items are requested.
 */
package com.mirovel.android.apara.modules.home

import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.ui.BaseActivity
import app.config.DeepLinkHandler
import app.core.module.logging.Logger
import app.ui.extensions.reset
import com.mirovel.android.apara.modules.genericnews.GenericNewsRowViewHolder
import com.mirovel.android.apara.modules.genericnews.GenericNewsViewProvider
import com.mirovel.android.apara.modules.genericnews.ProgressViewHolder
import com.mirovel.android.apara.modules.genericnews.SliderViewHolder
import com.mirovel.android.apara.modules.news.NewsItem
import com.google.android.gms.ads.doubleclick.PublisherAdView

/**
 * recyclerView supplies the scroll events and layout manager for visibility checks, lifecycleOwner
 * goes to the watchlist and market widgets, and onLoadMore runs whenever a progress row binds.
 */
class HomeAdapter(private val recyclerView: RecyclerView, private val lifecycleOwner: LifecycleOwner, private val onLoadMore: () -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Positions index this list directly, so getItemCount, getItemViewType and onBindViewHolder
     * must all see the same contents.
     */
    private var items: MutableList<HomeItem> = mutableListOf()


    // Bound home widgets, keyed by their tag followed by their adapter position
    private val holders = mutableMapOf<String, Pair<Int, HomeViewHolder>>()

    /**
     * Each ad field holds the PublisherAdView of the last HomeAdView built for that slot and is
     * passed to the next one built.
     */
    private var inContentAdView: PublisherAdView? = null
    private var topAdView: PublisherAdView? = null

    init {
        // Fires on state changes such as dragging, settling and idle, not on every scrolled pixel,
        // so visibility is rechecked only at those moments.
        recyclerView.setOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                Logger.log("HomeAdView", "CheckForScroll from ${hashCode()}")
                updateAdVisibility()
            }
        })

    }

    override fun getItemCount(): Int {
        return items.count()
    }

    override fun getItemViewType(position: Int): Int {
        // onCreateViewHolder maps this ordinal back with HomeItemType.values()[viewType].
        return items[position].type.ordinal
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]

        when (holder) {

            is SliderViewHolder<*> -> {
                val sliderItems = item.sliderItems

                if (sliderItems != null) {

                    (holder as SliderViewHolder<NewsItem>).bind(sliderItems)
                }
            }

            is GenericNewsRowViewHolder<*> -> {

                val newsItem = item.newsItem

                if (newsItem != null) {

                    (holder as GenericNewsRowViewHolder<NewsItem>).bind(newsItem)
                }
            }

            is HomeViewHolder -> {
                holder.bind()
                // The key joins the tag and the holder's hash code. onViewRecycled rebuilds the same
                // string to remove the entry.
                holders["${holder.getTag()}${holder.hashCode()}"] = Pair(position, holder)
            }

            is ProgressViewHolder -> {
                // Runs on every bind of the progress row, so a row rebound after scrolling away
                // and back requests more again.
                onLoadMore()
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemType = HomeItemType.values()[viewType]

        when (itemType) {

            HomeItemType.SLIDER -> {
                // Arguments are, in order, the title, summary and image selectors, then the open
                // and detail callbacks bound to parent.
                val provider = GenericNewsViewProvider<NewsItem>(
                        SliderTitleSelector,
                        SliderSummarySelector,
                        SliderImageSelector,
                        SliderNewsOpener(parent)::openNews,
                        SliderDetailOpener(parent)::showNewsDetail
                )
                return SliderViewHolder(parent, provider)
            }

            HomeItemType.NEWS -> {
                val provider = GenericNewsViewProvider<NewsItem>(
                        NewsTitleSelector,
                        NewsSummarySelector,
                        NewsImageSelector,
                        NewsOpener(parent)::openNews,
                        NewsDetailOpener(parent)::showNewsDetail
                )
                return GenericNewsRowViewHolder(parent, provider)
            }

            HomeItemType.BOTTOM_PROGRESS -> {
                return ProgressViewHolder(parent)
            }

            HomeItemType.WATCHLIST -> {
                // The lambda builds the widget the HomeViewHolder hosts; the enum name becomes the
                // holder's tag.
                return HomeViewHolder(HomeItemType.WATCHLIST.name, parent) {
                    HomeWatchlistView(it, lifecycleOwner)
                }
            }

            HomeItemType.MARKET_TOP_GAINERS_LOSERS -> {
                return HomeViewHolder(HomeItemType.MARKET_TOP_GAINERS_LOSERS.name, parent) {
                    HomeMarketTopView(it, lifecycleOwner)
                }
            }

            HomeItemType.MARKET_GOLD -> {
                return HomeViewHolder(HomeItemType.MARKET_GOLD.name, parent) {
                    HomeMarketCurrencyGoldView(it, HomeMarketType.GOLD, lifecycleOwner)
                }
            }

            HomeItemType.MARKET_CURRENCY -> {
                return HomeViewHolder(HomeItemType.MARKET_CURRENCY.name, parent) {
                    HomeMarketCurrencyGoldView(it, HomeMarketType.CURRENCY, lifecycleOwner)
                }
            }

            HomeItemType.ADVERTORIAL_TOP -> {
                return HomeViewHolder(HomeItemType.ADVERTORIAL_TOP.name, parent) {
                    val adView = HomeAdView(it, topAdView, AdSize.SMALL)
                    // Stored so the next ADVERTORIAL_TOP holder created receives this ad view.
                    topAdView = adView.publisherAdView
                    adView
                }
            }

            HomeItemType.ADVERTORIAL_IN_CONTENT -> {
                return HomeViewHolder(HomeItemType.ADVERTORIAL_IN_CONTENT.name, parent) {
                    val adView = HomeAdView(it, inContentAdView, AdSize.MEDIUM)
                    inContentAdView = adView.publisherAdView
                    adView
                }
            }
        }

    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)

        when (holder) {
            is HomeViewHolder -> {
                // onItemSelected runs before removal, while the holder is still tracked. Removal
                // finds the bind-time entry because the same holder object has the same hash code.
                holder.onItemSelected()
                holders.remove("${holder.getTag()}${holder.hashCode()}")
            }
        }
    }

    fun setItems(value: List<HomeItem>) {

        items.reset(value)

        // Rebinds every row, so HomeViewHolders are re-added to holders as they bind.
        notifyDataSetChanged()

        // Posted so the check runs after the new layout pass and the visible positions reflect the
        // new items.
        recyclerView.post {
            updateAdVisibility()
        }
    }


    /**
     * Applies to every tracked HomeViewHolder, whatever its type.
     */
    fun setAdsShown(shown: Boolean) {
        for ((key, value) in holders) {
            if (shown) value.second.onPageShow()
            else value.second.onPageHide()
        }
    }

    private fun updateAdVisibility() {
        val manager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        // Example: first 2 and last 5 mark a holder at 6 invisible and one at 3 visible. With no
        // rows both are -1, so every holder counts as invisible; a holder at -1 counts as
        // invisible whenever first is 0 or more.
        val firstPosition = manager.findFirstVisibleItemPosition()
        val lastPosition = manager.findLastVisibleItemPosition()
        for ((key, value) in holders) {
            val viewHolderPosition = value.second.adapterPosition
            // A holder's adapterPosition is compared against the first and last visible positions.
            if (firstPosition > viewHolderPosition || lastPosition < viewHolderPosition) {
                value.second.onInvisibleInScroll()
            } else {
                value.second.onVisibleInScroll()
            }
        }
    }


    class NewsOpener(private val parent: ViewGroup) {
        fun openNews(newsItem: NewsItem) {

            // Hands linkUrl to DeepLinkHandler with the context of the parent the holder was
            // created in.
            DeepLinkHandler.handle(parent.context, newsItem.linkUrl)
        }

    }

    /**
     * Passed as the provider's first selector and returns the item's mainImage.
     */
    object NewsTitleSelector: (NewsItem) -> String {
        override fun invoke(newsItem: NewsItem): String {
            return newsItem.mainImage
        }
    }
    /**
     * Passed as the second selector and returns the item's title.
     */
    object NewsSummarySelector: (NewsItem) -> String {
        override fun invoke(newsItem: NewsItem): String {
            return newsItem.title
        }
    }
    object NewsImageSelector: (NewsItem) -> String {
        override fun invoke(newsItem: NewsItem): String {
            // titleShort when isSurmansetBaslik is true, otherwise the empty string.
            return if(newsItem.isSurmansetBaslik) newsItem.titleShort else ""
        }
    }

    /**
     * Shares title and url through BaseActivity.shareLink; when parent's context is not a
     * BaseActivity, nothing happens.
     */
    class NewsDetailOpener(private val parent: ViewGroup) {

        fun showNewsDetail(newsItem: NewsItem) {
            val context = parent.context
            if (context is BaseActivity) {
                context.shareLink(newsItem.title , newsItem.url)
            }
        }

    }

    /**
     * Same logic as NewsOpener, used for slider items.
     */
    class SliderNewsOpener(private val parent: ViewGroup) {
        fun openNews(newsItem: NewsItem) {
            DeepLinkHandler.handle(parent.context, newsItem.linkUrl)
        }

    }

    /**
     * The slider selectors return the same fields as their news counterparts.
     */
    object SliderTitleSelector: (NewsItem) -> String {
        override fun invoke(newsItem: NewsItem): String {
            return newsItem.mainImage
        }
    }
    object SliderSummarySelector: (NewsItem) -> String {
        override fun invoke(newsItem: NewsItem): String {
            return newsItem.title
        }
    }
    object SliderImageSelector: (NewsItem) -> String {
        override fun invoke(newsItem: NewsItem): String {
            return if(newsItem.isSurmansetBaslik) newsItem.titleShort else ""
        }
    }

    /**
     * Same logic as NewsDetailOpener, used for slider items.
     */
    class SliderDetailOpener(private val parent: ViewGroup) {
        fun showNewsDetail(newsItem: NewsItem) {
            val context = parent.context
            if (context is BaseActivity) {
                context.shareLink(newsItem.title , newsItem.url)
            }
        }

    }

}
