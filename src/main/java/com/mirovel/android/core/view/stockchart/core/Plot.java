/*
 * Ties a plot rectangle to its owning area and gives it an appearance of its own, separate from
 * those of the axes and series.
 */
package com.mirovel.android.core.view.stockchart.core;

/**
 * The drawing rectangle of an area, inside its axes.
 */
public class Plot {
    private final Area area;
    private final Appearance appearance = new Appearance();

    public Plot(Area area) {
        this.area = area;
    }

    public Appearance getAppearance() {
        return appearance;
    }

    public Area getArea() {
        return area;
    }
}
