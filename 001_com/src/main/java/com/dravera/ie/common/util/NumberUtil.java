package com.dravera.ie.common.util;

/**
 * Number helpers.
 */
public class NumberUtil {

    /**
     * The index of the element of the ascending array that is nearest to the value; of two equally
     * near elements the lower one. -1 for an empty array.
     */
    public static int findNearestElement(int[] sorted, int value) {
        int nearest = -1;
        for (int i = 0; i < sorted.length; i++) {
            if (nearest < 0 || Math.abs((long) sorted[i] - value) < Math.abs((long) sorted[nearest] - value)) {
                nearest = i;
            }
        }
        return nearest;
    }
}
