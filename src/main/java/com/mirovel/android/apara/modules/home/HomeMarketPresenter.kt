/*
 * Loads the currency or gold list for one home market card and streams live prices for it.
 * loadData reads the configured list inside a Single, creates a SymbolByNameHelper for the
 * resolved symbols and hands the view an initial item list. Later price updates reach the view
 * through symbolListener together with the stored config map. startStreaming and stopStreaming act
 * only once a load has created the helper.
 */
package com.mirovel.android.apara.modules.home

import android.annotation.SuppressLint
import androidx.lifecycle.LifecycleOwner
import app.config.AparaPreferences
import app.config.MainPageCurrency
import com.mirovel.android.core.configuration.model.Symbol
import com.mirovel.android.core.modulesportal.symbolbyname.SymbolByNameHelper
import com.mirovel.android.core.modulesportal.symbolbyname.SymbolDataCallback
import app.net.response.ResponseInfo
import app.settings.ConfigStore
import app.settings.SymbolStore
import app.ui.extensions.defaultThread
import com.mirovel.android.apara.util.EmptyResponseException
import com.mirovel.android.apara.util.ErrorMapper
import com.mirovel.android.core.modulesportal.marketandmypage.model.SymbolDataItemList
import io.reactivex.Single

class HomeMarketPresenter(
  private val lifecycleOwner: LifecycleOwner,
  private val type: HomeMarketType,
  private val viewable: HomeView,
  private val portalProperty: ConfigStore,
  private val symbolProperty: SymbolStore,
) {
  /**
   * Null until loadData reaches helper creation, so startStreaming and stopStreaming do nothing
   * before then.
   */
  private var view: SymbolByNameHelper? = null
  private var symbols: List<Symbol> = emptyList()
  /**
   * Config entries keyed by string, replaced on each load and passed along with every streamed
   * update.
   */
  private val symbolItems = mutableMapOf<String, MainPageCurrency>()
  private val symbolListener =
    object : SymbolDataCallback() {
      override fun onSymbolData(
        responseInfo: ResponseInfo,
        data: SymbolDataItemList?,
      ) {
        // Updates without data are dropped; the rest are shown with the current symbolItems map.
        data?.asList?.let {
          viewable.showItems(symbolItems, it)
        }
      }
    }

  fun startStreaming() {
    view?.subscribe(symbols)
  }

  fun stopStreaming() {
    view?.cancel()
  }

  @SuppressLint("CheckResult")
  fun loadData() {
    viewable.showLoading()
    // Each market type shows its own single warning label.
    viewable.takeIf { type == HomeMarketType.CURRENCY }?.showWarning("DÖVİZ")
    viewable.takeIf { type == HomeMarketType.GOLD }?.showWarning("ALTIN")
    Single.fromCallable {
      val mainPageConfig =
        when (type) {
          HomeMarketType.GOLD -> (portalProperty as? AparaPreferences)?.getMainPageGoldList()
          HomeMarketType.CURRENCY -> (portalProperty as? AparaPreferences)?.getMainPageCurrencyList()
        }
      mainPageConfig?.resolveSymbols(symbolProperty)
      val symbolList = mainPageConfig?.symbols
      // A missing config or an empty symbol list ends the load in showError through
      // EmptyResponseException.
      if (mainPageConfig == null || symbolList == null || symbolList.isEmpty()) {
        throw EmptyResponseException()
      }
      view =
        SymbolByNameHelper.create(
          lifecycleOwner,
          symbolListener,
        )
      symbols = symbolList
      // These four fields are requested for every subscribed symbol.
      view?.addField("buy")
      view?.addField("sel")
      view?.addField("ddi")
      view?.addField("pdd")
      // Cleared before refilling so entries from an earlier load do not linger.
      symbolItems.clear()
      symbolItems.putAll(mainPageConfig.currencies)
      // The result pairs the config map with items created from the symbol list, shown before any
      // streamed data arrives.
      mainPageConfig.currencies to SymbolDataItemList.createFromSymbolList(symbolList).asList
    }
      .defaultThread()
      .subscribe({
        viewable.showItems(it.first, it.second)
      }) {
        it.printStackTrace()
        viewable.showError(ErrorMapper.map(it))
      }
  }
}
