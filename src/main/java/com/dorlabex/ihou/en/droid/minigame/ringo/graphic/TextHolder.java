/*
 * Records one pending text draw at x, y with its paint, along with the ID and priority that
 * GraphicManager sorts by. Calling draw replays it onto the canvas.
 */
package com.dorlabex.ihou.en.droid.minigame.ringo.graphic;

import android.graphics.Canvas;
import android.graphics.Paint;

public class TextHolder implements IGraphic {
    private final int id;
    private final Priority priority;
    private final String text;
    private final float x;
    private final float y;
    private final Paint paint;

    public TextHolder(int id, Priority priority, String text, float x, float y, Paint paint) {
        this.id = id;
        this.priority = priority;
        this.text = text;
        // As Canvas.drawText expects, y is the text baseline, not its top.
        this.x = x;
        this.y = y;
        this.paint = paint;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public Priority getPriority() {
        return priority;
    }

    public void draw(Canvas canvas) {
        canvas.drawText(text, x, y, paint);
    }
}
