/*
 * Holds the drawing settings for one chart area, upper or lower. The settings are built through a
 * Builder whose constructor fills in defaults for the chosen area. Builder setters take color
 * resource ids and dp values and store resolved color ints and pixel sizes, so the Builder needs a
 * Context until build(). Getter names do not follow field names, so each getter comment names the
 * setter that feeds it. Several setters write the same field, so the last call to run wins.
 */
package com.mirovel.android.apara.modules.technicalanalysis.indicator.style;

import static app.core.module.util.AppDimens.DP;

import android.content.Context;

import com.mirovel.android.core.view.stockchart.core.Appearance;
import com.mirovel.android.apara.R;

public class ChartPartAppearance {

    private int outlineColor;
    private float outlineWidth;
    private int fillColor;
    private Appearance.OutlineStyle outlineStyle;

    private int topColor;
    private int bottomColor;
    private Appearance.OutlineStyle topStyle;

    private int lineColor;
    private float lineWidth;
    private Appearance.OutlineStyle lineStyle;

    private int labelColor;
    private float labelWidth;
    private Appearance.OutlineStyle labelStyle;

    private float markerSize;
    private float paddingTop;
    private float paddingBottom;
    private float paddingLeft;
    private float paddingRight;
    private float paddingStart;

    private int gridColor;

    private float markerWidth;
    private int tickColor;
    private int borderSize;

    private int textColor;
    private int lineCount;

    private int borderColor;

    /**
     * Share of the chart height for this area. The builder defaults are 0.7 for upper and 0.30 for
     * lower, which together make 1.0.
     */
    private float heightRatio;

    /**
     * Copies primitive and enum values, so later changes to the builder never reach an instance
     * that has already been built.
     */
    private ChartPartAppearance(Builder builder) {
        this.heightRatio = builder.heightRatio;

        this.outlineColor = builder.outlineColor;
        this.fillColor = builder.fillColor;
        this.outlineWidth = builder.outlineWidth;
        this.outlineStyle = builder.outlineStyle;

        this.topColor = builder.topColor;
        this.bottomColor = builder.bottomColor;
        this.topStyle = builder.topStyle;

        this.lineColor = builder.lineColor;
        this.lineWidth = builder.lineWidth;
        this.lineStyle = builder.lineStyle;

        this.labelColor = builder.labelColor;
        this.labelWidth = builder.labelWidth;
        this.labelStyle = builder.labelStyle;

        this.markerSize = builder.markerSize;

        this.markerWidth = builder.markerWidth;

        this.paddingTop = builder.paddingTop;
        this.paddingBottom = builder.paddingBottom;
        this.paddingLeft = builder.paddingLeft;
        this.paddingRight = builder.paddingRight;
        this.paddingStart = builder.paddingStart;

        this.gridColor = builder.gridColor;
        this.tickColor = builder.tickColor;

        this.textColor = builder.textColor;
        this.borderColor = builder.borderColor;
        this.borderSize = builder.borderSize;

        this.lineCount = builder.lineCount;
    }

    public int getOutlineColor() {
        return outlineColor;
    }

    public int getFillColor() {
        return fillColor;
    }

    public float getOutlineWidth() {
        return outlineWidth;
    }

    /**
     * The vertical grid getters return what setLine stored. This one is its width in pixels.
     */
    public float getVerticalGridWidth() {
        return lineWidth;
    }

    /**
     * Returns the count passed to setTicks unchanged, with no minus 2 as for the left and right
     * counts. Both defaults store 6.
     */
    public int getBottomAxisLinesCount() {
        return borderSize;
    }

    /**
     * Returns the first color given to setTopBorder. getPlotFillColor returns the second.
     */
    public int getPlotOutlineColor() {
        return topColor;
    }

    public int getPlotFillColor() {
        return bottomColor;
    }

    public Appearance.OutlineStyle getOutlineStyle() {
        return outlineStyle;
    }

    /**
     * Returns the size from setTicks or setMarkerWidth in pixels, whichever ran last: 16 dp by
     * default for upper and 5 dp for lower.
     */
    public float getBottomAxisSize() {
        return markerWidth;
    }

    public int getBottomAxisFontColor() {
        return tickColor;
    }

    public Appearance.OutlineStyle getPlotOutlineStyle() {
        return topStyle;
    }

    /**
     * Returns the second size passed to setTicks, in pixels: 8 dp by default for upper and 0 dp
     * for lower.
     */
    public float getBottomAxisFontSize() {
        return paddingStart;
    }

    /**
     * The three horizontal grid getters return the color, width and style that setLabel stored.
     */
    public int getHorizontalGridColor() {
        return labelColor;
    }

    public Appearance.OutlineStyle getHorizontalGridStyle() {
        return labelStyle;
    }

    public float getHorizontalGridWidth() {
        return labelWidth;
    }

    public float getHeightPercent() {
        return heightRatio;
    }

    public int getVerticalGridColor() {
        return lineColor;
    }

    public Appearance.OutlineStyle getVerticalGridStyle() {
        return lineStyle;
    }

    public float getRightAxisFontSize() {
        return paddingRight;
    }

    /**
     * Returns the second size passed to setGrid, in pixels. It is 8 dp by default for both areas.
     */
    public float getLeftAxisFontSize() {
        return paddingLeft;
    }

    /**
     * Returns the color from setGrid or setTextColor, whichever ran last.
     */
    public int getLeftAxisFontColor() {
        return gridColor;
    }

    /**
     * Returns the count from setGrid or setLineCount minus 2. The upper default of 5 gives 3, and
     * the lower default of 3 gives 1.
     */
    public int getLeftAxisLinesCount() {
        return borderColor;
    }

    /**
     * Returns the first size from setGrid or setMarkerSize in pixels, whichever ran last. It is 48
     * dp by default.
     */
    public float getLeftAxisSize() {
        return markerSize;
    }

    /**
     * Returns the first size from setLinePadding or setPaddingBottom in pixels, whichever ran
     * last. It is 48 dp by default.
     */
    public float getRightAxisSize() {
        return paddingBottom;
    }

    /**
     * Returns the color passed as the last argument of setLinePadding.
     */
    public int getRightAxisFontColor() {
        return textColor;
    }

    /**
     * Returns the setPaddingTop value in pixels, which is 10 dp in both defaults.
     */
    public float getTopAxisSize() {
        return paddingTop;
    }

    /**
     * Returns the count from setLinePadding minus 2, so the defaults give 3 for upper and 1 for
     * lower.
     */
    public int getRightAxisLinesCount() {
        return lineCount;
    }

    /**
     * Each call returns a new builder prefilled with the upper-area defaults.
     */
    public static Builder createUpperBuilder(Context c) {
        return new Builder(c, ChartPartPosition.UPPER);
    }

    /**
     * Each call returns a new builder prefilled with the lower-area defaults.
     */
    public static Builder createLowerBuilder(Context c) {
        return new Builder(c, ChartPartPosition.LOWER);
    }

    /**
     * Every setter resolves its inputs through the Context at once and returns this for chaining.
     * build() may be called more than once, and each call makes a new instance from the current
     * values.
     */
    public static class Builder {
        private Context c;
        private int outlineColor;
        private int fillColor;
        private float outlineWidth;
        private Appearance.OutlineStyle outlineStyle;

        private int topColor;
        private int bottomColor;
        private float topWidth;
        private Appearance.OutlineStyle topStyle;

        private int lineColor;
        private float lineWidth;
        private Appearance.OutlineStyle lineStyle;

        private int labelColor;
        private float labelWidth;
        private Appearance.OutlineStyle labelStyle;

        private float markerSize;
        private float paddingTop;
        private float paddingBottom;
        private float paddingLeft;
        private float paddingRight;
        private float paddingStart;

        private int gridColor;

        private float markerWidth;
        private int tickColor;
        private int borderSize;

        private int textColor;
        private int borderColor;
        private int lineCount;

        private float heightRatio;

        /**
         * Only LOWER gets the lower defaults. Any other position gets the upper ones, and through
         * the two factories that other position is UPPER. The lower defaults differ from the upper
         * ones in height (0.30 against 0.7) and in the grid and right counts (3 against 5, stored
         * as 1 and 3). They also differ in tick sizes and color: 5 and 0 dp in transparent against
         * 16 and 8 dp in white. In both areas the outline, top border, line and label are
         * transparent with width 0.
         */
        private Builder(Context c, ChartPartPosition chartPartViewPosition) {
            this.c = c;
            if (chartPartViewPosition == ChartPartPosition.LOWER) {
                setHeightRatio(0.30f);

                setOutline(
                        R.color.transparent,
                        R.color.transparent,
                        0,
                        Appearance.OutlineStyle.SOLID);

                setTopBorder(
                        R.color.transparent,
                        R.color.transparent,
                        0,
                        Appearance.OutlineStyle.SOLID);

                setLine(
                        R.color.transparent,
                        0,
                        Appearance.OutlineStyle.SOLID);

                setLabel(
                        R.color.transparent,
                        0,
                        Appearance.OutlineStyle.SOLID);

                setGrid(
                        48,
                        8,
                        3,
                        R.color.white);

                setLinePadding(
                        48,
                        8,
                        3,
                        R.color.white);

                setTicks(
                        5,
                        0,
                        6,
                        R.color.transparent);
                setPaddingTop(10);

            } else {
                setHeightRatio(0.7f);

                setOutline(
                        R.color.transparent,
                        R.color.transparent,
                        0,
                        Appearance.OutlineStyle.SOLID);

                setTopBorder(
                        R.color.transparent,
                        R.color.transparent,
                        0,
                        Appearance.OutlineStyle.SOLID);

                setLine(
                        R.color.transparent,
                        0,
                        Appearance.OutlineStyle.SOLID);

                setLabel(
                        R.color.transparent,
                        0,
                        Appearance.OutlineStyle.SOLID);

                setGrid(
                        48,
                        8,
                        5,
                        R.color.white);

                setLinePadding(
                        48,
                        8,
                        5,
                        R.color.white);

                setTicks(
                        16,
                        8,
                        6,
                        R.color.white);

                setPaddingTop(10);

            }

        }

        /**
         * Throws only for values above 1, so 1.0 passes and 1.01 throws. setHeightRatioUnchecked
         * stores any value.
         */
        public Builder setHeightRatio(float percentageValue) {
            if (percentageValue > 1f) {
                throw new IllegalArgumentException("Percentage cannot be bigger than 1. It must be between 0.0 - 1.0");

            }
            this.heightRatio = percentageValue;
            return this;

        }

        /**
         * Both colors are resolved from resource ids. The width is converted through DP.toPixels.
         */
        public Builder setTopBorder(
                int topColorRes,
                int bottomColorRes,
                int dpWidthRes,
                Appearance.OutlineStyle style) {

            this.topColor = c.getResources().getColor(topColorRes);
            this.bottomColor = c.getResources().getColor(bottomColorRes);
            this.topWidth = DP.toPixels(c, dpWidthRes);
            this.topStyle = style;
            return this;

        }

        /**
         * Converts both sizes from dp to pixels and resolves the color from its resource id.
         */
        public Builder setGrid(
                int markerSizeDpRes,
                int paddingLeftRes,
                int lineCount,
                int gridColorRes) {

            this.markerSize = DP.toPixels(c, markerSizeDpRes);
            this.paddingLeft = DP.toPixels(c, paddingLeftRes);
            // Stores the count minus 2, so passing 5 stores 3. This writes the same field as
            // setLineCount, so whichever of the two runs last wins.
            this.borderColor = lineCount - 2;
            this.gridColor = c.getResources().getColor(gridColorRes);
            return this;

        }

        public Builder setMarkerSize(int dpRes) {
            this.markerSize = DP.toPixels(c, dpRes);
            return this;
        }

        /**
         * Takes a color resource id and writes the same field as the color in setGrid.
         */
        public Builder setTextColor(int textColor) {
            this.gridColor = c.getResources().getColor(textColor);
            return this;
        }

        /**
         * Writes the same field as the first size of setLinePadding, so the later call wins.
         */
        public Builder setPaddingBottom(int paddingBottom) {
            this.paddingBottom = DP.toPixels(c, paddingBottom);
            return this;
        }

        public Builder setPaddingTop(int paddingTop) {
            this.paddingTop = DP.toPixels(c, paddingTop);
            return this;
        }

        public Builder setOutline(
                int outlineColorRes,
                int fillColorRes,
                int outlineWidthDpRes,
                Appearance.OutlineStyle outlineStyle) {

            this.outlineColor = c.getResources().getColor(outlineColorRes);
            this.fillColor = c.getResources().getColor(fillColorRes);
            this.outlineWidth = DP.toPixels(c, outlineWidthDpRes);
            this.outlineStyle = outlineStyle;
            return this;

        }

        public Builder setLine(
                int lineColorRes,
                int lineWidthDpRes,
                Appearance.OutlineStyle lineStyle) {

            this.lineColor = c.getResources().getColor(lineColorRes);
            this.lineWidth = DP.toPixels(c, lineWidthDpRes);
            this.lineStyle = lineStyle;
            return this;

        }

        /**
         * Rejects counts below 2, so the stored value (count minus 2) is at least 0. For example,
         * 2 stores 0 and 7 stores 5.
         */
        public Builder setLineCount(int lineCount) {
            if (lineCount < 2) {
                throw new IllegalArgumentException("Line count cannot be smaller than 2");

            }
            this.borderColor = lineCount - 2;
            return this;

        }

        public Builder setLabel(
                int fillColorRes,
                int lineWidthDpRes,
                Appearance.OutlineStyle lineStyle) {

            this.labelColor = c.getResources().getColor(fillColorRes);
            this.labelWidth = DP.toPixels(c, lineWidthDpRes);
            this.labelStyle = lineStyle;
            return this;

        }

        /**
         * Works like setGrid for the right side: both sizes become pixels, the count is stored
         * minus 2, and the color is resolved.
         */
        public Builder setLinePadding(
                int paddingBottomRes,
                int paddingRightRes,
                int lineCount,
                int textColorRes) {

            this.paddingBottom = DP.toPixels(c, paddingBottomRes);
            this.paddingRight = DP.toPixels(c, paddingRightRes);
            this.lineCount = lineCount - 2;
            this.textColor = c.getResources().getColor(textColorRes);
            return this;

        }

        /**
         * Both sizes become pixels, but borderSize is stored unchanged.
         */
        public Builder setTicks(
                int markerWidthRes,
                int paddingStartRes,
                int borderSize,
                int tickColorRes) {

            this.markerWidth = DP.toPixels(c, markerWidthRes);
            this.paddingStart = DP.toPixels(c, paddingStartRes);
            this.borderSize = borderSize;
            this.tickColor = c.getResources().getColor(tickColorRes);
            return this;

        }

        /**
         * Stores the ratio without the check in setHeightRatio, so values above 1 are kept.
         */
        public Builder setHeightRatioUnchecked(float heightRatio) {
            this.heightRatio = heightRatio;
            return this;
        }

        /**
         * Takes a color resource id and writes the same field as the last argument of setTicks.
         */
        public Builder setTickColor(int tickColor) {
            this.tickColor = c.getResources().getColor(tickColor);
            return this;
        }

        /**
         * Converts dp to pixels and writes the same field as the first size of setTicks.
         */
        public Builder setMarkerWidth(int markerWidth) {
            this.markerWidth = DP.toPixels(c, markerWidth);
            return this;
        }

        public ChartPartAppearance build() {

            return new ChartPartAppearance(this);

        }

    }

}
