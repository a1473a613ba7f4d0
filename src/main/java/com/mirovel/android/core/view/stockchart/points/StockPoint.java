/*
 * Stores open, high, low and close at indices 0 to 3, and the getters read them back by position.
 * The inherited getMax and getMin span all four.
 */
package com.mirovel.android.core.view.stockchart.points;

/** Open, high, low and close of one bar. */
public class StockPoint extends AbstractPoint {

    public StockPoint(double open, double high, double low, double close) {
        super(open, high, low, close);
    }

    public double getOpen() {
        return values[0];
    }

    public double getHigh() {
        return values[1];
    }

    public double getLow() {
        return values[2];
    }

    public double getClose() {
        return values[3];
    }
}
