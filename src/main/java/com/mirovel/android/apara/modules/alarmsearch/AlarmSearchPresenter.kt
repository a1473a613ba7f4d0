/*
 * Loads the RalriRa record for a chosen symbol and passes the outcome to the view.
 * RalriRaController is bound to the lifecycle owner and reports to one shared callback. Non-null
 * data is shown through showAlarmList. A removal or error only hides the progress indicator and
 * writes a log line.
 */
package com.mirovel.android.apara.modules.alarmsearch

import androidx.lifecycle.LifecycleOwner
import app.core.module.logging.Logger
import app.symbol.detail.di.RalriRaCallback
import app.symbol.detail.di.RalriRaController
import app.net.response.ResponseInfo
import app.net.response.StatsSnapshot
import com.mirovel.android.core.modulesportal.ralrira.model.RalriRa
import com.mirovel.android.core.modulesportal.symbolsearch.SymbolSearchItem

class AlarmSearchPresenter(private val lifecycleOwner: LifecycleOwner, private val viewable: AlarmSearchView) {
    private val dataCallback = object : RalriRaCallback() {
        override fun onDetailLoaded(info: ResponseInfo?, ralriRa: RalriRa?, fromMemory: Boolean) {
            viewable.dismissProgress()
            Logger.log("getRalriRa", "onSymbolDataComplete")
            // If the load ends with null data, progress is hidden but nothing opens, and the user
            // stays on the search list.
            ralriRa?.let {
                viewable.showAlarmList(ralriRa)
            }
        }

        // Unlike the other callbacks, this one leaves the progress indicator as it is.
        override fun onSymbolRemoved(stats: StatsSnapshot?) {
            Logger.log("getRalriRa", "onSymbolDataStart")
        }

        override fun onDetailRemoved(responseInfo: ResponseInfo?) {
            viewable.dismissProgress()
            Logger.log("getRalriRa", "onSymbolDataError")
        }

        override fun onDetailError(info: ResponseInfo?, message: String?) {
            viewable.dismissProgress()
            Logger.log("getRalriRa", "onSymbolDataFail")
        }
    }


    fun loadRalriRa(symbolSearchItem: SymbolSearchItem) {
        // Every load reports to the same dataCallback, so overlapping loads reach the same
        // handlers.
        RalriRaController.createForSymbol(symbolSearchItem, lifecycleOwner, dataCallback).startChart()
    }
}
