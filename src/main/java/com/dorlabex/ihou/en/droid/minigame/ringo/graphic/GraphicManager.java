/*
 * Gathers draw requests and paints them in one pass, ordered by GraphicComparator. It is itself an
 * ITask: its ctrl empties the queue and its disp draws whatever is queued. So requests made after
 * its ctrl and before its disp in the same frame are drawn in that frame. Its place in
 * TaskManager's order therefore decides which tasks' requests get through.
 */
package com.dorlabex.ihou.en.droid.minigame.ringo.graphic;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.dorlabex.ihou.en.droid.minigame.ringo.task.ITask;

import java.util.Iterator;
import java.util.SortedSet;
import java.util.TreeSet;

public class GraphicManager implements ITask {
    private static final GraphicManager instance = new GraphicManager();
    private SortedSet<IGraphic> graphics;

    private GraphicManager() {
        // A sorted set, so iterating it yields draw order.
        this.graphics = new TreeSet<IGraphic>(new GraphicComparator());
    }

    public static GraphicManager getInstance() {
        return instance;
    }

    public void init() {
        this.graphics.clear();
    }

    public void ctrl(float delta_sec) {
        this.graphics.clear();
    }

    public void disp(Canvas canvas) {
        Iterator<IGraphic> iterator = this.graphics.iterator();

        while(iterator.hasNext()) {
            IGraphic graphic = iterator.next();
            graphic.draw(canvas);
        }

    }

    public void dest() {
        this.graphics.clear();
    }

    /**
     * Uses the current queue size as the ID. With three requests queued, the next one gets ID 3,
     * so each new request has an ID not yet in the set and is never dropped as a duplicate.
     */
    private int generateID() {
        return this.graphics.size();
    }

    public void drawBitmap(IGraphic.Priority priority, Bitmap bitmap, float left, float top, Paint paint) {
        this.graphics.add(new BitmapHolder(this.generateID(), priority, bitmap, left, top, paint));
    }

    public void drawBitmap(IGraphic.Priority priority, Bitmap bitmap, Rect src, RectF dst, Paint paint) {
        this.graphics.add(new BitmapHolder2(this.generateID(), priority, bitmap, src, dst, paint));
    }

    public void drawText(IGraphic.Priority priority, String text, float x, float y, Paint paint) {
        this.graphics.add(new TextHolder(this.generateID(), priority, text, x, y, paint));
    }
}
