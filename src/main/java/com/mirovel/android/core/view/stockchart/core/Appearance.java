/*
 * Style holder for one chart element: fill colors, an outline, and a nested Font. applyFill and
 * applyOutline each set every Paint attribute they depend on, so elements can share one Paint and
 * draw in any order. Both return the paint so calls can be chained.
 */
package com.mirovel.android.core.view.stockchart.core;

import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * Colors, outline and font of one chart element.
 */
public class Appearance {

    public enum OutlineStyle {SOLID, DASH}

    public enum FontStyle {NORMAL, BOLD}

    /**
     * Text style; applyTo copies color, size and typeface onto a paint in one step.
     */
    public static class Font {
        private int color = 0xFFFFFFFF;
        private float size = 12f;
        private Typeface typeface = Typeface.DEFAULT;

        public void setColor(int color) {
            this.color = color;
        }

        public int getColor() {
            return color;
        }

        public void setSize(float size) {
            this.size = size;
        }

        public float getSize() {
            return size;
        }

        public void fromFamilyName(String family, FontStyle style) {
            // Only BOLD and NORMAL are mapped; the typeface comes from Typeface.create for the
            // given family name.
            typeface = Typeface.create(family, style == FontStyle.BOLD ? Typeface.BOLD : Typeface.NORMAL);
        }

        public void applyTo(Paint paint) {
            paint.setColor(color);
            paint.setTextSize(size);
            paint.setTypeface(typeface);
        }
    }

    /**
     * Both fills default to fully transparent, so an element paints no background until a color is
     * set.
     */
    private int primaryFillColor = 0x00000000;
    private int secondaryFillColor = 0x00000000;
    private int outlineColor = 0xFF808080;
    private float outlineWidth = 1f;
    private OutlineStyle outlineStyle = OutlineStyle.SOLID;
    private final Font font = new Font();

    /**
     * Sets the primary and secondary fills to the same color.
     */
    public void setFillColors(int color) {
        primaryFillColor = color;
        secondaryFillColor = color;
    }

    public void setPrimaryFillColor(int color) {
        primaryFillColor = color;
    }

    public void setSecondaryFillColor(int color) {
        secondaryFillColor = color;
    }

    public int getPrimaryFillColor() {
        return primaryFillColor;
    }

    public int getSecondaryFillColor() {
        return secondaryFillColor;
    }

    public void setOutlineColor(int color) {
        outlineColor = color;
    }

    public int getOutlineColor() {
        return outlineColor;
    }

    public void setOutlineWidth(float width) {
        outlineWidth = width;
    }

    public float getOutlineWidth() {
        return outlineWidth;
    }

    public void setOutlineStyle(OutlineStyle style) {
        outlineStyle = style;
    }

    public OutlineStyle getOutlineStyle() {
        return outlineStyle;
    }

    /** Fill, outline and font in one color. */
    public void setAllColors(int color) {
        // Also sets the font color, so text drawn in this style matches the fill and outline.
        setFillColors(color);
        outlineColor = color;
        font.setColor(color);
    }

    public Font getFont() {
        return font;
    }

    /** Sets up the paint for a stroke in the outline color and width. */
    public Paint applyOutline(Paint paint) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(outlineColor);
        paint.setStrokeWidth(outlineWidth);
        // The path effect is set on every call, so a dash left by a previous element never carries
        // over. DASH draws 8 px on and 4 px off.
        paint.setPathEffect(outlineStyle == OutlineStyle.DASH ? new android.graphics.DashPathEffect(new float[]{8f, 4f}, 0) : null);
        return paint;
    }

    /** Sets up the paint for a fill in the primary color. */
    public Paint applyFill(Paint paint) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(primaryFillColor);
        // Clears any dash left from an outline, because path effects also apply to filled shapes.
        paint.setPathEffect(null);
        return paint;
    }
}
