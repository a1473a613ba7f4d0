/*
 * Stores a bar's start and end as values 0 and 1, and either one may be the larger.
 */
package com.mirovel.android.core.view.stockchart.points;

/** A bar drawn from value 0 to value 1. */
public class BarPoint extends AbstractPoint {

    public BarPoint(double from, double to) {
        super(from, to);
    }
}
