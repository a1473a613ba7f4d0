/*
 * Loads market symbols and pushes them to the TickerModule view. The MarketPresenter callback
 * feeds each loaded list into an Rx Observable through symbolListEmitter; the subscription made in
 * init hands it to SymbolListConsumer, which shows it and cancels the load. refresh reloads only
 * after more than 180 seconds since the last load.
 */
package com.mirovel.android.apara.uikit.ticker

import androidx.lifecycle.LifecycleOwner
import app.ui.extensions.ErrorConsumer
import app.ui.extensions.defaultThread
import app.base.ui.MessageView
import app.net.response.ResponseInfo
import app.market.MarketListener
import app.market.MarketPresenter
import com.mirovel.android.core.modulesportal.marketandmypage.model.SymbolDataItem
import app.settings.ConfigStore
import app.core.module.logging.Logger
import io.reactivex.Emitter
import io.reactivex.Observable
import io.reactivex.functions.Consumer

class MainTickerPresenter(
        private val lifecycleOwner: LifecycleOwner,
        private val viewable: TickerModule,
        private val portalProperty: ConfigStore) {

    private val dataSource: MarketPresenter
    private var symbolListEmitter: Emitter<List<SymbolDataItem>>? = null
    /**
     * Starts at 0, so the first refresh sees a gap far above 180 seconds and loads.
     */
    private var lastRequestTime: Long = 0

    init {
        dataSource = MarketPresenter.create(
                portalProperty.marketList.findMarketById("09"),
                lifecycleOwner,
                object : MarketListener() {
                    override fun onSymbolsLoaded(responseInfo: ResponseInfo?, symbolList: List<SymbolDataItem>) {
                        super.onSymbolsLoaded(responseInfo, symbolList)
                        symbolListEmitter?.onNext(symbolList)
                        // Stamped when a list arrives, so the 180-second window counts from the
                        // last delivered load, not from the request.
                        lastRequestTime = System.currentTimeMillis()
                    }
                })

        dataSource.setSource("pdd")
        dataSource.setSource("ddi")
        dataSource.setSource("las")

        Observable.create<List<SymbolDataItem>> { symbolListEmitter = it }
                .defaultThread()
                .subscribe(SymbolListConsumer(viewable, this), ErrorConsumer(viewable))
    }

    fun stop() {
        dataSource.cancel()
    }

    fun refresh() {
        // Example: 200000 ms since the last load gives 200 s, over 180, so symbols load; 90000 ms
        // gives 90 s and only resumes scrolling.
        val difference = (System.currentTimeMillis() - lastRequestTime) / 1000L
        if (difference > 180) {
            Logger.logv("MainTickerPresenter", "Requesting, difference: $difference")
            dataSource.loadSymbols()
        } else {
            Logger.logv("MainTickerPresenter", "Request hold, difference: $difference")
            viewable.resumeAutoScroll()
        }
    }

    class SymbolListConsumer<T>(private val messageView: MessageView, private val presenter: MainTickerPresenter) : Consumer<T> {
        override fun accept(symbolList: T) {
            messageView.dismissProgress()
            presenter.viewable.showSymbols(symbolList as List<SymbolDataItem>)
            // Cancels the market source once the list is shown; new data comes only from a later
            // refresh.
            presenter.dataSource.cancel()
        }
    }
}
