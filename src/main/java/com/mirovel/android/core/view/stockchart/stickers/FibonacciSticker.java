/*
 * Draws one shape per level between the anchors, depending on type. RETRACEMENT draws a horizontal
 * line, FANS a ray from the first anchor, and ARCS a circle around the second anchor. Pixel
 * anchors come from the caller, and every level uses the same outline paint.
 */
package com.mirovel.android.core.view.stockchart.stickers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/** Fibonacci retracement lines, arcs or fans between the two anchors. */
public class FibonacciSticker extends AbstractSticker<FibonacciSticker> {

    public enum Type {RETRACEMENT, ARCS, FANS}

    private static final float[] LEVELS = {0f, 0.236f, 0.382f, 0.5f, 0.618f, 1f};

    private Type type = Type.RETRACEMENT;

    public FibonacciSticker(Context context) {
        super(context);
    }

    public void setType(Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }

    @Override
    public void draw(Canvas canvas, Paint paint, RectF plot, float ax, float ay, float bx, float by) {
        getAppearance().applyOutline(paint);
        float radius = (float) Math.hypot(bx - ax, by - ay);
        for (float level : LEVELS) {
            if (type == Type.RETRACEMENT) {
                // Level 0 sits at the second anchor and level 1 at the first. With by 100, ay 200
                // and level 0.5, y is 150. Each line runs from the left anchor to the plot's right
                // edge.
                float y = by + (ay - by) * level;
                canvas.drawLine(Math.min(ax, bx), y, plot.right, y, paint);
            } else if (type == Type.FANS) {
                float ly = by + (ay - by) * level;
                // Each ray goes from the first anchor through the level point at the second
                // anchor's x, and is extended to plot.right.
                canvas.drawLine(ax, ay, plot.right, lineYAt(ax, ay, bx, ly, plot.right), paint);
            } else if (level > 0f) {
                canvas.drawCircle(bx, by, radius * level, paint);
            }
        }
    }
}
