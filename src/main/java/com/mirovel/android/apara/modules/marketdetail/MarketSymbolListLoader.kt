/*
 * Turns the callbacks of a MarketPresenter into an RxJava Observable of symbol lists. The
 * presenter is created on first use. Subscribing stores the emitter, sets the depth and starts
 * loading. The listener pushes each loaded list to that emitter, and ending the stream cancels the
 * presenter.
 */
package com.mirovel.android.apara.modules.marketdetail

import androidx.lifecycle.LifecycleOwner
import com.mirovel.android.core.configuration.model.Market
import app.market.MarketListener
import app.market.MarketPresenter
import com.mirovel.android.core.modulesportal.marketandmypage.model.SymbolDataItem
import app.net.response.ResponseInfo
import app.settings.ConfigStore
import io.reactivex.Observable
import io.reactivex.ObservableEmitter

class MarketSymbolListLoader(
        private val portalProperty: ConfigStore,
        private val market: Market?,
        private val marketId: String?,
        private val lifecycleOwner: LifecycleOwner) {


    private val listener = object : MarketListener() {
        override fun onSymbolsLoaded(responseInfo: ResponseInfo?, list: List<SymbolDataItem>?) {
            super.onSymbolsLoaded(responseInfo, list)
            // A null list is dropped, and nothing is emitted until a subscription has set the
            // emitter.
            list?.run { emitter?.onNext(this) }
        }

        override fun onSymbolChanged(responseInfo: ResponseInfo?) {
            super.onSymbolChanged(responseInfo)
        }
    }

    /**
     * Picks the market: the given market wins, otherwise a lookup of marketId, otherwise the first
     * entry of the configured market list.
     */
    private val marketSymbolListHelperLazy = lazy {
        val currentMarket = market ?: (if (marketId != null) portalProperty.marketList.findMarketById(marketId)
        else portalProperty.marketList.getMarket(0))
        MarketPresenter.create(currentMarket, lifecycleOwner, listener).apply {
            setSource("pdd")
            setSource("ddi")
            setSource("las")

            // Markets with id "2" or "15" also get the sel and buy sources.
            if (currentMarket.id == "2" || currentMarket.id == "15") {
                setSource("sel")
                setSource("buy")
            }
        }
    }
    private val marketSymbolListHelper: MarketPresenter by marketSymbolListHelperLazy

    /**
     * Holds only the latest subscriber's emitter; a second subscription replaces it.
     */
    private var emitter: ObservableEmitter<List<SymbolDataItem>>? = null


    fun observeSymbols(depth: Int): Observable<List<SymbolDataItem>> {
        return Observable.create<List<SymbolDataItem>>{ emitter = it; marketSymbolListHelper.setDepth(depth); marketSymbolListHelper.loadSymbols() }.doFinally { marketSymbolListHelper.cancel() }
    }



}
