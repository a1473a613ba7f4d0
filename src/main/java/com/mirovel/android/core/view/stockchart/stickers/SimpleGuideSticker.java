/*
 * Draws one straight segment between the pixel anchors with the outline paint, without extending
 * past them; getParallel builds its lines from this type.
 */
package com.mirovel.android.core.view.stockchart.stickers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/** A trend line between the two anchors. */
public class SimpleGuideSticker extends AbstractSticker<SimpleGuideSticker> {

    public SimpleGuideSticker(Context context) {
        super(context);
    }

    @Override
    public void draw(Canvas canvas, Paint paint, RectF plot, float ax, float ay, float bx, float by) {
        canvas.drawLine(ax, ay, bx, by, getAppearance().applyOutline(paint));
    }
}
