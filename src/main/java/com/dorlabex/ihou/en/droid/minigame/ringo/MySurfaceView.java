/*
 * Runs the game loop on its own thread for as long as the drawing surface exists. The thread
 * registers a GameController task. Each frame it locks the canvas, has TaskManager run every task
 * with the seconds since the last frame, paces itself through FPS and posts the canvas. The loop
 * stops once m_mainLoopThread no longer points at the running thread, which surfaceDestroyed and
 * finishGame both cause. The thread then destroys all tasks.
 */
package com.dorlabex.ihou.en.droid.minigame.ringo;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.dorlabex.ihou.en.droid.minigame.ringo.task.ITask;
import com.dorlabex.ihou.en.droid.minigame.ringo.task.TaskManager;
import com.dorlabex.ihou.en.droid.minigame.ringo.task.game.GameController;

public class MySurfaceView extends SurfaceView implements SurfaceHolder.Callback, Runnable {
    private SurfaceHolder m_holder;
    /**
     * Volatile so that the loop thread sees another thread clear it. Clearing it is the only way
     * to stop the loop.
     */
    private volatile Thread m_mainLoopThread;
    private FPS m_fps;

    public MySurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.m_holder = this.getHolder();
        this.m_holder.addCallback(this);
        this.m_holder.setFixedSize(this.getWidth(), this.getHeight());

        m_fps = new FPS();
        m_fps.Init(10);
    }

    public MySurfaceView(Context context) {
        this(context, null);
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
    }

    public void surfaceCreated(SurfaceHolder holder) {
        m_mainLoopThread = new Thread(this);
        m_mainLoopThread.start();
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
        Thread thread = m_mainLoopThread;
        m_mainLoopThread = null;
        // The loop thread may still hold a canvas; the surface must not go before it has ended.
        if (thread != null) {
            try {
                thread.join();
            } catch (InterruptedException e) {
            }
        }
    }

    public void finishGame() {
        m_mainLoopThread = null;
    }

    public void run() {
        TaskManager.getInstance().add(new GameController(), ITask.Priority.EXTREMERY_HIGH);

        float delta_sec = 0;
        long prev_tick_nsec = 0;
        while (m_mainLoopThread == Thread.currentThread()) {
            long now_tick_nsec = System.nanoTime();
            // The first frame has no earlier tick, so it runs with a delta of zero.
            if (prev_tick_nsec != 0) {
                // Converts nanoseconds to seconds; a gap of 16,000,000 ns gives 0.016 s.
                delta_sec = (float) (now_tick_nsec - prev_tick_nsec) * (1f / 1000000000);
            }

            // With a null canvas, no task updates or draws this frame, but the tick still
            // advances.
            Canvas canvas = m_holder.lockCanvas();
            if (canvas != null) {
                TaskManager.getInstance().loop(delta_sec, canvas);
            }

            m_fps.calcFPS();
            m_fps.fps_wait();

            if(canvas!=null) {
                m_holder.unlockCanvasAndPost(canvas);
            }
            prev_tick_nsec = now_tick_nsec;
        }

        // Runs on the loop thread after the loop ends, so surfaceDestroyed's join returns only
        // after every task is destroyed.
        TaskManager.getInstance().dest();
    }
}
