/*
 * Pairs a display name and color with a LinearSeries that is styled once, at creation: points
 * hidden, a solid outline in the given color and width, transparent fills, and the left Y axis.
 * The color resource id and dp width are resolved through the Context, so the stored color is a
 * color int and the width is in pixels. The series is exposed for drawing, and
 * ElementViewData.clearPoints empties its points.
 */
package com.mirovel.android.apara.modules.technicalanalysis.indicator.style;

import static app.core.module.util.AppDimens.DP;

import android.content.Context;
import android.graphics.Color;

import com.mirovel.android.core.view.stockchart.core.Appearance;
import com.mirovel.android.core.view.stockchart.core.Axis;
import com.mirovel.android.core.view.stockchart.series.LinearSeries;

public class LineData {

    private LinearSeries linearSeries;
    private float strokeWidth;
    private int color;
    private String name;

    public static LineData create(Context c, String name, int colorRes, int strokeWidthDp) {
        return new LineData(c, name, colorRes, strokeWidthDp);
    }

    private LineData(Context c, String name, int colorRes, int strokeWidthDp) {
        this.name = name;
        this.color = c.getResources().getColor(colorRes);
        this.strokeWidth = DP.toPixels(c, strokeWidthDp);
        this.linearSeries = new LinearSeries();
        this.linearSeries.setPointsVisible(false);
        this.linearSeries.setName(name);
        // Uses the color already resolved above, so the series outline and getColor report the
        // same value.
        this.linearSeries.getAppearance().setOutlineColor(color);
        this.linearSeries.getAppearance().setOutlineWidth(strokeWidth);
        this.linearSeries.getAppearance().setOutlineStyle(Appearance.OutlineStyle.SOLID);
        // Both fills are transparent, which leaves the outline as the only colored part.
        this.linearSeries.getAppearance().setPrimaryFillColor(Color.TRANSPARENT);
        this.linearSeries.getAppearance().setSecondaryFillColor(Color.TRANSPARENT);
        this.linearSeries.setYAxisSide(Axis.Side.LEFT);
    }

    public LinearSeries getLinearSeries() {
        return linearSeries;
    }

    public int getColor() {
        return color;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "LineData{" +
                "linearSeries=" + linearSeries +
                ", lineStrokeWidth=" + strokeWidth +
                ", color=" + color +
                ", lineName='" + name + '\'' +
                '}';
    }
}
