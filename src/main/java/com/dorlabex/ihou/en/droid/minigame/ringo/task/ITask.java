/*
 * A unit of work that TaskManager drives: init once, then ctrl and disp every frame, and dest when
 * removed.
 */
package com.dorlabex.ihou.en.droid.minigame.ringo.task;

import android.graphics.Canvas;

public interface ITask {
    public enum Priority {
        EXTREMERY_HIGH,
        VERY_HIGH,
        HIGH,
        MID,
        LOW,
        VERY_LOW;
    }

    void init();
    void ctrl(float delta_sec);
    void disp(Canvas canvas);
    void dest();
}
