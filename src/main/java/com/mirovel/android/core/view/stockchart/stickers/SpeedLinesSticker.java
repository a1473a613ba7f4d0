/*
 * Draws three rays from the first anchor through points at the second anchor's x. Their heights
 * cover one third, two thirds and all of the vertical move, and each ray is extended to the plot's
 * right edge. With ay 300 and by 0, the rays aim at 200, 100 and 0.
 */
package com.mirovel.android.core.view.stockchart.stickers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/** Speed resistance lines: from the first anchor through 1/3, 2/3 and all of the rise to the second. */
public class SpeedLinesSticker extends AbstractSticker<SpeedLinesSticker> {

    public SpeedLinesSticker(Context context) {
        super(context);
    }

    @Override
    public void draw(Canvas canvas, Paint paint, RectF plot, float ax, float ay, float bx, float by) {
        getAppearance().applyOutline(paint);
        for (float level : new float[]{1f / 3, 2f / 3, 1f}) {
            float ly = ay + (by - ay) * level;
            canvas.drawLine(ax, ay, plot.right, lineYAt(ax, ay, bx, ly, plot.right), paint);
        }
    }
}
