/*
 * A View that stacks areas vertically and draws them over one shared range of bar indexes. Every
 * draw and every touch first calls layoutAreas, which recomputes xMin and xMax from the bottom
 * global range (or from the longest series) and assigns each area its bounds. Touch handling has
 * three exclusive modes, checked in order. A pending sticker captures the next gesture to place
 * it. Multi-touch zooms and pans the bottom global range. A single finger moves the crosshair.
 * Areas receive this view at construction, and stickers are added to the chosen area's list during
 * placement.
 */
package com.mirovel.android.core.view.stockchart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.mirovel.android.core.view.stockchart.core.Area;
import com.mirovel.android.core.view.stockchart.core.Axis;
import com.mirovel.android.core.view.stockchart.core.AxisRange;
import com.mirovel.android.core.view.stockchart.core.Crosshair;
import com.mirovel.android.core.view.stockchart.series.SeriesBase;
import com.mirovel.android.core.view.stockchart.stickers.AbstractSticker;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Stock chart: areas stacked from top to bottom that share one x range (bar indexes), a crosshair
 * that follows the finger, pinch zoom and two-finger move when the global range allows them, and
 * stickers that the user places by dragging from the first anchor to the second.
 */
public class StockChartView extends View {
    private final List<Area> areas = new ArrayList<>();
    private final Map<Axis.Side, AxisRange> globalRanges = new EnumMap<>(Axis.Side.class);
    private final Crosshair crosshair = new Crosshair();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Consulted only for multi-touch events. Its focus point also drives the two-finger pan.
     */
    private final ScaleGestureDetector scaleDetector;
    private int clearColor;
    private Area glueArea;
    private AbstractSticker glueSticker;
    /**
     * NaN means no previous two-finger focus exists, so the first multi-touch event only records
     * it and does not pan.
     */
    private float lastFocusX = Float.NaN;
    /**
     * The visible x window in bar-index units, rewritten by each layoutAreas call and passed to
     * every area for mapping.
     */
    private double xMin = 0, xMax = 1;

    public StockChartView(Context context) {
        this(context, null);
    }

    public StockChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StockChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Zoom uses the inverse of the scale factor: spreading the fingers to twice their distance
        // passes 0.5 to the range. The chart is redrawn only when the range exists and allows
        // zooming.
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                AxisRange range = getGlobalAxisRange(Axis.Side.BOTTOM);
                if (range != null && range.isZoomable()) {
                    range.zoom(1 / detector.getScaleFactor());
                    invalidate();
                }
                // Returning true marks the scale step as consumed, so the detector measures the
                // next factor from the current span.
                return true;
            }
        });
    }

    public void setClearColor(int clearColor) {
        this.clearColor = clearColor;
    }

    public Area addArea() {
        // The area keeps a reference to this view. Areas are laid out top to bottom in the order
        // they are added.
        Area area = new Area(this);
        areas.add(area);
        return area;
    }

    public List<Area> getAreas() {
        return areas;
    }

    public void enableGlobalAxisRange(Axis.Side side, AxisRange range) {
        // One range per side; a second call for the same side replaces the first.
        globalRanges.put(side, range);
    }

    public AxisRange getGlobalAxisRange(Axis.Side side) {
        return globalRanges.get(side);
    }

    public Crosshair getCrosshair() {
        return crosshair;
    }

    /** The next drag on the chart places the sticker on the area. */
    public void letTheUserGlueSticker(Area area, AbstractSticker sticker) {
        // Sticker placement starts on the next touch: ACTION_DOWN sets the first anchor and every
        // later event moves the second.
        glueArea = area;
        glueSticker = sticker;
    }

    /** Computes the x range and lays the areas out over the view's height. */
    private void layoutAreas() {
        // count is the longest series' point count across all areas, so every bar index of every
        // series fits in the window.
        int count = 0;
        for (Area area : areas) {
            for (SeriesBase s : area.getSeries()) {
                count = Math.max(count, s.getPointCount());
            }
        }
        AxisRange range = getGlobalAxisRange(Axis.Side.BOTTOM);
        if (range != null) {
            // The auto bounds are rebuilt from scratch each time and padded by half a bar on each
            // side. For example, 10 points give -0.5..9.5, and no points give -0.5..0.5. The
            // window is then read back from the range.
            range.resetAutoValues();
            range.expandAutoValues(-0.5);
            range.expandAutoValues(Math.max(0, count - 1) + 0.5);
            xMin = range.getMinOrAutoValue();
            xMax = range.getMaxOrAutoValue();
        } else {
            xMin = -0.5;
            xMax = Math.max(0, count - 1) + 0.5;
        }
        // Size is floored at 1 so layout before measurement still produces non-degenerate
        // rectangles.
        float height = Math.max(1, getHeight()), width = Math.max(1, getWidth()), fixed = 0;
        int autoAreas = 0;
        for (Area area : areas) {
            if (area.isAutoHeight()) {
                autoAreas++;
            } else {
                // heightInPercents is a fraction of the view height; 0.3 of 1000 px takes 300 px.
                fixed += area.getHeightInPercents() * height;
            }
        }
        float top = 0;
        for (Area area : areas) {
            // Auto-height areas share what fixed areas leave, equally. With height 1000, one fixed
            // area at 0.3 and two auto areas, each auto area gets 350. If the fixed areas exceed
            // the height, auto areas get 0.
            float h = area.isAutoHeight() ? Math.max(0, height - fixed) / autoAreas : area.getHeightInPercents() * height;
            area.layout(0, top, width, top + h, xMin, xMax);
            top += h;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Clears to clearColor before any area paints, so the previous frame does not show through
        // transparent fills.
        canvas.drawColor(clearColor);
        // Layout runs on every draw, so changes to data, size or range take effect without an
        // explicit relayout.
        layoutAreas();
        for (Area area : areas) {
            area.draw(canvas, paint, xMin, xMax);
        }
        // The crosshair is drawn after the areas so it lies on top. A NaN x means it has not been
        // placed yet.
        if (crosshair.isVisible() && !Float.isNaN(crosshair.getX()) && !areas.isEmpty()) {
            crosshair.getAppearance().applyOutline(paint);
            if (crosshair.isDrawVertical()) {
                canvas.drawLine(crosshair.getX(), 0, crosshair.getX(), getHeight(), paint);
            }
            if (crosshair.isDrawHorizontal()) {
                canvas.drawLine(0, crosshair.getY(), getWidth(), crosshair.getY(), paint);
            }
            if (crosshair.getLabel() != null) {
                paint.setStyle(Paint.Style.FILL);
                paint.setPathEffect(null);
                crosshair.getAppearance().getFont().applyTo(paint);
                // The label is drawn inside the bottom of the first area's plot, 4 px right of the
                // vertical line.
                canvas.drawText(crosshair.getLabel(), crosshair.getX() + 4, areas.get(0).getPlotRect().bottom - 4, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Layout runs first so the value and pixel conversions below use the current window and
        // rectangles.
        layoutAreas();
        float x = event.getX(), y = event.getY();
        if (glueSticker != null) {
            // Anchors are stored in data units: x as a bar index, y on the sticker's own vertical
            // axis. They stay attached to the data when the window moves.
            double vx = glueArea.xValueAt(x, xMin, xMax);
            double vy = glueArea.yValueAt(y, glueArea.getAxis(glueSticker.getVerticalAxis()));
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                glueSticker.setFirstPoint(vx, vy);
                glueArea.getStickers().add(glueSticker);
            } else {
                glueSticker.setSecondPoint(vx, vy);
            }
            // ACTION_UP both sets the last second anchor and ends placement, so later touches go
            // back to the normal modes.
            if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                glueSticker = null;
                glueArea = null;
            }
            invalidate();
            return true;
        }
        // Pans by the focus movement converted from pixels to bars through the first area's plot
        // width. For example, with a 500 px plot showing 100 bars, moving the focus 50 px left
        // moves the range by +10.
        if (event.getPointerCount() > 1) {
            scaleDetector.onTouchEvent(event);
            AxisRange range = getGlobalAxisRange(Axis.Side.BOTTOM);
            float focus = scaleDetector.getFocusX();
            if (range != null && range.isMovable() && !Float.isNaN(lastFocusX) && !areas.isEmpty()) {
                range.move((lastFocusX - focus) / Math.max(1f, areas.get(0).getPlotRect().width()) * (xMax - xMin));
            }
            lastFocusX = focus;
            invalidate();
            return true;
        }
        // A single-finger event clears the stored focus, so the next two-finger gesture cannot
        // jump by a stale distance.
        lastFocusX = Float.NaN;
        if (crosshair.isVisible()) {
            moveCrosshair(x, y);
        }
        // Every event is consumed, even when the crosshair is hidden.
        return true;
    }

    /** Moves the crosshair to the bar under x, at y over the area that holds y. */
    private void moveCrosshair(float x, float y) {
        // The first area whose bounds contain y wins, so a y on a shared border goes to the upper
        // area. A y outside every area leaves the crosshair where it was.
        for (Area area : areas) {
            if (y >= area.getBounds().top && y <= area.getBounds().bottom) {
                // The x value is rounded to the nearest bar index and mapped back to pixels, so
                // the vertical line snaps to bar centres while y follows the finger. The y value
                // is always read on the left axis.
                double xValue = Math.round(area.xValueAt(x, xMin, xMax));
                double yValue = area.yValueAt(y, area.getLeftAxis());
                crosshair.moveTo(area.xPixelAt(xValue, xMin, xMax), y, area.getPlot(), xValue, yValue);
                invalidate();
                return;
            }
        }
    }
}
