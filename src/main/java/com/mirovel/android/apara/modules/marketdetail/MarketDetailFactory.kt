package com.mirovel.android.apara.modules.marketdetail

import androidx.lifecycle.LifecycleOwner
import com.mirovel.android.apara.config.Converter
import com.mirovel.android.core.configuration.model.Market

/**
 * Builds the presenter for a market detail screen.
 */
interface MarketDetailFactory {

    fun get(): MarketDetailPresenter

    /**
     * Each setter returns the builder so calls can be chained before conversion to a factory.
     */
    interface MarketDetailBuilder : Converter<MarketDetailBuilder, MarketDetailFactory> {

        fun lifecycleOwner(lifecycleOwner: LifecycleOwner): MarketDetailBuilder

        fun view(view: MarketDetailView): MarketDetailBuilder
        fun market(market: Market): MarketDetailBuilder
        fun index(index: Int): MarketDetailBuilder
        fun source(source: String): MarketDetailBuilder

    }

}
