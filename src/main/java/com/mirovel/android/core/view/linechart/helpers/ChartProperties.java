/*
 * Draws a complete single-series line chart onto a Canvas from a list of points and an explicit
 * time window. The drawing reads its settings from six property holders, which callers change
 * through chained setters. draw first scans the data for the value range, then measures label text
 * to size the plot rectangle. It then paints in a fixed order: Y grid and labels, X labels and
 * grid, fill, line, and finally the last-value badge. One shared Paint is reconfigured before each
 * step, so every step must set the color, size and style it relies on.
 */
package com.mirovel.android.core.view.linechart.helpers;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.mirovel.android.core.view.linechart.datamodel.ChartData;

import java.util.List;

/**
 * All properties of a line chart, and its drawing: line with fill, Y grid and labels at the end,
 * X labels below, a badge with the last value.
 */
public class ChartProperties {
    private final PropertyGrid gridY = new PropertyGrid();
    private final PropertyGrid gridX = new PropertyGrid();
    private final PropertyLabel<Double> labelY = new PropertyLabel<>();
    private final PropertyLabel<Long> labelX = new PropertyLabel<>();
    private final PropertyLastIndicator lastIndicator = new PropertyLastIndicator();
    private final PropertyLine line = new PropertyLine();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PropertyGrid gridY() { return gridY; }

    public PropertyGrid gridX() { return gridX; }

    public PropertyLabel<Double> labelY() { return labelY; }

    public PropertyLabel<Long> labelX() { return labelX; }

    public PropertyLastIndicator lastIndicator() { return lastIndicator; }

    public PropertyLine line() { return line; }

    /**
     * Values map linearly from min..max onto plot.bottom..plot.top, and times map from xMin..xMax
     * onto plot.left..plot.right. An empty list draws nothing at all, not even the grid.
     */
    public void draw(Canvas canvas, int width, int height, List<ChartData> data, long xMin, long xMax) {
        if (data.isEmpty()) return;
        double min = Double.MAX_VALUE, max = -Double.MAX_VALUE;
        for (ChartData d : data) {
            min = Math.min(min, d.getValue());
            max = Math.max(max, d.getValue());
        }
        // When every value is equal, the range is widened by one on each side so the divisions by
        // max - min below stay finite. For example, all values 5 give min 4 and max 6, and the
        // line runs across the middle.
        if (max == min) { max += 1; min -= 1; }
        double last = data.get(data.size() - 1).getValue();

        paint.setTextSize(labelY.textSize);
        paint.setTypeface(labelY.textFont);
        // Reserves a column right of the plot for the Y labels, sized by whichever of the max or
        // min label is wider, plus the margin.
        float labelWidth = Math.max(paint.measureText(labelY.label(max)), paint.measureText(labelY.label(min))) + labelY.marginDistanceToAxis;
        paint.setTextSize(labelX.textSize);
        float labelHeight = labelX.textSize + labelX.marginDistanceToAxis;
        // The top inset of labelY.textSize leaves room for the top Y label, which is centred on
        // plot.top. The bottom inset holds one line of X labels.
        RectF plot = new RectF(0, labelY.textSize, width - labelWidth, height - labelHeight);

        // Y grid and labels
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < Math.max(2, gridY.numberOfGrid); i++) {
            float y = plot.bottom - plot.height() * i / (Math.max(2, gridY.numberOfGrid) - 1);
            paint.setColor(i == 0 ? gridY.colorEnd : gridY.colorAll);
            paint.setStrokeWidth(gridY.sizeAll);
            canvas.drawLine(plot.left, y, plot.right, y, paint);
        }
        paint.setColor(labelY.textColor);
        paint.setTextSize(labelY.textSize);
        // Labels are spaced evenly between min and max, independently of the grid count. For min
        // 10, max 20 and 5 labels, the values are 10, 12.5, 15, 17.5 and 20. Adding textSize/3 to
        // the baseline roughly centres each label on its height.
        for (int i = 0; i < Math.max(2, labelY.numberOfLabels); i++) {
            float fraction = (float) i / (Math.max(2, labelY.numberOfLabels) - 1);
            canvas.drawText(labelY.label(min + (max - min) * fraction), plot.right + labelY.marginDistanceToAxis,
                    plot.bottom - plot.height() * fraction + labelY.textSize / 3f, paint);
        }
        // X labels
        paint.setColor(labelX.textColor);
        paint.setTextSize(labelX.textSize);
        paint.setTypeface(labelX.textFont);
        int count = Math.max(2, labelX.numberOfLabels);
        for (int i = 0; i < count; i++) {
            // A skipped end label leaves the other labels in place; positions are still computed
            // over all count slots.
            if ((i == 0 && !labelX.drawStart) || (i == count - 1 && !labelX.drawEnd)) continue;
            // Long arithmetic multiplies before dividing, so only the final step truncates. For
            // xMin 0, xMax 1000 and count 5, the times are 0, 250, 500, 750 and 1000.
            long time = xMin + (xMax - xMin) * i / (count - 1);
            String text = labelX.label(time);
            float x = plot.left + plot.width() * i / (count - 1);
            // The vertical grid line reuses the stroke width that was last set for the Y grid.
            if (gridX.drawGrid) {
                paint.setColor(gridX.colorAll);
                canvas.drawLine(x, plot.top, x, plot.bottom, paint);
                paint.setColor(labelX.textColor);
            }
            float textWidth = paint.measureText(text);
            // The label is centred on its slot, then clamped so it stays inside
            // plot.left..plot.right. For example, a 40 px label at x = plot.left starts at
            // plot.left, not 20 px before it.
            x = Math.max(plot.left, Math.min(x - textWidth / 2, plot.right - textWidth));
            canvas.drawText(text, x, height - 2, paint);
        }
        // Line and fill
        Path path = new Path();
        for (int i = 0; i < data.size(); i++) {
            // If xMax equals xMin, every point sits at plot.left to avoid dividing by zero. Times
            // outside the window land outside the plot, because nothing clips them.
            float x = plot.left + (xMax == xMin ? 0 : plot.width() * (data.get(i).getTime() - xMin) / (float) (xMax - xMin));
            float y = (float) (plot.bottom - plot.height() * (data.get(i).getValue() - min) / (max - min));
            if (i == 0) path.moveTo(x, y); else path.lineTo(x, y);
        }
        // A fillColor of 0, which is the default and fully transparent, skips the fill.
        if (line.fillColor != 0) {
            // The fill works on a copy, so the stroked path below stays open and has no bottom
            // edge.
            Path fill = new Path(path);
            float lastX = plot.left + (xMax == xMin ? 0 : plot.width() * (data.get(data.size() - 1).getTime() - xMin) / (float) (xMax - xMin));
            float firstX = plot.left + (xMax == xMin ? 0 : plot.width() * (data.get(0).getTime() - xMin) / (float) (xMax - xMin));
            fill.lineTo(lastX, plot.bottom);
            fill.lineTo(firstX, plot.bottom);
            fill.close();
            paint.setColor(line.fillColor);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawPath(fill, paint);
        }
        // The stroke is drawn after the fill so the line stays visible on top of it.
        paint.setColor(line.lineColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(line.lineSize);
        canvas.drawPath(path, paint);
        // Last value badge
        if (lastIndicator.draw) {
            // Uses the same value mapping as the line, so the badge lines up with the last point's
            // height.
            float y = (float) (plot.bottom - plot.height() * (last - min) / (max - min));
            // The paint is still in STROKE style from the line. A width of 0, the default, draws
            // no guide line.
            if (lastIndicator.lineStrokeWidth > 0) {
                paint.setColor(lastIndicator.lineColor);
                paint.setStrokeWidth(lastIndicator.lineStrokeWidth);
                canvas.drawLine(plot.left, y, plot.right, y, paint);
            }
            if (lastIndicator.showLabel) {
                paint.setStyle(Paint.Style.FILL);
                paint.setTextSize(lastIndicator.labelTextSize);
                paint.setTypeface(lastIndicator.labelTypeface);
                String text = lastIndicator.labelDisplayProvider == null ? String.valueOf(last) : lastIndicator.labelDisplayProvider.getLabel(last);
                // With drawOnPlot the badge ends at plot.right, inside the plot. Otherwise it
                // starts at plot.right, over the Y label column. For example, 40 px of text with
                // horizontal padding 6 gives left = plot.right - 52.
                float left = lastIndicator.drawOnPlot ? plot.right - paint.measureText(text) - 2 * lastIndicator.labelPaddingHorizontal : plot.right;
                RectF badge = new RectF(left, y - lastIndicator.labelTextSize / 2f - lastIndicator.labelPaddingVertical,
                        left + paint.measureText(text) + 2 * lastIndicator.labelPaddingHorizontal, y + lastIndicator.labelTextSize / 2f + lastIndicator.labelPaddingVertical);
                paint.setColor(lastIndicator.backgroundColor);
                canvas.drawRect(badge, paint);
                // Badge text is always opaque white, whatever the background color.
                paint.setColor(0xFFFFFFFF);
                canvas.drawText(text, badge.left + lastIndicator.labelPaddingHorizontal, y + lastIndicator.labelTextSize / 3f, paint);
            }
        }
    }
}
