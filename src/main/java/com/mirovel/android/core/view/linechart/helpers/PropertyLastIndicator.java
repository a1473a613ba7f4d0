/*
 * Settings for the badge and horizontal guide line that ChartProperties.draw places at the last
 * data value. They are changed through chained setters and read in the same package.
 */
package com.mirovel.android.core.view.linechart.helpers;

import android.graphics.Typeface;

import com.mirovel.android.core.view.linechart.datamodel.LabelDisplayProvider;

/**
 * Badge and line marking the last value.
 */
public class PropertyLastIndicator {

    public enum IndicatorGravity { START, END }

    int backgroundColor = 0xFF00AA00;
    /**
     * The default of 0 is fully transparent, so the guide line is invisible until a color is set,
     * even when it has a stroke width.
     */
    int lineColor;
    /**
     * When null, the badge shows String.valueOf of the value. Unlike axis labels, an exception
     * thrown here is not caught.
     */
    LabelDisplayProvider<Double> labelDisplayProvider;
    int labelTextSize = 24;
    /**
     * The badge rectangle adds these paddings around the text: vertically on each side of
     * labelTextSize, horizontally before and after the measured text width.
     */
    int labelPaddingVertical;
    int labelPaddingHorizontal;
    Typeface labelTypeface;
    /**
     * 0, the default, skips the guide line entirely.
     */
    int lineStrokeWidth;
    IndicatorGravity indicatorGravity = IndicatorGravity.END;
    boolean showLabel = true;
    /**
     * false skips both the guide line and the badge.
     */
    boolean draw = true;
    /**
     * Chooses whether the badge ends at the plot's right edge or starts there.
     */
    boolean drawOnPlot;

    public PropertyLastIndicator setBackgroundColor(int color) { this.backgroundColor = color; return this; }

    public PropertyLastIndicator setLineColor(int color) { this.lineColor = color; return this; }

    public PropertyLastIndicator setLabelDisplayProvider(LabelDisplayProvider<Double> provider) { this.labelDisplayProvider = provider; return this; }

    public PropertyLastIndicator setLabelTextSize(int size) { this.labelTextSize = size; return this; }

    public PropertyLastIndicator setLabelPaddingVertical(int padding) { this.labelPaddingVertical = padding; return this; }

    public PropertyLastIndicator setLabelPaddingHorizontal(int padding) { this.labelPaddingHorizontal = padding; return this; }

    public PropertyLastIndicator setLabelTypeface(Typeface typeface) { this.labelTypeface = typeface; return this; }

    public PropertyLastIndicator setLineStrokeWidth(int width) { this.lineStrokeWidth = width; return this; }

    public PropertyLastIndicator setIndicatorGravity(IndicatorGravity gravity) { this.indicatorGravity = gravity; return this; }

    public PropertyLastIndicator setShowLabel(boolean showLabel) { this.showLabel = showLabel; return this; }

    public PropertyLastIndicator setDraw(boolean draw) { this.draw = draw; return this; }

    public PropertyLastIndicator setDrawOnPlot(boolean drawOnPlot) { this.drawOnPlot = drawOnPlot; return this; }
}
