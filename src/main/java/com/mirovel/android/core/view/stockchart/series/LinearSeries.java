/*
 * Builds one path through the visible points in index order, starting a new subpath after each
 * hidden point, and optionally draws a circle at each point. The circles are drawn inside the loop
 * and the path only after it, so the line is painted over the point markers.
 */
package com.mirovel.android.core.view.stockchart.series;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.mirovel.android.core.view.stockchart.core.Appearance;
import com.mirovel.android.core.view.stockchart.points.AbstractPoint;
import com.mirovel.android.core.view.stockchart.points.LinearPoint;

/** A line through the visible points; hidden points break the line. */
public class LinearSeries extends SeriesBase {
    /**
     * Paints the point circles, and its outline width also serves as the circle radius.
     */
    private final Appearance pointAppearance = new Appearance();
    private boolean pointsVisible = true;

    public LinearPoint addPoint(double value) {
        return add(new LinearPoint(value));
    }

    /** A price line: plots the close. */
    public LinearPoint addPoint(double open, double high, double low, double close) {
        // Only the close is kept; open, high and low are dropped.
        return add(new LinearPoint(close));
    }

    public void setPointsVisible(boolean pointsVisible) {
        this.pointsVisible = pointsVisible;
    }

    public Appearance getPointAppearance() {
        return pointAppearance;
    }

    @Override
    public void draw(Canvas canvas, Paint paint, RectF plot, double xMin, double xMax, double yMin, double yMax) {
        Path path = new Path();
        boolean open = false;
        // The bounds round outward with floor and ceil, so the points just outside the view are
        // included and the line reaches the plot edges.
        for (int i = Math.max(0, (int) Math.floor(xMin)); i <= Math.min(points.size() - 1, (int) Math.ceil(xMax)); i++) {
            AbstractPoint p = points.get(i);
            if (!p.isVisible()) {
                // Clearing open makes the next visible point start a new subpath with moveTo
                // instead of joining across the gap.
                open = false;
                continue;
            }
            float x = toX(plot, i, xMin, xMax), y = toY(plot, p.getValueAt(0), yMin, yMax);
            if (open) {
                path.lineTo(x, y);
            } else {
                path.moveTo(x, y);
                open = true;
            }
            if (pointsVisible) {
                canvas.drawCircle(x, y, pointAppearance.getOutlineWidth(), pointAppearance.applyOutline(paint));
            }
        }
        canvas.drawPath(path, getAppearance().applyOutline(paint));
    }
}
