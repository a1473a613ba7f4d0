/*
 * Declares a factory that returns a MarketDetailPresenter, plus a builder, itself a Converter to
 * that factory, that collects the lifecycle owner, view, market, index and symbol.
 */
package com.mirovel.android.apara.modules.marketdetail

import androidx.lifecycle.LifecycleOwner
import com.mirovel.android.apara.config.Converter
import com.mirovel.android.core.configuration.model.Market

interface MarketDetailFactory {

    fun get(): MarketDetailPresenter

    interface Builder : Converter<Builder, MarketDetailFactory> {

        fun lifecycleOwner(lifecycleOwner: LifecycleOwner): Builder

        fun view(view: MarketDetailView): Builder
        fun market(market: Market): Builder
        fun index(index: Int): Builder
        fun symbol(symbol: String): Builder

    }

}
