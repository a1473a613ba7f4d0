/*
 * Draws each visible bar point as a rectangle centred on its index, spanning its two values in
 * plot pixels.
 */
package com.mirovel.android.core.view.stockchart.series;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.mirovel.android.core.view.stockchart.points.BarPoint;

/** Bars from value 0 to value 1 of each point, in the fill color. */
public class BarSeries extends SeriesBase {

    public BarPoint addPoint(double from, double to) {
        return add(new BarPoint(from, to));
    }

    @Override
    public void draw(Canvas canvas, Paint paint, RectF plot, double xMin, double xMax, double yMin, double yMax) {
        // The half width is 35% of one index step. A 700 px plot showing 70 indexes gives 10 px
        // per step and a 3.5 px half width, leaving gaps between bars.
        float half = (float) (plot.width() / (xMax - xMin) * 0.35);
        getAppearance().applyFill(paint);
        // Only whole indexes inside [xMin, xMax] are drawn, so a bar whose centre is just off
        // screen is skipped even if part of it would show.
        for (int i = Math.max(0, (int) Math.ceil(xMin)); i <= Math.min(points.size() - 1, (int) Math.floor(xMax)); i++) {
            BarPoint p = (BarPoint) points.get(i);
            if (!p.isVisible()) {
                continue;
            }
            float x = toX(plot, i, xMin, xMax);
            float a = toY(plot, p.getValueAt(0), yMin, yMax), b = toY(plot, p.getValueAt(1), yMin, yMax);
            // min and max order the edges because either slot may hold the larger value, and
            // larger values map to smaller y.
            canvas.drawRect(x - half, Math.min(a, b), x + half, Math.max(a, b), paint);
        }
    }
}
