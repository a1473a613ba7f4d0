/*
 * Callbacks the graph presenter uses to show loading, a graph, an error or a message.
 */
package com.mirovel.android.apara.modules.ralrira

import com.mirovel.android.core.modulesportal.ralrira.model.GraphDataPoint

interface SymbolGraphView {
    fun showProgress()
    fun showGraph(symbolGraphDataList: List<GraphDataPoint>)
    fun showError(message: String)
    fun showMessage(message: String)
}
