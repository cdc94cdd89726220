package com.dorlabex.ihou.en.droid.minigame.ringo.task;

import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * Runs tasks each frame in four phases: init pending, ctrl, disp, then drop removed. Tasks added
 * mid-frame wait until the next frame.
 */
public class TaskManager {
    private static TaskManager instance;
    private SortedSet adds;
    private SortedSet tasks;
    private int currentID;

    private TaskManager() {
        this.adds = new TreeSet(new TaskComparator());
        this.tasks = new TreeSet(new TaskComparator());
    }

    public static TaskManager getInstance() {
        return instance;
    }

    public void add(ITask task) {
        this.add(task, ITask.Priority.MID);
    }

    private int generateID() {
        // Pre-increment makes the first ID 1. dest resets the counter to 0.
        return ++this.currentID;
    }

    public void add(ITask task, ITask.Priority priority) {
        int id = this.generateID();
        TaskHolder holder = new TaskHolder();

        holder.setId(id);
        holder.setPriority(priority);
        holder.setTask(task);
        this.adds.add(holder);
    }

    public void remove(ITask task) {
        TaskHolder holder = this.findHolder(task);
        // An unknown or still-pending task resolves to TaskHolder.NULL, so the flag lands on that
        // sentinel instead.
        holder.setRemoved(true);
    }

    private TaskHolder findHolder(ITask task) {
        Iterator iterator = this.tasks.iterator();

        TaskHolder holder;
        do {
            if (!iterator.hasNext()) {
                holder = TaskHolder.NULL;
                return holder;
            }

            holder = (TaskHolder)iterator.next();
        } while(holder.getTask() != task);

        return holder;
    }

    private void initTasks() {
        // Iterates a copy so that init() can call add() without breaking the iterator over adds.
        SortedSet tmp = new TreeSet(new TaskComparator());
        tmp.addAll(this.adds);
        ArrayList moves = new ArrayList();

        TaskHolder holder;
        for(Iterator iterator = tmp.iterator(); iterator.hasNext(); moves.add(holder)) {
            holder = (TaskHolder)iterator.next();
            holder.getTask().init();
        }

        this.tasks.addAll(moves);
        // Only holders that existed before the copy are removed, so tasks added during init() stay
        // pending.
        this.adds.removeAll(moves);
    }

    private void ctrlTasks(float delta_sec) {
        Iterator iterator = this.tasks.iterator();

        while(iterator.hasNext()) {
            TaskHolder holder = (TaskHolder)iterator.next();
            holder.getTask().ctrl(delta_sec);
        }

    }

    private void dispTasks(Canvas canvas) {
        Iterator iterator = this.tasks.iterator();

        while(iterator.hasNext()) {
            TaskHolder holder = (TaskHolder)iterator.next();
            holder.getTask().disp(canvas);
        }

    }

    private void destTasks() {
        ArrayList removes = new ArrayList();
        Iterator iterator = this.tasks.iterator();

        while(iterator.hasNext()) {
            TaskHolder holder = (TaskHolder)iterator.next();
            if (holder.isRemoved()) {
                removes.add(holder);
                holder.getTask().dest();
            }
        }

        // Removal happens after disp, so a removed task still gets a final ctrl and disp call in
        // that frame.
        this.tasks.removeAll(removes);
    }

    public void loop(float delta_sec, Canvas canvas) {
        this.initTasks();
        this.ctrlTasks(delta_sec);
        this.dispTasks(canvas);
        this.destTasks();
    }

    public void dest() {
        // Promotes still-pending tasks, and those their init() adds, so they are cleared too. This
        // calls their init() one last time.
        while (!this.adds.isEmpty()) {
            this.initTasks();
        }
        Iterator iterator = this.tasks.iterator();

        while(iterator.hasNext()) {
            TaskHolder holder = (TaskHolder)iterator.next();
            this.remove(holder.getTask());
        }

        this.destTasks();
        this.currentID = 0;
    }

    static {
        instance = new TaskManager();
    }
}
