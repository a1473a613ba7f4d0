/*
 * Draws each visible OHLC point as a vertical high-low line, plus either open and close ticks or a
 * filled body between open and close. The colour is chosen per point from the series appearance,
 * so the paint is set up directly here instead of through applyOutline.
 */
package com.mirovel.android.core.view.stockchart.series;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.mirovel.android.core.view.stockchart.points.StockPoint;

/**
 * Price bars as candlesticks or OHLC bars; rising bars in the primary fill color, falling ones in
 * the secondary.
 */
public class StockSeries extends SeriesBase {

    public enum ViewType {CANDLESTICK, BAR}

    private ViewType viewType = ViewType.CANDLESTICK;

    public StockSeries() {
        getAppearance().setPrimaryFillColor(0xFF26A65B);
        getAppearance().setSecondaryFillColor(0xFFE53935);
    }

    public StockPoint addPoint(double open, double high, double low, double close) {
        return add(new StockPoint(open, high, low, close));
    }

    public void setViewType(ViewType viewType) {
        this.viewType = viewType;
    }

    public ViewType getViewType() {
        return viewType;
    }

    @Override
    public void draw(Canvas canvas, Paint paint, RectF plot, double xMin, double xMax, double yMin, double yMax) {
        // Uses the same 35% of an index step as BarSeries, so candles and bars have matching
        // widths.
        float half = (float) (plot.width() / (xMax - xMin) * 0.35);
        // Clears any path effect left on the shared paint. The stroke width is kept at 1 or more
        // so thin lines still show.
        paint.setPathEffect(null);
        paint.setStrokeWidth(Math.max(1f, getAppearance().getOutlineWidth()));
        for (int i = Math.max(0, (int) Math.ceil(xMin)); i <= Math.min(points.size() - 1, (int) Math.floor(xMax)); i++) {
            StockPoint p = (StockPoint) points.get(i);
            if (!p.isVisible()) {
                continue;
            }
            float x = toX(plot, i, xMin, xMax);
            float o = toY(plot, p.getOpen(), yMin, yMax), h = toY(plot, p.getHigh(), yMin, yMax);
            float l = toY(plot, p.getLow(), yMin, yMax), c = toY(plot, p.getClose(), yMin, yMax);
            // A close equal to the open counts as rising and gets the primary colour.
            paint.setColor(p.getClose() >= p.getOpen() ? getAppearance().getPrimaryFillColor() : getAppearance().getSecondaryFillColor());
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawLine(x, h, x, l, paint);
            if (viewType == ViewType.BAR) {
                // The open tick points left of the high-low line and the close tick points right.
                canvas.drawLine(x - half, o, x, o, paint);
                canvas.drawLine(x, c, x + half, c, paint);
            } else {
                paint.setStyle(Paint.Style.FILL);
                // The bottom is kept at least one pixel below the top, so a candle whose open
                // equals its close still shows as a thin bar.
                canvas.drawRect(x - half, Math.min(o, c), x + half, Math.max(Math.max(o, c), Math.min(o, c) + 1), paint);
            }
        }
    }
}
