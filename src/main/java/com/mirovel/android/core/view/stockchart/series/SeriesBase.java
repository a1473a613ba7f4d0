/*
 * Holds a series' points in insertion order, with the list index used as the x value, plus the
 * axis sides the series is measured against. Subclasses add typed points through add and implement
 * draw, using toX and toY to map values onto the plot rectangle. yAxisVirtualId defaults to -1.
 */
package com.mirovel.android.core.view.stockchart.series;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.mirovel.android.core.view.stockchart.core.Appearance;
import com.mirovel.android.core.view.stockchart.core.Axis;
import com.mirovel.android.core.view.stockchart.points.AbstractPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * A series of points; point i sits at x = i. A series is drawn against its x axis side and its
 * y axis side (or a virtual y axis).
 */
public abstract class SeriesBase {
    protected final List<AbstractPoint> points = new ArrayList<>();
    private final Appearance appearance = new Appearance();
    private String name;
    private boolean visible = true;
    private Axis.Side xAxisSide = Axis.Side.BOTTOM;
    private Axis.Side yAxisSide = Axis.Side.LEFT;
    private int yAxisVirtualId = -1;

    /**
     * Rounds to the nearest index, so 2.5 gives 3 and 2.4 gives 2. The result is not clamped to
     * the list size.
     */
    public int convertToArrayIndex(double x) {
        return (int) Math.round(x);
    }

    public int getPointCount() {
        return points.size();
    }

    public AbstractPoint getPointAt(int index) {
        return points.get(index);
    }

    /**
     * Returns the live list, so changes made through it change the series.
     */
    public List<AbstractPoint> getPoints() {
        return points;
    }

    public Appearance getAppearance() {
        return appearance;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setXAxisSide(Axis.Side side) {
        xAxisSide = side;
    }

    public Axis.Side getXAxisSide() {
        return xAxisSide;
    }

    public void setYAxisSide(Axis.Side side) {
        yAxisSide = side;
    }

    public Axis.Side getYAxisSide() {
        return yAxisSide;
    }

    public int getYAxisVirtualId() {
        return yAxisVirtualId;
    }

    public void setYAxisVirtualId(int yAxisVirtualId) {
        this.yAxisVirtualId = yAxisVirtualId;
    }

    /**
     * Returns the point as the caller's own subclass type, so addPoint can hand it straight back.
     */
    protected <T extends AbstractPoint> T add(T point) {
        points.add(point);
        return point;
    }

    /** Draws the visible points with x in [xMin, xMax] into the plot rectangle. */
    public abstract void draw(Canvas canvas, Paint paint, RectF plot, double xMin, double xMax, double yMin, double yMax);

    protected static float toX(RectF plot, double x, double xMin, double xMax) {
        // Linear map: xMin lands on plot.left and xMax on plot.right. With xMin 0, xMax 10 and
        // width 200, x 5 lands at left + 100.
        return (float) (plot.left + (x - xMin) / (xMax - xMin) * plot.width());
    }

    protected static float toY(RectF plot, double y, double yMin, double yMax) {
        // y is flipped because canvas y grows downward: yMin maps to plot.bottom and yMax to
        // plot.top. A flat range, where yMin equals yMax, puts every value on the centre line
        // instead of dividing by zero.
        return yMax == yMin ? plot.centerY() : (float) (plot.bottom - (y - yMin) / (yMax - yMin) * plot.height());
    }
}
