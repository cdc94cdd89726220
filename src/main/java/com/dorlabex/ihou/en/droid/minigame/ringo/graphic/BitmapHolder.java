/*
 * Records one pending bitmap draw at a fixed top-left point, along with the ID and priority that
 * GraphicManager's ordering uses. Calling draw replays it onto the given canvas.
 */
package com.dorlabex.ihou.en.droid.minigame.ringo.graphic;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class BitmapHolder implements IGraphic {
    /**
     * Sets its place among queued graphics that share a priority; the lower ID is drawn first.
     */
    private final int id;
    private final Priority priority;
    private final Bitmap bitmap;
    private final float left;
    private final float top;
    private final Paint paint;

    public BitmapHolder(int id, Priority priority, Bitmap bitmap, float left, float top, Paint paint) {
        this.id = id;
        this.priority = priority;
        this.bitmap = bitmap;
        this.left = left;
        this.top = top;
        this.paint = paint;
    }

    public void draw(Canvas canvas) {
        canvas.drawBitmap(bitmap, left, top, paint);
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
