/*
 * Orders holders so that earlier enum constants, the higher priorities, run first. Within one
 * priority, the holder added first (the lower ID) runs first.
 */
package com.dorlabex.ihou.en.droid.minigame.ringo.task;

import java.util.Comparator;

public class TaskComparator implements Comparator<TaskHolder> {
    public int compare(TaskHolder left, TaskHolder right) {
        int result;

        if (left == right) {
            result = 0;
        } else {
            // HIGH (2) against MID (3) gives −1, so HIGH runs first.
            result = left.getPriority().ordinal() - right.getPriority().ordinal();
            if (result == 0) {
                long diff = left.getId() - right.getId();
                if (diff > 0) {
                    result = 1;
                } else if (diff < 0) {
                    result = -1;
                } else {
                    // cannot come here
                    throw new RuntimeException("equals: " + left.getTask() + " | " + right.getTask());
                }
            }
        }

        return result;
    }
}
