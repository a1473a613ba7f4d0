/*
 * Builds the two data sources the home presenter needs: a news list interactor from a request
 * executor and config, and a symbol list loader tied to a lifecycle owner.
 */
package com.mirovel.android.apara.modules.home

import androidx.lifecycle.LifecycleOwner
import app.config.AparaConfig
import app.settings.ConfigStore
import com.mirovel.android.apara.config.RequestExecutor
import com.mirovel.android.apara.modules.marketdetail.MarketSymbolListLoader
import com.mirovel.android.apara.modules.news.NewsListInteractor

class HomeInteractorFactory {

    fun createNewsInteractor(requestExecutor: RequestExecutor, aparaConfig: AparaConfig): NewsListInteractor =
        NewsListInteractor(
            requestExecutor,
            aparaConfig
        )


    /**
     * The market id is fixed to "01" and the second constructor argument is always null; only the
     * store and lifecycle owner vary.
     */
    fun createMarketSymbolListInteractor(
        portalProperty: ConfigStore,
        lifecycleOwner: LifecycleOwner
    ): MarketSymbolListLoader =
        MarketSymbolListLoader(
            portalProperty,
            null,
            marketId = "01",
            lifecycleOwner = lifecycleOwner
        )

}
