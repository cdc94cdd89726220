/*
 * Sorts the lowest priorities first so that they are drawn underneath. VERY_LOW (5) against
 * EXTREMERY_HIGH (0) gives 0 − 5 = −5, so VERY_LOW comes first.
 */
package com.dorlabex.ihou.en.droid.minigame.ringo.graphic;

import java.util.Comparator;

public class GraphicComparator implements Comparator<IGraphic> {
    public int compare(IGraphic left, IGraphic right) {
        int result = right.getPriority().ordinal() - left.getPriority().ordinal();
        // Within one priority, the lower ID comes first.
        if (result == 0) {
            long diff = left.getId() - right.getId();
            if (diff > 0) {
                return 1;
            } else if (diff < 0) {
                return -1;
            } else {
                return 0;
            }
        } else {
            return result;
        }
    }
}
