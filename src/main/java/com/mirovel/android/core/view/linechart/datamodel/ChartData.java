/*
 * A single immutable chart point pairing a double value with a long time, built only through the
 * static factory because the constructor is private.
 */
package com.mirovel.android.core.view.linechart.datamodel;

/**
 * One point of a line chart: a value at a time (epoch millis).
 */
public class ChartData {
    private final double value;
    private final long time;

    private ChartData(double value, long time) {
        this.value = value;
        this.time = time;
    }

    public static ChartData create(double value, long time) {
        return new ChartData(value, time);
    }

    public double getValue() {
        return value;
    }

    public long getTime() {
        return time;
    }
}
