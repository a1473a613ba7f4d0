/*
 * One horizontal band of a StockChartView. layout takes the band's bounds from the view, shrinks
 * them by the axis sizes to get the plot rectangle, and rebuilds the auto y ranges from the series
 * points inside the current x window. draw then uses those ranges, padded by 5%, to map series,
 * stickers, grid lines and labels between data units and pixels. The x and y conversion methods
 * are shared by drawing and by the view's touch handling, so layout must run before either for the
 * rectangles and ranges to be current.
 */
package com.mirovel.android.core.view.stockchart.core;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;

import com.mirovel.android.core.view.stockchart.StockChartView;
import com.mirovel.android.core.view.stockchart.points.AbstractPoint;
import com.mirovel.android.core.view.stockchart.series.SeriesBase;
import com.mirovel.android.core.view.stockchart.stickers.AbstractSticker;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A horizontal band of the chart: a plot with four axes, its series and its stickers. Virtual
 * axes are extra y axes with their own ranges, for series on another scale.
 */
public class Area {
    private final StockChartView chart;
    private final Appearance appearance = new Appearance();
    private final Plot plot = new Plot(this);
    private final Map<Axis.Side, Axis> axes = new EnumMap<>(Axis.Side.class);
    private final Map<Integer, Axis> virtualAxes = new HashMap<>();
    private final List<SeriesBase> series = new ArrayList<>();
    private final List<AbstractSticker> stickers = new ArrayList<>();
    private Axis.Side horizontalGridAxisSide = Axis.Side.LEFT;
    private String name;
    private boolean autoHeight = true;
    private float heightInPercents;
    private int nextVirtualId = 1;
    final RectF bounds = new RectF();
    final RectF plotRect = new RectF();

    /**
     * All four sides get an axis. Top and right get size 0, so by default only the left and bottom
     * axes take space from the plot, and the right axis draws no labels.
     */
    public Area(StockChartView chart) {
        this.chart = chart;
        for (Axis.Side side : Axis.Side.values()) {
            axes.put(side, new Axis(this, side));
        }
        axes.get(Axis.Side.TOP).setSize(0);
        axes.get(Axis.Side.RIGHT).setSize(0);
    }

    public StockChartView getChart() {
        return chart;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setAutoHeight(boolean autoHeight) {
        this.autoHeight = autoHeight;
    }

    public boolean isAutoHeight() {
        return autoHeight;
    }

    /** Height as a fraction (0..1) of the chart, used when auto height is off. */
    public void setHeightInPercents(float heightInPercents) {
        this.heightInPercents = heightInPercents;
    }

    public float getHeightInPercents() {
        return heightInPercents;
    }

    public Appearance getAppearance() {
        return appearance;
    }

    public Plot getPlot() {
        return plot;
    }

    public void setHorizontalGridAxisSide(Axis.Side side) {
        horizontalGridAxisSide = side;
    }

    public Axis getVerticalGridAxis() {
        return getBottomAxis();
    }

    public Axis getHorizontalGridAxis() {
        return getAxis(horizontalGridAxisSide);
    }

    public Axis getLeftAxis() {
        return axes.get(Axis.Side.LEFT);
    }

    public Axis getRightAxis() {
        return axes.get(Axis.Side.RIGHT);
    }

    public Axis getTopAxis() {
        return axes.get(Axis.Side.TOP);
    }

    public Axis getBottomAxis() {
        return axes.get(Axis.Side.BOTTOM);
    }

    public Axis getAxis(Axis.Side side) {
        return axes.get(side);
    }

    /** The virtual axis with that id, or the side's own axis for any other id. */
    public Axis getAxis(Axis.Side side, int virtualId) {
        Axis axis = virtualAxes.get(virtualId);
        return axis != null ? axis : getAxis(side);
    }

    public int addVirtualAxis(Axis.Side side) {
        // The counter only grows, so removing an axis never frees its id for a new one.
        int id = nextVirtualId++;
        virtualAxes.put(id, new Axis(this, side));
        return id;
    }

    public void removeVirtualAxis(int virtualId) {
        virtualAxes.remove(virtualId);
    }

    public List<SeriesBase> getSeries() {
        return series;
    }

    public List<AbstractSticker> getStickers() {
        return stickers;
    }

    public RectF getPlotRect() {
        return plotRect;
    }

    public RectF getBounds() {
        return bounds;
    }

    /** Places the area and its plot; then the y ranges are taken from the visible points in xMin..xMax. */
    public void layout(float left, float top, float right, float bottom, double xMin, double xMax) {
        bounds.set(left, top, right, bottom);
        // The plot is the bounds minus each axis size, taken from its own side.
        plotRect.set(left + getLeftAxis().getSize(), top + getTopAxis().getSize(),
                right - getRightAxis().getSize(), bottom - getBottomAxis().getSize());
        // Only vertical axes are reset here. The horizontal x range comes from the view, not from
        // this area's points.
        for (Axis axis : axes.values()) {
            if (!axis.isHorizontal()) {
                axis.getAxisRange().resetAutoValues();
            }
        }
        for (Axis axis : virtualAxes.values()) {
            axis.getAxisRange().resetAutoValues();
        }
        // Each visible series widens its own y axis, virtual or real, by the max and min of its
        // visible points in the window. The index loop clamps floor(xMin)..ceil(xMax) to the data.
        // With xMin -0.5, xMax 9.5 and 10 points, it visits 0..9.
        for (SeriesBase s : series) {
            if (!s.isVisible()) {
                continue;
            }
            AxisRange range = getAxis(s.getYAxisSide(), s.getYAxisVirtualId()).getAxisRange();
            for (int i = Math.max(0, (int) Math.floor(xMin)); i <= Math.min(s.getPointCount() - 1, (int) Math.ceil(xMax)); i++) {
                AbstractPoint p = s.getPointAt(i);
                if (p.isVisible()) {
                    range.expandAutoValues(p.getMax());
                    range.expandAutoValues(p.getMin());
                }
            }
        }
    }

    /**
     * Inverse of xPixelAt, with the width floored at 1. For a plot at left 0 and 500 px wide with
     * window -0.5..9.5, pixel 250 maps to 4.5.
     */
    public double xValueAt(float px, double xMin, double xMax) {
        return xMin + (px - plotRect.left) / Math.max(1f, plotRect.width()) * (xMax - xMin);
    }

    public float xPixelAt(double x, double xMin, double xMax) {
        return (float) (plotRect.left + (x - xMin) / (xMax - xMin) * plotRect.width());
    }

    public double yValueAt(float py, Axis axis) {
        double[] r = yRange(axis);
        // Pixels grow downward, so the value is measured up from plotRect.bottom. The height is
        // floored at 1 as for x.
        return r[0] + (plotRect.bottom - py) / Math.max(1f, plotRect.height()) * (r[1] - r[0]);
    }

    public float yPixelAt(double y, Axis axis) {
        double[] r = yRange(axis);
        // A zero-width range, where all values are equal and the padding is therefore 0, puts
        // every value on the plot's vertical centre.
        return r[1] == r[0] ? plotRect.centerY() : (float) (plotRect.bottom - (y - r[0]) / (r[1] - r[0]) * plotRect.height());
    }

    /** Min and max of a y axis with 5% padding. */
    private double[] yRange(Axis axis) {
        // When either bound is NaN the mapping falls back to 0..1. Otherwise 5% of the span is
        // added on each side: min 100 and max 200 give 95..205.
        double max = axis.getAxisRange().getMaxOrAutoValue(), min = axis.getAxisRange().getMinOrAutoValue();
        if (Double.isNaN(max) || Double.isNaN(min)) {
            return new double[]{0, 1};
        }
        double pad = (max - min) * 0.05;
        return new double[]{min - pad, max + pad};
    }

    public void draw(Canvas canvas, Paint paint, double xMin, double xMax) {
        // Layers go from back to front: area fill and outline, plot fill and outline, grid, series
        // and stickers clipped to the plot, then axis labels. The labels are unclipped because
        // they lie outside the plot.
        canvas.drawRect(bounds, appearance.applyFill(paint));
        if (appearance.getOutlineWidth() > 0) {
            canvas.drawRect(bounds, appearance.applyOutline(paint));
        }
        canvas.drawRect(plotRect, plot.getAppearance().applyFill(paint));
        if (plot.getAppearance().getOutlineWidth() > 0) {
            canvas.drawRect(plotRect, plot.getAppearance().applyOutline(paint));
        }
        drawGrid(canvas, paint, xMin, xMax);
        canvas.save();
        canvas.clipRect(plotRect);
        for (SeriesBase s : series) {
            if (s.isVisible() && s.getPointCount() > 0) {
                double[] r = yRange(getAxis(s.getYAxisSide(), s.getYAxisVirtualId()));
                // Each series gets the padded range of its own axis, so series on different
                // virtual axes scale independently.
                s.draw(canvas, paint, plotRect, xMin, xMax, r[0], r[1]);
            }
        }
        for (AbstractSticker sticker : stickers) {
            if (sticker.getIsVisible()) {
                double[] p = sticker.getPoints();
                Axis axis = getAxis(sticker.getVerticalAxis());
                float off = sticker.getOffset();
                // Sticker anchors are in data units and are converted on every draw. The offset
                // shifts both y pixels by the same amount.
                sticker.draw(canvas, paint, plotRect, xPixelAt(p[0], xMin, xMax), yPixelAt(p[1], axis) + off,
                        xPixelAt(p[2], xMin, xMax), yPixelAt(p[3], axis) + off);
            }
        }
        canvas.restore();
        drawVerticalAxis(canvas, paint, getLeftAxis(), true);
        drawVerticalAxis(canvas, paint, getRightAxis(), false);
        drawBottomAxis(canvas, paint, xMin, xMax);
    }

    private void drawGrid(Canvas canvas, Paint paint, double xMin, double xMax) {
        Axis h = getHorizontalGridAxis();
        if (h.getAppearance().getOutlineWidth() > 0 && h.getLinesCount() > 0) {
            h.getAppearance().applyOutline(paint);
            for (int k = 0; k < h.getLinesCount(); k++) {
                // Lines sit at the centres of equal slices, never on the edges. Four lines fall at
                // 12.5%, 37.5%, 62.5% and 87.5% of the height.
                float y = plotRect.top + plotRect.height() * (k + 0.5f) / h.getLinesCount();
                canvas.drawLine(plotRect.left, y, plotRect.right, y, paint);
            }
        }
        Axis v = getVerticalGridAxis();
        if (v.getAppearance().getOutlineWidth() > 0 && v.getLinesCount() > 0) {
            v.getAppearance().applyOutline(paint);
            for (int k = 0; k < v.getLinesCount(); k++) {
                float x = plotRect.left + plotRect.width() * (k + 0.5f) / v.getLinesCount();
                canvas.drawLine(x, plotRect.top, x, plotRect.bottom, paint);
            }
        }
    }

    private void drawVerticalAxis(Canvas canvas, Paint paint, Axis axis, boolean left) {
        // Size 0 hides the axis entirely, including its line and labels.
        if (axis.getSize() <= 0) {
            return;
        }
        float edge = left ? plotRect.left : plotRect.right;
        canvas.drawLine(edge, plotRect.top, edge, plotRect.bottom, axis.getAppearance().applyOutline(paint));
        AxisRange range = axis.getAxisRange();
        // With no range yet, only the axis line is drawn.
        if (Double.isNaN(range.getMaxOrAutoValue())) {
            return;
        }
        for (int k = 0; k < axis.getLinesCount(); k++) {
            float y = plotRect.top + plotRect.height() * (k + 0.5f) / axis.getLinesCount();
            // Labels use the same slice centres as the horizontal grid lines, and each value is
            // read back through yValueAt at that pixel.
            drawYLabel(canvas, paint, axis, yValueAt(y, axis), y, left);
        }
        if (axis.isDrawMaxMin()) {
            // Max and min are the unpadded bounds, so they sit inside the plot. With span 100,
            // padding 5 and a plot 110 px high, max lands 5 px below the top.
            for (double v : new double[]{range.getMaxOrAutoValue(), range.getMinOrAutoValue()}) {
                float y = yPixelAt(v, axis);
                drawYLabel(canvas, paint, axis, v, y, left);
                if (axis.isDrawMaxMinLine()) {
                    // The outline setup is reused, but its path effect is replaced with a 6 on, 6
                    // off dash.
                    axis.getAppearance().applyOutline(paint).setPathEffect(new DashPathEffect(new float[]{6f, 6f}, 0));
                    canvas.drawLine(plotRect.left, y, plotRect.right, y, paint);
                }
            }
        }
        if (axis.isDrawLastValue()) {
            // Only the first visible series on this axis is labelled. Its value is the last value
            // of its last point.
            for (SeriesBase s : series) {
                if (s.isVisible() && s.getPointCount() > 0 && getAxis(s.getYAxisSide(), s.getYAxisVirtualId()) == axis) {
                    AbstractPoint last = s.getPointAt(s.getPointCount() - 1);
                    double v = last.getValueAt(last.getValuesCount() - 1);
                    drawYLabel(canvas, paint, axis, v, yPixelAt(v, axis), left);
                    break;
                }
            }
        }
    }

    private void drawYLabel(Canvas canvas, Paint paint, Axis axis, double value, float y, boolean left) {
        String label = axis.getLabel(value);
        // A null label from the axis skips that value and leaves no gap marker.
        if (label == null) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setPathEffect(null);
        axis.getAppearance().getFont().applyTo(paint);
        // Left-axis labels end 2 px left of the plot and right-axis labels start 2 px right of it.
        // Alignment is reset afterwards because the paint is shared.
        paint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
        canvas.drawText(label, left ? plotRect.left - 2 : plotRect.right + 2, y + paint.getTextSize() / 3, paint);
        paint.setTextAlign(Paint.Align.LEFT);
    }

    private void drawBottomAxis(Canvas canvas, Paint paint, double xMin, double xMax) {
        Axis axis = getBottomAxis();
        if (axis.getSize() <= 0 || axis.getLinesCount() <= 0) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setPathEffect(null);
        axis.getAppearance().getFont().applyTo(paint);
        paint.setTextAlign(Paint.Align.CENTER);
        for (int k = 0; k < axis.getLinesCount(); k++) {
            // Each label goes at the nearest whole bar to its slice centre, and its pixel follows
            // that rounded bar. With window -0.5..9.5 and 4 lines, the bars are 1, 3, 6 and 8.
            double x = Math.round(xMin + (xMax - xMin) * (k + 0.5) / axis.getLinesCount());
            String label = axis.getLabel(x);
            if (label != null) {
                canvas.drawText(label, xPixelAt(x, xMin, xMax), plotRect.bottom + paint.getTextSize(), paint);
            }
        }
        // Restores LEFT alignment so later text on the shared paint is not centred.
        paint.setTextAlign(Paint.Align.LEFT);
    }
}
