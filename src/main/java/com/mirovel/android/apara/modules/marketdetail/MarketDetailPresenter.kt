/*
 * Connects the market detail screen to a MarketPresenter: it picks which market to show, chooses
 * the data sources to request and passes loaded symbol lists to the view. The helper is built
 * lazily on the first call to stopListening, startListening or updateMarket. Building it also
 * assigns currentMarket, so currentMarketId must not be read before one of those calls.
 */
package com.mirovel.android.apara.modules.marketdetail

import androidx.lifecycle.LifecycleOwner
import app.net.response.ResponseInfo
import app.collect.text.StringUtils
import com.mirovel.android.core.configuration.model.Market
import app.market.MarketListener
import app.market.MarketPresenter
import com.mirovel.android.core.modulesportal.marketandmypage.model.SymbolDataItem
import app.settings.ConfigStore

class MarketDetailPresenter(
    private val lifecycleOwner: LifecycleOwner,
    private val viewable: MarketDetailView,
    initialMarket: Market?,
    marketId: String?,
    portalProperty: ConfigStore,
    depth: Int
) : MarketListener() {

    /**
     * The market is chosen in this order: initialMarket if given, then a lookup by marketId, then
     * the first market in the list.
     */
    private val marketSymbolListHelper by lazy {
        currentMarket = initialMarket ?: if (marketId != null) {
            portalProperty.marketList.findMarketById(marketId)
        } else {
            portalProperty.marketList.getMarket(0)
        }
        MarketPresenter.create(currentMarket, lifecycleOwner, this).apply {
            setSource("pdd")
            setSource("ddi")
            setSource("las")
            // Markets "2" and "15" also request "sel" and "buy", which the second row columns in
            // MarketViewHolderProviders read.
            if (currentMarket.id == "2" || currentMarket.id == "15") {
                setSource("sel")
                setSource("buy")
            }
            // A depth of -1 leaves the presenter's own depth unchanged.
            if (depth != -1) {
                setDepth(depth)
            }
        }
    }
    /**
     * Assigned only inside the lazy block above, so reading it before the helper exists throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var currentMarket: Market
    val currentMarketId: String
        get() = currentMarket.id

    fun stopListening() {
        marketSymbolListHelper.cancel()
    }

    fun startListening() {
        marketSymbolListHelper.loadSymbols()
    }

    fun updateMarket() {
        // Takes the market from the helper rather than from the constructor, so the view shows
        // whatever market the helper holds now.
        currentMarket = marketSymbolListHelper.market
        with(viewable) {
            showLoading()
            showMarket(currentMarketId, StringUtils.toUpperCase(currentMarket.name))
            // Icons are shown only for markets "15" and "2", matching the extra sources requested
            // above.
            when (currentMarketId) {
                "15", "2" -> setIconsVisible(true)
                else -> setIconsVisible(false)
            }
        }
    }

    override fun onSymbolsLoaded(responseInfo: ResponseInfo?, list: List<SymbolDataItem>?) {
        super.onSymbolsLoaded(responseInfo, list)
        // A null list leaves the view as it is.
        list?.let {
            viewable.showSymbols(it)
        }
    }


}
