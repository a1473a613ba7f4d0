/*
 * Color, width and optional fill of the chart's data line, changed through chained setters.
 */
package com.mirovel.android.core.view.linechart.helpers;

/**
 * The price line and the fill under it.
 */
public class PropertyLine {
    int lineColor = 0xFF00AA00;
    int lineSize = 2;
    /**
     * 0 (the default) means the area under the line is not filled.
     */
    int fillColor;

    public PropertyLine setLineColor(int lineColor) { this.lineColor = lineColor; return this; }

    public PropertyLine setLineSize(int lineSize) { this.lineSize = lineSize; return this; }

    public PropertyLine setFillColor(int fillColor) { this.fillColor = fillColor; return this; }
}
