/*
 * Sets up the look of a LineChart once, then feeds it price data through a ChartPresenter. The
 * init block sets the grids, both axis labels, the last-value indicator and the line style. The
 * presenter sends its output to a private ChartView listener, which replaces the chart's series
 * with a full list or appends a single point. bindGraphData passes a history of points to the
 * presenter, and bindRalriRa passes a live price. The decimals set by setDecimals are read each
 * time a label is made, so they affect later labels without reconfiguring the chart.
 */
package com.mirovel.android.apara.modules.ralrira

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.core.module.util.AppDimens
import app.date.DateTime
import app.date.DateUtils
import com.mirovel.android.core.collect.device.DeviceUtils
import com.mirovel.android.core.collect.device.ScreenSize
import app.collect.parse.NumberParser
import app.chart.ChartPresenter
import app.chart.ChartView
import com.mirovel.android.core.modulesportal.ralrira.model.GraphDataPoint
import com.mirovel.android.core.modulesportal.ralrira.model.RalriRa
import com.mirovel.android.core.view.linechart.LineChart
import com.mirovel.android.core.view.linechart.datamodel.ChartData
import com.mirovel.android.core.view.linechart.datamodel.LabelDisplayProvider
import com.mirovel.android.core.view.linechart.helpers.PropertyLabel
import com.mirovel.android.core.view.linechart.helpers.PropertyLastIndicator
import app.ui.extensions.getColorInt
import com.mirovel.android.apara.R
import java.util.concurrent.TimeUnit

class SymbolChartController(context: Context, private val chart: LineChart) {

    /**
     * Passed with TimeUnit.HOURS as the time window each time a full point list is shown.
     */
    val hours = 24
    /**
     * Read inside the Y-axis label provider at label time, not copied at setup.
     */
    private var yDecimals = 3
    private var lastDecimals = 3

    /**
     * Turns an X-axis value in epoch milliseconds into a localized date string; a null value
     * throws because of the !! operator.
     */
    private object TimeLabelFormatter : LabelDisplayProvider<Long> {
        override fun getLabel(param: Long?): String {
            return DateUtils.formatLocalized(DateTime.fromMillis(param!!), "")
        }
    }

    /**
     * The presenter calls back into this listener: showPoints replaces all data in the chart
     * window, and showPoint adds one point to the existing data.
     */
    private val dataListener = object : ChartView {
        override fun showPoints(points: List<ChartData>) {
            chart.setData(points, hours, TimeUnit.HOURS)
        }

        override fun showPoint(point: ChartData) {
            chart.addData(point)
        }
    }

    private val chartUpdater = ChartPresenter(dataListener)

    init {
        // The narrowest phone size gets 4 X labels instead of 5. The same count sets the X grid,
        // so grid lines and labels stay matched.
        val labelCount = if (DeviceUtils.getScreenSize(context) == ScreenSize.PHONE_320) 4 else 5
        val margin = 3
        chart.properties().gridY()
                .setNumberOfGrid(6)
                .setColorAll(0x00000000)
                .setColorEnd(0x00000000)
                .setSizeAll(AppDimens.DP.toPx(context, 1))

        chart.properties().labelY()
                .setNumberOfLabels(6)
                .setLabelGravity(PropertyLabel.LabelGravity.END)
                .setLabelPlacement(PropertyLabel.LabelPlacement.OUTSIDE)
                .setLabelAlligment(PropertyLabel.LabelAlligment.CENTER)
                .setLabelDisplayProvider(object : LabelDisplayProvider<Double> {
                    override fun getLabel(param: Double?): String {
                        // Formats each Y-axis value with the current yDecimals; a null value
                        // throws.
                        return NumberParser.fromDouble(param!!).apply { setDecimals(yDecimals) }.toString()
                    }
                })
                .setMarginDistanceToAxis(AppDimens.DP.toPx(context, 16).toInt())
                .setTextColor(context.getResources().getColor(R.color.black))
                .setTextFont(ResourcesCompat.getFont(context, R.font.segoe_ui_semibold))
                .setTextSize(AppDimens.SP.toPx(context, 10).toInt())

        chart.properties().labelX()
                .setNumberOfLabels(labelCount)
                .setTextColor(context.getResources().getColor(R.color.black))
                .setTextFont(ResourcesCompat.getFont(context, R.font.segoe_ui_semibold))
                .setTextSize(AppDimens.SP.toPx(context, 10).toInt())
                .setLabelDisplayProvider(TimeLabelFormatter)
                .setLabelGravity(PropertyLabel.LabelGravity.END)
                .setLabelPlacement(PropertyLabel.LabelPlacement.OUTSIDE)
                .setMarginDistanceToAxis(AppDimens.DP.toPx(context, margin).toInt())
                .setDrawStart(true)
                .setDrawEnd(true)
                .setEnableStartEndMargin(true)

        // Start, end and inner X grid lines are all turned off, so the colour set here is not used
        // for drawing them.
        chart.properties().gridX()
                .setColorAll(context.getResources().getColor(R.color.colorPrimary))
                .setNumberOfGrid(labelCount)
                .setDrawEnd(false)
                .setDrawStart(false)
                .setDrawGrid(false)

        // Draws a label for the latest value at the end of the axis, outside the plot. The line is
        // transparent with zero width, so only the label box shows.
        chart.properties().lastIndicator()
                .setBackgroundColor(getColorInt(chart, R.color.green_two))
                .setLineColor(getColorInt(chart, R.color.transparent))
                .setLabelDisplayProvider(object : LabelDisplayProvider<Double> {
                    override fun getLabel(param: Double?): String {
                        // Uses lastDecimals, so the latest value can show a different precision
                        // from the Y-axis labels.
                        return NumberParser.fromDouble(param!!).apply { setDecimals(lastDecimals) }.toString()
                    }
                })
                .setLabelTextSize(AppDimens.SP.toPx(context, 10).toInt())
                .setLabelPaddingVertical(AppDimens.DP.toPx(context, margin).toInt())
                .setLabelPaddingHorizontal(AppDimens.DP.toPx(context, 2).toInt())
                .setLabelTypeface(ResourcesCompat.getFont(context, R.font.segoe_ui_semibold))
                .setLineStrokeWidth(AppDimens.DP.toPx(context, 0).toInt())
                .setIndicatorGravity(PropertyLastIndicator.IndicatorGravity.END)
                .setShowLabel(true)
                .setDraw(true)
                .setDrawOnPlot(false)

        chart.properties().line()
                .setLineColor(ContextCompat.getColor(context, R.color.green_two))
                .setLineSize(AppDimens.DP.toPx(context, 1).toInt())
                .setFillColor(ContextCompat.getColor(context, R.color.green_two_20))

    }

    fun bindRalriRa(ralriRa: RalriRa) {
        val price = ralriRa.lastPrice
        // Only a positive parsed price is pushed to the chart. Zero or negative prices are
        // ignored.
        if (NumberParser.fromString(price).sign() > 0) {
            // Takes the subtitle from the first detail entry; an empty ralriRaDataList throws
            // here.
            val lastDetailData = ralriRa.ralriRaDataList[0]
            chartUpdater.showChart(price, lastDetailData.subTitle)
        }
    }

    fun bindGraphData(symbolGraphDataList: List<GraphDataPoint>) {
        chartUpdater.showPrices(symbolGraphDataList)
    }

    /**
     * Changes only the stored precision and returns this for chaining; labels pick up the new
     * values the next time they are drawn.
     */
    fun setDecimals(yDecimal: Int, lastDecimal: Int): SymbolChartController {
        yDecimals = yDecimal
        lastDecimals = lastDecimal
        return this
    }
}
