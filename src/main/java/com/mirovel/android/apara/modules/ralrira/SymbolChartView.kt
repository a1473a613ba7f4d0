/*
 * Symbol detail chart view that stacks a LineChart under a centered message TextView. showRalriRa
 * binds the detail to both the presenter and the chart controller. The presenter, which holds this
 * view as its SymbolGraphView, calls back into showProgress, showGraph, showError and showMessage.
 * changePeriod stores the timeframe and rebinds the last shown detail so the graph reloads.
 */
package com.mirovel.android.apara.modules.ralrira

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import app.technical.analysis.Timeframe
import app.ui.extensions.setGone
import app.ui.extensions.setVisible
import com.mirovel.android.core.modulesportal.ralrira.model.GraphDataPoint
import com.mirovel.android.core.modulesportal.ralrira.model.RalriRa
import com.mirovel.android.core.view.linechart.LineChart

/**
 * Header line chart of the symbol detail: loads the graph of the shown detail for the selected
 * period (daily first) and adds the live last price.
 */
class SymbolChartView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), SymbolGraphView {

    private val lineChart = LineChart(context)
    private val textViewMessage = TextView(context).apply { gravity = Gravity.CENTER }
    /**
     * Draws the graph points passed to it by showGraph, and also receives the bound detail.
     */
    private val chartController = SymbolChartController(context, lineChart)
    private val graphPresenter = SymbolGraphPresenter(this)
    /**
     * Kept so that changePeriod can reload the graph without the caller supplying the detail
     * again.
     */
    private var ralriRa: RalriRa? = null

    init {
        addView(lineChart, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        // The message is added second, so when visible it is drawn over the chart.
        addView(textViewMessage, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun showRalriRa(ralriRa: RalriRa) {
        this.ralriRa = ralriRa
        graphPresenter.bindRalriRa(ralriRa)
        chartController.bindRalriRa(ralriRa)
    }

    // Reloads at once when a detail is shown already
    fun changePeriod(timeframe: Timeframe) {
        graphPresenter.setPeriod(timeframe)
        // Before any detail is shown, only the period is stored, and the next showRalriRa then
        // loads using it.
        ralriRa?.let { graphPresenter.bindRalriRa(it) }
    }

    override fun showProgress() {
        // Progress only hides the message; the chart keeps drawing its previous data until new
        // points arrive.
        textViewMessage.setGone()
    }

    override fun showGraph(symbolGraphDataList: List<GraphDataPoint>) {
        textViewMessage.setGone()
        chartController.bindGraphData(symbolGraphDataList)
    }

    override fun showError(message: String) {
        // Errors appear exactly as plain messages do, in the same overlay.
        showMessage(message)
    }

    override fun showMessage(message: String) {
        textViewMessage.text = message
        textViewMessage.setVisible()
    }
}
