/*
 * Stores a drawing tool's two anchors in chart values, plus a pixel offset; subclasses draw from
 * anchors already converted to pixels. setFirstPoint puts both anchors on one spot, so a tool
 * being placed stays a point until setSecondPoint moves the second anchor. getParallel copies a
 * sticker's anchors and look into a new guide line with an added offset.
 */
package com.mirovel.android.core.view.stockchart.stickers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.mirovel.android.core.view.stockchart.core.Appearance;
import com.mirovel.android.core.view.stockchart.core.Area;
import com.mirovel.android.core.view.stockchart.core.Axis;

/**
 * A drawing tool glued to an area by two anchor points in chart values (x = bar index, y = value
 * on the vertical axis). T is the sticker's own type.
 */
public abstract class AbstractSticker<T extends AbstractSticker<T>> {
    protected final Context context;
    private final Appearance appearance = new Appearance();
    private Axis.Side verticalAxis = Axis.Side.LEFT;
    private boolean visible = true;
    /**
     * NaN until setFirstPoint is called.
     */
    protected double x1 = Double.NaN, y1 = Double.NaN, x2 = Double.NaN, y2 = Double.NaN;
    // vertical shift in pixels, used by parallels
    protected float offset;

    protected AbstractSticker(Context context) {
        this.context = context;
        // The default outline width is the display density, so it scales with the screen.
        appearance.setOutlineWidth(context.getResources().getDisplayMetrics().density);
    }

    public void setVerticalAxis(Axis.Side side) {
        verticalAxis = side;
    }

    public Axis.Side getVerticalAxis() {
        return verticalAxis;
    }

    public Appearance getAppearance() {
        return appearance;
    }

    public boolean getIsVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setFirstPoint(double x, double y) {
        x1 = x;
        y1 = y;
        x2 = x;
        y2 = y;
    }

    public void setSecondPoint(double x, double y) {
        x2 = x;
        y2 = y;
    }

    public double[] getPoints() {
        // Builds a new array on each call, in the order x1, y1, x2, y2.
        return new double[]{x1, y1, x2, y2};
    }

    public float getOffset() {
        return offset;
    }

    /** A guide line parallel to parent, shifted by offset pixels; added to the area when asked. */
    public SimpleGuideSticker getParallel(Area area, AbstractSticker<T> parent, float offset, boolean addToArea) {
        SimpleGuideSticker parallel = new SimpleGuideSticker(parent.context);
        parallel.setVerticalAxis(parent.getVerticalAxis());
        // Every colour of the copy takes the parent's outline colour.
        parallel.getAppearance().setAllColors(parent.getAppearance().getOutlineColor());
        parallel.getAppearance().setOutlineWidth(parent.getAppearance().getOutlineWidth());
        parallel.x1 = parent.x1;
        parallel.y1 = parent.y1;
        parallel.x2 = parent.x2;
        parallel.y2 = parent.y2;
        parallel.offset = parent.offset + offset;
        if (addToArea) {
            // The returned sticker is the same object that was added, so later changes to it show
            // in the area.
            area.getStickers().add(parallel);
        }
        return parallel;
    }

    /** Draws between the anchors, given in pixels. */
    public abstract void draw(Canvas canvas, Paint paint, RectF plot, float ax, float ay, float bx, float by);

    /** The point where the line a→b reaches x. */
    protected static float lineYAt(float ax, float ay, float bx, float by, float x) {
        // Equal x values return by instead of dividing by zero. With a = (0,0), b = (10,20) and x
        // = 15 the result is 30, extending past b.
        return bx == ax ? by : ay + (by - ay) * (x - ax) / (bx - ax);
    }
}
