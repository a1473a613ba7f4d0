/*
 * Crosshair drawing settings, resolved once from resources when create is called. Field names do
 * not match their getters. The enum field lineColor is the mode that getMode returns, and mode
 * holds the color that getLineColor returns. fillColor is returned by getFontColor, and dashLength
 * by getFontSize.
 */
package com.mirovel.android.apara.modules.technicalanalysis.indicator.style;

import static app.core.module.util.AppDimens.DP;

import android.content.Context;

public class CrosshairStyle {

    private CrosshairMode lineColor;
    private float lineWidth;
    private int mode;
    private int fillColor;
    private float dashLength;

    public static CrosshairStyle create(
            Context c,
            CrosshairMode lineColor,
            int lineWidthRes,
            int modeColorRes,
            int fillColorRes,
            int dashLengthRes) {

        return new CrosshairStyle(
                c,
                lineColor,
                lineWidthRes,
                modeColorRes,
                fillColorRes,
                dashLengthRes);

    }

    private CrosshairStyle(
            Context c,
            CrosshairMode lineColor,
            int lineWidthRes,
            int modeRes,
            int fillColorRes,
            int dashLengthRes) {

        this.lineColor = lineColor;
        // Both sizes go through DP.toPixels, so getLineWidth and getFontSize return pixels.
        this.lineWidth = DP.toPixels(c, lineWidthRes);
        // Resolved from the color resource id passed as modeColorRes, so getLineColor returns a
        // color int.
        this.mode = c.getResources().getColor(modeRes);
        this.fillColor = c.getResources().getColor(fillColorRes);
        this.dashLength = DP.toPixels(c, dashLengthRes);
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public int getLineColor() {
        return mode;
    }

    public CrosshairMode getMode() {
        return lineColor;
    }

    public int getFontColor() {
        return fillColor;
    }

    public float getFontSize() {
        return dashLength;
    }

    public enum CrosshairMode {
        NONE,
        VERTICAL,
        HORIZONTAL,
        VERTICAL_HORIZONTAL
    }

}
