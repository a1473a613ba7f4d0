/*
 * Stores a point's raw numbers in a fixed array that each subclass fills in its own order, and
 * derives the extremes across all of them. getMax and getMin let range code scan any point type
 * the same way. The ID, date and visibility travel with the point, and series drawing skips hidden
 * points.
 */
package com.mirovel.android.core.view.stockchart.points;

/**
 * A point of a series: its values, an ID (the label of its x position), its time and visibility.
 * The setters return the point so calls can be chained.
 */
public abstract class AbstractPoint {
    protected final double[] values;
    private Object id;
    private boolean visible = true;
    private long date;

    protected AbstractPoint(double... values) {
        this.values = values;
    }

    public double getValueAt(int index) {
        return values[index];
    }

    public int getValuesCount() {
        return values.length;
    }

    public double getMax() {
        // Starting from index 0 needs at least one value. Values 3, 7, 1 give 7. A NaN value makes
        // the result NaN, because Math.max passes NaN through.
        double max = values[0];
        for (double v : values) {
            max = Math.max(max, v);
        }
        return max;
    }

    public double getMin() {
        double min = values[0];
        for (double v : values) {
            min = Math.min(min, v);
        }
        return min;
    }

    public Object getID() {
        return id;
    }

    public AbstractPoint setID(Object id) {
        this.id = id;
        return this;
    }

    public boolean isVisible() {
        return visible;
    }

    public AbstractPoint setVisible(boolean visible) {
        this.visible = visible;
        return this;
    }

    /** Epoch milliseconds of the point. */
    public long getDate() {
        return date;
    }

    public AbstractPoint setDate(long date) {
        this.date = date;
        return this;
    }
}
