/*
 * Feeds the home screen by mapping news pages from NewsListInteractor through a fixed section
 * template into HomeItems and handing them to HomeView2. loadFirstPage and refresh cache their
 * page in lastNews, but loadNextPage does not. While the view is resumed, a symbol subscription
 * re-maps lastNews whenever the top-markets list switches between empty and non-empty, so that
 * section appears or disappears. The loading flag stops loadNextPage from starting while a request
 * is running. The items field keeps the last mapped list as a fallback after a failed next page.
 */
package com.mirovel.android.apara.modules.home

import android.annotation.SuppressLint
import app.config.AparaPreferences
import app.config.AparaConfig
import app.ui.extensions.defaultThread
import app.core.module.logging.Logger
import app.settings.ConfigStore
import com.mirovel.android.apara.modules.marketdetail.MarketSymbolListLoader
import com.mirovel.android.apara.modules.news.NewsItem
import com.mirovel.android.apara.modules.news.NewsListInteractor
import com.mirovel.android.apara.util.ErrorMapper
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class HomePresenter2(
    private val viewable: HomeView2,
    private val interactor: NewsListInteractor,
    aparaConfig: AparaConfig,
    private val portalProperty: ConfigStore,
    private val marketSymbolListInteractor: MarketSymbolListLoader
) {
    private var loading = false
    private var disposable: Disposable? = null
    private var topMarketsAvailable: Boolean = false
    /**
     * Latest page from loadFirstPage or refresh; when its Boolean is true, the mapped list ends
     * with BOTTOM_PROGRESS.
     */
    private var lastNews: Pair<Boolean, List<NewsItem>>? = null
    /**
     * Copy of the latest mapToAdapterItems result, replaced on every mapping, including remaps
     * from the symbol subscription.
     */
    private val items = mutableListOf<HomeItem>()
    private val aparaPortalProperty = portalProperty as? AparaPreferences
    /**
     * Ads count as enabled when portalProperty is not an AparaPreferences.
     */
    private fun isAdsEnabled(): Boolean = aparaPortalProperty?.isShowAds() ?: true


    /**
     * Walked once per mapped page: each NEWS entry takes the next news item and other entries take
     * none. News left over after the seven NEWS slots follow the template in order.
     */
    private val sectionLayout = listOf(
        HomeItemType.ADVERTORIAL_TOP,
        HomeItemType.SLIDER,
        HomeItemType.WATCHLIST,
        HomeItemType.NEWS,
        HomeItemType.NEWS,
        HomeItemType.MARKET_TOP_GAINERS_LOSERS,
        HomeItemType.NEWS,
        HomeItemType.ADVERTORIAL_IN_CONTENT,
        HomeItemType.NEWS,
        HomeItemType.MARKET_CURRENCY,
        HomeItemType.NEWS,
        HomeItemType.NEWS,
        HomeItemType.MARKET_GOLD,
        HomeItemType.NEWS,
        HomeItemType.ADVERTORIAL_IN_CONTENT
    )



    fun onViewPause() {
        Logger.debug("HomePresenter", "onViewPause")
        disposable?.dispose()
    }

    fun onViewResume() {
        Logger.info("HomePresenter", "onViewResume")
        // Drops any earlier subscription, so repeated resumes leave only one active.
        disposable?.dispose()
        disposable = marketSymbolListInteractor.observeSymbols(1)
            .map { list ->
                Logger.info("HomePresenter", "list: $list")
                Logger.info("HomePresenter", "isTopMarketsAvailable = $topMarketsAvailable")
                // Only a switch between empty and non-empty counts. Because topMarketsAvailable
                // starts false, the lists [], [a], [a, b], [] give false, true, false, true.
                val isChanged = if (list.isNotEmpty() && !topMarketsAvailable) {
                    topMarketsAvailable = list.isNotEmpty()
                    true
                } else if (list.isEmpty() && topMarketsAvailable) {
                    topMarketsAvailable = list.isNotEmpty()
                    true
                } else {
                    false
                }
                Logger.info("HomePresenter", "isChanged = $isChanged")
                if (isChanged && lastNews != null) {
                    mapToAdapterItems(lastNews!!)
                } else {
                    emptyList<HomeItem>()
                }
            }
            .subscribe({ items ->
                if (items.isNotEmpty())
                    // An empty result means either nothing changed or no page is cached, so the
                    // view is left as it is.
                    viewable.showItems(items, false)
            }, ErrorIgnoringConsumer)
    }

    fun retry() {
        loadFirstPage()
    }

    @SuppressLint("CheckResult")
    fun loadFirstPage() {
        viewable.showLoading()
        loading = true
        // page one again: the interactor's paging state is reset first
        val request = interactor.requestRefresh()
        request
            .defaultThread()
            .doOnSuccess {
                lastNews = it
            }
            .map { mapToAdapterItems(it) }
            .subscribe({ it ->
                loading = false
                viewable.showItems(it, true)
            }, {
                loading = false
                it.printStackTrace()
                viewable.showError(ErrorMapper.map(it))
            })
    }

    @SuppressLint("CheckResult")
    fun loadNextPage() {
        // Ignored while a load started here, in loadFirstPage or in refresh is still running.
        if (!loading) {
            loading = true
            // The page is not stored in lastNews, so a later top-markets remap rebuilds only the
            // last refreshed page.
            val request = interactor.fetchPage()
            request
                .defaultThread()
                .doOnError { e ->
                    if (items.size > 0 && items.last().type == HomeItemType.BOTTOM_PROGRESS) {
                        items.removeAt(items.lastIndex)
                    }
                }
                .map { mapToAdapterItems(it) }
                .subscribe({
                    loading = false
                    // Passed with replace left false, whereas loadFirstPage passes true.
                    viewable.showItems(it)
                }, {
                    loading = false
                    // doOnError has already removed a trailing BOTTOM_PROGRESS, so the last mapped
                    // list is shown again without the progress row.
                    if (items.size > 0) {
                        viewable.showItems(items)
                    }
                })
        }
    }

    @SuppressLint("CheckResult")
    fun refresh() {
        // Unlike loadFirstPage, no loading state is shown, and the items reach the view with
        // replace false.
        loading = true
        val request = interactor.requestRefresh().doOnSuccess { lastNews = it }.map { mapToAdapterItems(it) }
            .defaultThread()
        request.subscribe({
            loading = false
            viewable.showItems(it)
        }, {
            loading = false
            // stops the pull-to-refresh spinner with the error state
            viewable.showError(ErrorMapper.map(it))
        })
    }

    /**
     * Builds the list for one page: the first ten items feed the slider and the rest fill the
     * template. With 25 items, 10 go to the slider and 15 to newsList. The template places 7 of
     * those, and the other 8 follow as plain NEWS, with an in-content advertorial after the 4th
     * and 8th when ads are enabled.
     */
    private fun mapToAdapterItems(newsPage: Pair<Boolean, List<NewsItem>>): List<HomeItem> {
        val items = mutableListOf<HomeItem>()
        if (newsPage.second.isNotEmpty()) {

            var index = 0
            var itemIndex = 0
            var extraNewsCount = 0
            val sliderItems = mutableListOf<NewsItem>()
            val newsList = mutableListOf<NewsItem>()

            newsPage.second.forEachIndexed { i, it ->
                if (i < 10) {
                    sliderItems.add(it)
                } else {
                    newsList.add(it)
                }
            }

            // The loop ends as soon as news run out, dropping later template entries. With 13
            // items (3 in newsList) it stops after the third NEWS, before the in-content
            // advertorial. With 10 or fewer items newsList is empty and nothing is added, not even
            // the slider.
            while (index < newsList.size) {
                val layoutType = if (itemIndex < sectionLayout.size) {
                    sectionLayout[itemIndex]
                } else {
                    null
                }

                if (layoutType == null) {
                    items.add(HomeItem(HomeItemType.NEWS, newsItem = newsList.get(index)))
                    itemIndex++
                    extraNewsCount++
                    index++
                    if (extraNewsCount % 4 == 0 && isAdsEnabled()) { //after every 4 news past the section layout add advertorial
                        items.add(HomeItem(HomeItemType.ADVERTORIAL_IN_CONTENT))
                    }
                    continue
                }

                val homeItem = when (layoutType) {
                    HomeItemType.SLIDER -> {
                        HomeItem(HomeItemType.SLIDER, sliderItems = sliderItems)
                    }
                    HomeItemType.WATCHLIST -> {
                        HomeItem(HomeItemType.WATCHLIST)
                    }
                    HomeItemType.NEWS -> {
                        HomeItem(HomeItemType.NEWS, newsItem = newsList.get(index))
                    }
                    HomeItemType.MARKET_TOP_GAINERS_LOSERS -> {
                        // Depends on the latest symbol list seen by onViewResume, and stays false
                        // until a non-empty list arrives.
                        if (topMarketsAvailable) {
                            HomeItem(HomeItemType.MARKET_TOP_GAINERS_LOSERS)
                        } else {
                            null
                        }
                    }
                    HomeItemType.MARKET_CURRENCY -> {
                        HomeItem(HomeItemType.MARKET_CURRENCY)
                    }
                    HomeItemType.MARKET_GOLD -> {
                        HomeItem(HomeItemType.MARKET_GOLD)
                    }
                    HomeItemType.ADVERTORIAL_TOP -> {
                        if (isAdsEnabled())
                            HomeItem(HomeItemType.ADVERTORIAL_TOP)
                        else null
                    }
                    HomeItemType.ADVERTORIAL_IN_CONTENT -> {
                        if (isAdsEnabled())
                            HomeItem(HomeItemType.ADVERTORIAL_IN_CONTENT)
                        else null
                    }
                    else -> continue
                }
                // Also advanced for null results, so entries hidden by disabled ads or missing top
                // markets are skipped rather than retried.
                itemIndex++
                if (homeItem != null) {
                    if (homeItem.type == HomeItemType.NEWS) {
                        // Only NEWS consumes from newsList, which keeps index in step with the
                        // NEWS entries placed.
                        index++
                    }
                    items.add(homeItem)
                }
            }

            if (newsPage.first)
                items.add(HomeItem(HomeItemType.BOTTOM_PROGRESS))
        }
        // Overwrites the field even when the page is empty.
        this.items.clear()
        this.items.addAll(items)
        return items
    }

    /**
     * An error ends the symbol stream with no report, and no updates arrive until the next
     * onViewResume subscribes again.
     */
    private object ErrorIgnoringConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable) {

        }
    }
}
