/*
 * Runs game tasks in priority order, once per frame. New tasks wait in adds until the next loop.
 * There, initTasks calls init on each and moves it into tasks. Then every task gets ctrl, then
 * every task gets disp, and last, tasks flagged by remove get dest and leave the set. Because
 * remove only sets a flag, a removed task still finishes the current frame.
 */
package com.dorlabex.ihou.en.droid.minigame.ringo.task;

import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.SortedSet;
import java.util.TreeSet;

public class TaskManager {
    private static final TaskManager instance = new TaskManager();
    private SortedSet<TaskHolder> adds;
    private SortedSet<TaskHolder> tasks;
    /**
     * Holds the last ID handed out; the pre-increment makes the first ID 1.
     */
    private int currentID;

    private TaskManager() {
        this.adds = new TreeSet<TaskHolder>(new TaskComparator());
        this.tasks = new TreeSet<TaskHolder>(new TaskComparator());
    }

    public static TaskManager getInstance() {
        return instance;
    }

    public void add(ITask task) {
        this.add(task, ITask.Priority.MID);
    }

    private int generateID() {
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
        // Only tasks that have already moved into tasks can be flagged; any other task resolves to
        // TaskHolder.NULL.
        TaskHolder holder = this.findHolder(task);
        holder.setRemoved(true);
    }

    private TaskHolder findHolder(ITask task) {
        Iterator<TaskHolder> iterator = this.tasks.iterator();

        TaskHolder holder;
        do {
            if (!iterator.hasNext()) {
                return TaskHolder.NULL;
            }

            holder = iterator.next();
        } while(holder.getTask() != task);

        return holder;
    }

    private void initTasks() {
        // Iterates a copy because a task's init may call add and change adds. Holders added that
        // way are not in moves, so they stay in adds until the next promotion.
        SortedSet<TaskHolder> pending = new TreeSet<TaskHolder>(new TaskComparator());
        pending.addAll(this.adds);
        ArrayList<TaskHolder> moves = new ArrayList<TaskHolder>();

        TaskHolder holder;
        for(Iterator<TaskHolder> iterator = pending.iterator(); iterator.hasNext(); moves.add(holder)) {
            holder = iterator.next();
            holder.getTask().init();
        }

        this.tasks.addAll(moves);
        this.adds.removeAll(moves);
    }

    private void ctrlTasks(float delta_sec) {
        // A ctrl that calls add only changes adds, so this iteration over tasks stays valid.
        Iterator<TaskHolder> iterator = this.tasks.iterator();

        while(iterator.hasNext()) {
            TaskHolder holder = iterator.next();
            holder.getTask().ctrl(delta_sec);
        }

    }

    private void dispTasks(Canvas canvas) {
        Iterator<TaskHolder> iterator = this.tasks.iterator();

        while(iterator.hasNext()) {
            TaskHolder holder = iterator.next();
            holder.getTask().disp(canvas);
        }

    }

    private void destTasks() {
        ArrayList<TaskHolder> removes = new ArrayList<TaskHolder>();
        Iterator<TaskHolder> iterator = this.tasks.iterator();

        while(iterator.hasNext()) {
            TaskHolder holder = iterator.next();
            if (holder.isRemoved()) {
                removes.add(holder);
                holder.getTask().dest();
            }
        }

        // Removed after the loop, since removing from the TreeSet while its iterator is in use
        // would fail.
        this.tasks.removeAll(removes);
    }

    /**
     * Take a pending task A and a running task B of higher priority. One loop runs A.init, B.ctrl,
     * A.ctrl, B.disp, A.disp.
     */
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
        Iterator<TaskHolder> iterator = this.tasks.iterator();

        while(iterator.hasNext()) {
            TaskHolder holder = iterator.next();
            // Only sets the flag; destTasks below calls each dest and empties the set.
            this.remove(holder.getTask());
        }

        this.destTasks();
        // Restarts IDs at 1 for the next game.
        this.currentID = 0;
    }
}
