/*
 * Wraps a task with the ID and priority that TaskComparator sorts by, plus a flag that
 * TaskManager's next destTasks acts on. NULL is the shared holder returned when a lookup finds no
 * task.
 */
package com.dorlabex.ihou.en.droid.minigame.ringo.task;

public class TaskHolder {
    public static final TaskHolder NULL = new TaskHolder();

    /**
     * Assigned by TaskManager from a rising counter, so it also records the order in which tasks
     * were added.
     */
    private int id;
    private ITask.Priority priority;
    private ITask task;
    private boolean isRemoved;
    private boolean isInitialized;

    public ITask.Priority getPriority() {
        return this.priority;
    }

    public void setPriority(ITask.Priority priority) {
        this.priority = priority;
    }

    public ITask getTask() {
        return this.task;
    }

    public void setTask(ITask task) {
        this.task = task;
    }

    public boolean isRemoved() {
        return this.isRemoved;
    }

    public void setRemoved(boolean removed) {
        this.isRemoved = removed;
    }

    public boolean isInitialized() {
        return this.isInitialized;
    }

    public void setInitialized(boolean initialized) {
        this.isInitialized = initialized;
    }

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
