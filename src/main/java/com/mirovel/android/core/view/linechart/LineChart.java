/*
 * Custom View that keeps its own list of points and calls invalidate whenever setData or addData
 * changes them. onDraw works out the time range and hands the canvas, size, points and range to
 * ChartProperties, which does the drawing.
 */
package com.mirovel.android.core.view.linechart;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.mirovel.android.core.view.linechart.datamodel.ChartData;
import com.mirovel.android.core.view.linechart.helpers.ChartProperties;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * A price line over time. The X axis spans the data, and at least the window given to setData
 * back from the last point.
 */
public class LineChart extends View {
    private final ChartProperties properties = new ChartProperties();
    private final List<ChartData> data = new ArrayList<>();
    /**
     * Minimum visible span in milliseconds, set by setData. It is 0 until then, so the range is
     * just the data's own span.
     */
    private long windowMillis;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChartProperties properties() {
        return properties;
    }

    public List<ChartData> getData() {
        // Returns the live list, so changes made through it show on the next draw.
        return data;
    }

    public void setData(List<ChartData> points, int window, TimeUnit unit) {
        data.clear();
        // Points are copied into the chart's own list, so the caller's list can change afterwards
        // without affecting the chart.
        data.addAll(points);
        windowMillis = unit.toMillis(window);
        invalidate();
    }

    /** Adds a live point after the others (an older one is dropped). */
    public void addData(ChartData point) {
        // A point with the same time as the last one is still accepted.
        if (data.isEmpty() || point.getTime() >= data.get(data.size() - 1).getTime()) {
            data.add(point);
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn without data, which also keeps get(0) off an empty list.
        if (data.isEmpty()) return;
        long xMax = data.get(data.size() - 1).getTime();
        // With a 60-minute window and data from 10:00 to 10:20, xMin is 9:20 and the line fills
        // the right third. Data from 8:00 to 10:20 keeps xMin at 8:00.
        long xMin = Math.min(data.get(0).getTime(), xMax - windowMillis);
        properties.draw(canvas, getWidth(), getHeight(), data, xMin, xMax);
    }
}
