/*
 * Wraps a single value, which line drawing reads as value 0.
 */
package com.mirovel.android.core.view.stockchart.points;

/** One value of a line. */
public class LinearPoint extends AbstractPoint {

    public LinearPoint(double value) {
        super(value);
    }
}
