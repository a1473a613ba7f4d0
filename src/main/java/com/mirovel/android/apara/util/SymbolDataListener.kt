/*
 * Receives symbol data for the toolbar's request and hands the list, which may be null, to
 * AsyncRunner.run inside an UpdateRunnable built with the toolbar.
 */
package com.mirovel.android.apara.util

import app.net.response.ResponseInfo
import app.collect.concurrent.AsyncRunner
import com.mirovel.android.core.modulesportal.marketandmypage.model.SymbolDataItemList
import com.mirovel.android.core.modulesportal.symbolbyname.SymbolDataCallback

internal class SymbolDataListener(private val toolbar: AParaToolbar) : SymbolDataCallback() {

    override fun onSymbolData(responseInfo: ResponseInfo?, symbolDataList: SymbolDataItemList?) {
        AsyncRunner.run(null, UpdateRunnable(symbolDataList, toolbar))
    }
}
