/*
 * Text settings and formatting for one axis, changed through chained setters and read by
 * ChartProperties.draw in the same package. The label method is the single path from a raw axis
 * value to its text.
 */
package com.mirovel.android.core.view.linechart.helpers;

import android.graphics.Typeface;

import com.mirovel.android.core.view.linechart.datamodel.LabelDisplayProvider;

/**
 * Labels of one axis (T: Double for values, Long for times).
 */
public class PropertyLabel<T> {

    public enum LabelGravity { START, END }

    public enum LabelPlacement { INSIDE, OUTSIDE }

    public enum LabelAlligment { START, CENTER, END }

    /**
     * ChartProperties.draw uses at least 2 labels, so the first and last always fall on the range
     * ends.
     */
    int numberOfLabels = 5;
    LabelGravity labelGravity = LabelGravity.END;
    LabelPlacement labelPlacement = LabelPlacement.OUTSIDE;
    LabelAlligment labelAlligment = LabelAlligment.CENTER;
    LabelDisplayProvider<T> labelDisplayProvider;
    /**
     * Pixel gap between the plot and the labels. It is also added to the space the chart reserves
     * for them: the column width for Y, the row height for X.
     */
    int marginDistanceToAxis;
    int textColor = 0xFF000000;
    Typeface textFont;
    /**
     * Size in pixels, as passed to Paint.setTextSize. For the Y axis it also sets the top inset of
     * the plot.
     */
    int textSize = 24;
    /**
     * For the X axis, false hides the first or the last label without moving the others.
     */
    boolean drawStart = true;
    boolean drawEnd = true;
    boolean enableStartEndMargin;

    public PropertyLabel<T> setNumberOfLabels(int numberOfLabels) { this.numberOfLabels = numberOfLabels; return this; }

    public PropertyLabel<T> setLabelGravity(LabelGravity labelGravity) { this.labelGravity = labelGravity; return this; }

    public PropertyLabel<T> setLabelPlacement(LabelPlacement labelPlacement) { this.labelPlacement = labelPlacement; return this; }

    public PropertyLabel<T> setLabelAlligment(LabelAlligment labelAlligment) { this.labelAlligment = labelAlligment; return this; }

    public PropertyLabel<T> setLabelDisplayProvider(LabelDisplayProvider<T> provider) { this.labelDisplayProvider = provider; return this; }

    public PropertyLabel<T> setMarginDistanceToAxis(int margin) { this.marginDistanceToAxis = margin; return this; }

    public PropertyLabel<T> setTextColor(int textColor) { this.textColor = textColor; return this; }

    public PropertyLabel<T> setTextFont(Typeface textFont) { this.textFont = textFont; return this; }

    public PropertyLabel<T> setTextSize(int textSize) { this.textSize = textSize; return this; }

    public PropertyLabel<T> setDrawStart(boolean drawStart) { this.drawStart = drawStart; return this; }

    public PropertyLabel<T> setDrawEnd(boolean drawEnd) { this.drawEnd = drawEnd; return this; }

    public PropertyLabel<T> setEnableStartEndMargin(boolean enable) { this.enableStartEndMargin = enable; return this; }

    // A provider that cannot format (e.g. an empty date pattern) gives an empty label
    String label(T value) {
        // Without a provider, a Double or Long prints through String.valueOf. Exceptions other
        // than IllegalArgumentException still propagate to the caller.
        try {
            return labelDisplayProvider == null ? String.valueOf(value) : labelDisplayProvider.getLabel(value);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }
}
