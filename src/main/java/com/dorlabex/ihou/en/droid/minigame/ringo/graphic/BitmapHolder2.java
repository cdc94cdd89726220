/*
 * Records one pending bitmap draw that copies the src region of the bitmap into the dst rectangle,
 * scaling as needed, along with the ID and priority used to order it. Calling draw replays it onto
 * the canvas.
 */
package com.dorlabex.ihou.en.droid.minigame.ringo.graphic;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

public class BitmapHolder2 implements IGraphic {
    private final int id;
    private final Priority priority;
    private final Bitmap bitmap;
    /**
     * A null src makes Canvas draw the whole bitmap into dst.
     */
    private final Rect src;
    private final RectF dst;
    private final Paint paint;

    public BitmapHolder2(int id, Priority priority, Bitmap bitmap, Rect src, RectF dst, Paint paint) {
        this.id = id;
        this.priority = priority;
        this.bitmap = bitmap;
        this.src = src;
        this.dst = dst;
        this.paint = paint;
    }

    public void draw(Canvas canvas) {
        canvas.drawBitmap(bitmap, src, dst, paint);
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public Priority getPriority() {
        return priority;
    }
}
