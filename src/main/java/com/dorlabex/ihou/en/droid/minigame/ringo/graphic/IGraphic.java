/*
 * A queued draw request: it draws itself and exposes the priority and ID it is sorted by.
 */
package com.dorlabex.ihou.en.droid.minigame.ringo.graphic;

import android.graphics.Canvas;

public interface IGraphic {
    enum Priority {
        EXTREMERY_HIGH,
        VERY_HIGH,
        HIGH,
        MID,
        LOW,
        VERY_LOW;

    }

    void draw(Canvas canvas);
    IGraphic.Priority getPriority();
    int getId();
}
