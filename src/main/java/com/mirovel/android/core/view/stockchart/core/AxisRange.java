/*
 * Tracks an axis value range in two layers. Automatic bounds are widened value by value through
 * resetAutoValues and expandAutoValues. Explicit bounds are written by setMaxMin, move and zoom.
 * The getters return an explicit bound only when auto is off and that bound is set, and the
 * automatic one otherwise. move and zoom start from whatever the getters return and always write
 * an explicit range, so the first gesture turns an automatic range into a fixed one.
 */
package com.mirovel.android.core.view.stockchart.core;

/**
 * Value range of an axis: automatic (from the series) or set, with movable/zoomable flags and
 * view length limits.
 */
public class AxisRange {
    private boolean movable;
    private boolean zoomable;
    private boolean auto = true;
    /**
     * NaN means no limit, and zoom checks each limit on its own.
     */
    private double maxViewLength = Double.NaN;
    private double minViewLength = Double.NaN;
    private double max = Double.NaN;
    private double min = Double.NaN;
    /**
     * NaN until the first finite value reaches expandAutoValues.
     */
    private double autoMax = Double.NaN;
    private double autoMin = Double.NaN;

    public void setMovable(boolean movable) {
        this.movable = movable;
    }

    public boolean isMovable() {
        return movable;
    }

    public void setZoomable(boolean zoomable) {
        this.zoomable = zoomable;
    }

    public boolean isZoomable() {
        return zoomable;
    }

    public void setMaxMinViewLength(double maxViewLength, double minViewLength) {
        this.maxViewLength = maxViewLength;
        this.minViewLength = minViewLength;
    }

    /**
     * Call this before feeding a new set of values, or old extremes stay in the range.
     */
    public void resetAutoValues() {
        autoMax = Double.NaN;
        autoMin = Double.NaN;
    }

    /** Widens the automatic range to hold the value. */
    public void expandAutoValues(double value) {
        // NaN and infinite values are ignored, so a gap in the data cannot spread into the range.
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return;
        }
        // A NaN bound means nothing has been seen yet, so the first value sets both bounds.
        // Feeding 5 then 3 gives max 5 and min 3.
        if (Double.isNaN(autoMax) || value > autoMax) {
            autoMax = value;
        }
        if (Double.isNaN(autoMin) || value < autoMin) {
            autoMin = value;
        }
    }

    public void setAuto(boolean auto) {
        this.auto = auto;
    }

    public boolean isAuto() {
        return auto;
    }

    /**
     * Setting bounds always switches auto off, which is what move and zoom rely on.
     */
    public void setMaxMin(double max, double min) {
        this.auto = false;
        this.max = max;
        this.min = min;
    }

    public double getMaxOrAutoValue() {
        // A NaN max falls back to autoMax even when auto is off.
        return auto || Double.isNaN(max) ? autoMax : max;
    }

    public double getMinOrAutoValue() {
        return auto || Double.isNaN(min) ? autoMin : min;
    }

    /** Moves the set range by delta, keeping its length; a set range is made from the auto one first. */
    public void move(double delta) {
        if (!movable) {
            return;
        }
        double mx = getMaxOrAutoValue(), mn = getMinOrAutoValue();
        setMaxMin(mx + delta, mn + delta);
    }

    /** Scales the range around its centre, within the view length limits. */
    public void zoom(double factor) {
        if (!zoomable) {
            return;
        }
        double mx = getMaxOrAutoValue(), mn = getMinOrAutoValue();
        // Example: range 90..110 with factor 0.5 gives centre 100 and length 10, so the new range
        // is 95..105.
        double centre = (mx + mn) / 2, length = (mx - mn) * factor;
        // The minimum limit is applied first, so when the two limits conflict the maximum wins.
        if (!Double.isNaN(minViewLength) && length < minViewLength) {
            length = minViewLength;
        }
        if (!Double.isNaN(maxViewLength) && length > maxViewLength) {
            length = maxViewLength;
        }
        setMaxMin(centre + length / 2, centre - length / 2);
    }
}
