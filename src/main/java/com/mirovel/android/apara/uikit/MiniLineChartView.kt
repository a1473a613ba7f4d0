/*
 * Draws a small sparkline. setData picks line and fill colours from the value direction and a day
 * flag, then builds a line path and a closed fill path in a 100x100 unit space. applyScale makes
 * copies of those paths scaled to the view size, both on new data and on resize, and onDraw paints
 * them. dataTag skips rebuilding when the same series is set again.
 */
package com.mirovel.android.apara.uikit

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import app.core.module.logging.Logger
import com.mirovel.android.core.model.ValueDirection
import com.mirovel.android.core.modulesportal.ralrira.model.GraphDataPoint
import java.util.concurrent.atomic.AtomicBoolean

class MiniLineChartView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val linePaint = Paint().apply {
        style = Paint.Style.STROKE
        strokeWidth = dpToPx(1.5f)
        isAntiAlias = true
    }
    private val fillPaint = Paint().apply {
        style = Paint.Style.FILL
        strokeWidth = dpToPx(1.5f)
        pathEffect = DashPathEffect(floatArrayOf(dpToPx(3f), dpToPx(3f)), 0f)
    }

    private val fetchRunnable = Runnable { invalidate() }

    private val animate = AtomicBoolean(false)
    private val realtimeRunnable = Runnable {
        animate().alpha(1f)
    }

    var dataTag: String? = null

    /**
     * applyScale reuses this matrix to map the 100x100 path space onto the view's width and
     * height.
     */
    private val scaleMatrix = android.graphics.Matrix()

    /**
     * onDraw draws linePath and fillPath, while the raw paths keep the unscaled geometry, so each
     * resize scales from the original and not from an already scaled copy.
     */
    private var linePath:Path? = null

    private var fillPath:Path? = null

    private var rawLinePath:Path? = null

    private var rawFillPath:Path? = null

    // Paths are built in a 100x100 space and scaled to the view size here
    private fun applyScale() {
        // Before the first layout, width and height are 0, so the draw paths stay the unscaled raw
        // ones until onSizeChanged runs.
        if (width > 0 && height > 0) {
            scaleMatrix.setScale(width.toFloat() / 100, height.toFloat() / 100)
            linePath = rawLinePath?.let { Path().apply { it.transform(scaleMatrix, this) } }
            fillPath = rawFillPath?.let { Path().apply { it.transform(scaleMatrix, this) } }
        }
    }

    private fun setFillColor(pr: ValueDirection, day: Boolean) {
        // When day is set, the direction is ignored and one fixed colour is used; otherwise each
        // ValueDirection gets its own colour.
        if (day) {
            fillPaint.color = Color.parseColor("#33FFFFFF")
        } else {
            when (pr) {
                ValueDirection.POSITIVE -> fillPaint.color = Color.parseColor("#330daf14")
                ValueDirection.NEGATIVE -> fillPaint.color = Color.parseColor("#33e30909")
                ValueDirection.NEUTRAL -> fillPaint.color = Color.parseColor("#339b9b9b")
            }
        }
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // The line is drawn before the fill, so the fill paints over it.
        canvas?.let {
            linePath?.let { canvas.drawPath(it, linePaint) }
            fillPath?.let { canvas.drawPath(it, fillPaint) }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        applyScale()
    }

    private fun scaleValue(value: Double, max: Double, min: Double): Float {
        // Inverts the axis because canvas y grows downward: with max 20 and min 10, 20 maps to 0
        // (top), 15 to 50 and 10 to 100. Equal max and min map to the middle (50).
        if (max == min) return 50f
        return (100.0 * (max - value) / (max - min)).toFloat()
    }

    /**
     * The division is done in integers before the float conversion: value 1 of total 3 gives
     * 100*1/3 = 33, so x positions are whole numbers. A total of 0, as with a single point, gives
     * 0.
     */
    private fun percentOf(value: Int, total: Int): Float {
        return if (total > 0) {
            (100 * value / total).toFloat()
        } else {
            0f
        }
    }

    private fun dpToPx(dp: Float) = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp,
            resources.displayMetrics
    )

    private fun setLineColor(pr: ValueDirection, day: Boolean) {
        if (day) {
            linePaint.color = Color.parseColor("#FFFFFF")
        } else {
            when (pr) {
                ValueDirection.POSITIVE -> linePaint.color = Color.parseColor("#0daf14")
                ValueDirection.NEGATIVE -> linePaint.color = Color.parseColor("#e30909")
                ValueDirection.NEUTRAL -> linePaint.color = Color.parseColor("#9b9b9b")
            }
        }
    }

    fun setData(valueDirection: ValueDirection, day: Boolean, trend: List<GraphDataPoint>?, tag: String?) {
        try {
            setFillColor(valueDirection, day)
            setLineColor(valueDirection, day)

            // When the tag matches the last drawn series, the paths are kept as they are, though
            // the colours above are still updated.
            if (this.dataTag != tag) {
                // Null or empty data clears all four paths but does not store the tag, so a later
                // call with the same tag still rebuilds.
                if (trend == null || trend.isEmpty()) {
                    this.linePath = null
                    this.fillPath = null
                    this.rawLinePath = null
                    this.rawFillPath = null
                    post {
                        invalidate()
                    }
                } else {
                    this.dataTag = tag

                    val linePath = Path()
                    this.linePath = linePath
                    // Both fields point at the same Path until applyScale replaces linePath with a
                    // scaled copy.
                    this.rawLinePath = linePath

                    val fillPath = Path()
                    this.fillPath = fillPath
                    this.rawFillPath = fillPath

                    val trendSize = trend.size
                    // Starting extremes come from Double's -MAX_VALUE and MAX_VALUE; the loop below only widens them to cover
                    // every point.
                    var chartMaxValue = -Double.MAX_VALUE
                    var chartMinValue = Double.MAX_VALUE

                    var startX = 0.0f
                    var startY = 0.0f

                    for (item in trend) {
                        if (item.value > chartMaxValue)
                            chartMaxValue = item.value

                        if (item.value < chartMinValue)
                            chartMinValue = item.value
                    }

                    var i = 0
                    for (tec in trend) {
                        // For five points, x runs 0, 25, 50, 75, 100, and startX is always 0.
                        val x = this.percentOf(i, trendSize - 1)
                        val y = this.scaleValue(tec.value, chartMaxValue, chartMinValue)

                        if (i == 0) {
                            startX = x
                            startY = y

                            // The first point also falls through to the when below, which draws a
                            // zero-length segment to this same spot.
                            fillPath.moveTo(0f, y)
                            linePath.moveTo(0f, y)
                        }

                        when (i++) {
                            // The last point is pinned to x 100 whatever the rounding in percentOf
                            // gives. With a single point this branch runs at i 0, and since max
                            // equals min, it draws a flat line across at y 50.
                            trendSize - 1 -> {
                                linePath.lineTo(100f, y)
                                fillPath.lineTo(100f, y)
                            }

                            else -> {
                                linePath.lineTo(x, y)
                                fillPath.lineTo(x, y)
                            }
                        }
                    }

                    // Close the fill area along the bottom edge
                    fillPath.lineTo(100f, 100f)
                    fillPath.lineTo(0f, 100f)
                    fillPath.lineTo(startX, startY)


                    // Scales the new raw paths right away if the view already has a size;
                    // otherwise onSizeChanged does it later.
                    applyScale()
                    post {
                        invalidate()
                    }
                }

            }
        } catch (th: Throwable) {
            // Any failure while building is logged and swallowed, which leaves whatever paths were
            // set before the throw.
            Logger.log(th)
        }
    }
}
