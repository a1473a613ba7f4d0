/*
 * One series value under the crosshair, with its name, color and series index. setSeriesIndex
 * returns this for chaining, while the other setters return nothing. toString leaves out the
 * series index.
 */
package com.mirovel.android.apara.modules.technicalanalysis.indicator.style;

public class CrosshairIndicatorPointData {

    private String name;
    private int color;
    private double value;
    /**
     * Stays 0 until setSeriesIndex is called.
     */
    private int seriesIndex;

    public CrosshairIndicatorPointData setSeriesIndex(int seriesIndex) {
        this.seriesIndex = seriesIndex;
        return this;
    }

    public int getSeriesIndex() {
        return seriesIndex;
    }

    public int getColor() {
        return color;
    }

    public String getName() {
        return name;
    }

    public double getValue() {
        return value;
    }

    public void setColor(int color) {
        this.color = color;

    }

    public void setName(String name) {
        this.name = name;

    }

    public void setValue(double value) {
        this.value = value;

    }

    @Override
    public String toString() {
        return "CrosshairIndicatorPointData{" +
                "name='" + name + '\'' +
                ", color=" + color +
                ", value=" + value +
                '}';
    }

}
