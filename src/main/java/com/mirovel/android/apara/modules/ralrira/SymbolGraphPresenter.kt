/*
 * Turns symbol detail updates into graph loads and sends the results to a SymbolGraphView. A
 * helper is built lazily through a DI component that registers this presenter as its callback.
 * bindRalriRa hands the detail to the helper and sets the graph type. It refreshes only the first
 * time after creation or after setPeriod. The helper's callbacks become graph, message, error or
 * progress calls on the view.
 */
package com.mirovel.android.apara.modules.ralrira

import app.core.module.CoreSdk
import app.net.response.ResponseInfo
import app.net.response.StatsSnapshot
import app.symbol.detail.di.PresenterCallback
import app.symbol.detail.di.PresenterComponent
import app.symbol.detail.di.PresenterModule
import app.technical.analysis.Timeframe
import com.mirovel.android.core.modulesportal.ralrira.model.GraphDataPoint
import com.mirovel.android.core.modulesportal.ralrira.model.RalriRa
import com.mirovel.android.core.modulesportal.ralrira.model.RalriRaSource as SymbolGraphOptions

class SymbolGraphPresenter(private val view: SymbolGraphView) : PresenterCallback {

    /**
     * Built on first access, so the component is created only when a bind, period change or
     * refresh first uses the helper.
     */
    private val symbolGraphHelperLazy = lazy {
        PresenterComponent.builder()
                .appComponent(CoreSdk.getModule())
                .presenterModule(PresenterModule(this))
                .build().get()
    }

    private val symbolGraphHelper by symbolGraphHelperLazy

    // Cleared on period change so the next symbol detail reloads the graph
    private var initialized = false

    fun bindRalriRa(ralriRa: RalriRa) {
        symbolGraphHelper.updateDetail(ralriRa)
        val options = symbolGraphHelper.detailSource
        // The graph type is set again on every bind, after updateDetail has run.
        options.graphType = SymbolGraphOptions.GraphType.OHLC_WITH_VOLUME
        if (!initialized) {
            // Later binds with the flag still set update the detail without loading the graph
            // again.
            symbolGraphHelper.refresh()
            initialized = true
        }

    }

    fun setPeriod(timeframe: Timeframe) {
        val options = symbolGraphHelper.detailSource
        options.period = timeframe
        // Does not reload by itself: the next bindRalriRa or an explicit refresh call applies the
        // new period.
        initialized = false
    }

    fun refresh() {
        symbolGraphHelper.refresh()
    }

    override fun onDetailsChanged(responseInfo: ResponseInfo?, graphDataList: MutableList<GraphDataPoint>?) {
        // A null or empty list shows a fixed no-data message instead of the graph.
        if (graphDataList?.isNullOrEmpty() == false) {
            view.showGraph(graphDataList)
        } else {
            view.showMessage("Bu sembole ait grafik verisi bulunmamaktadır")
        }
    }

    override fun onStatusChanged(responseInfo: ResponseInfo?) {
        // Falls back to a fixed generic error text when there is no response or no result message.
        val message = responseInfo?.getResultMessage() ?: "Bir hata oluştu, lütfen tekrar deneyin."
        view.showError(message)
    }

    override fun onSymbolChanged(snapshot: StatsSnapshot?) {
        // The snapshot is ignored; a symbol change only switches the view to its loading state.
        view.showProgress()
    }

}
