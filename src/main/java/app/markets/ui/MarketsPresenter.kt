/*
 * Forwards start and stop to a MarketPagePresenter list controller built with this object as its
 * callback, and passes each result list to the view as a copy.
 */
package app.markets.ui

import androidx.lifecycle.LifecycleOwner
import app.marketpage.screen.MarketPageCallback
import app.marketpage.screen.MarketPageItem
import app.marketpage.screen.MarketPagePresenter
import app.marketpage.screen.MarketPageRequest

class MarketsPresenter(
    private val lifecycleOwner: LifecycleOwner,
    private val viewable: MarketsView
) :
    MarketPageCallback {
    private val listController = MarketPagePresenter.create(lifecycleOwner, this)

    fun start() {
        listController.start()
    }

    fun stop() {
        listController.stop()
    }

    /**
     * Favorites are turned off on the router during construction, before start can be called.
     */
    init {
        listController.router.apply {
            isShowFavorites = false
        }
    }

    override fun onResults(
        itemList: List<MarketPageRequest>,
        profileItemList: List<MarketPageItem>?
    ) {

        viewable.showMarkets(itemList.toList())
    }

    fun release() {
    }
}
