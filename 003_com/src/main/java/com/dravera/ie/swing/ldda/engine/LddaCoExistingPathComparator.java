/*
 * Orders LddaPath objects so that paths using fewer used records come first, and among paths with
 * equal counts, paths whose straight start-to-end distance is shorter come first. compare checks
 * both argument types, creates default options if none were set, and hands off to
 * compareNumberOfSegments, which falls through to compareLength only on a tie.
 */
package com.dravera.ie.swing.ldda.engine;

import com.dravera.ie.swing.ldda.LddaOptions;

import java.util.Comparator;

public class LddaCoExistingPathComparator
        implements Comparator {
    // prefer paths with NOT a lot of segments
    // prefer paths with SHORTER branches
    private LddaOptions options;

    ////////////////////////////////////////////////////////////////////////////
    public LddaCoExistingPathComparator() {
    }

    public LddaCoExistingPathComparator(LddaOptions opt) {
        options = opt;
    }

    ////////////////////////////////////////////////////////////////////////////
    public void setOptions(LddaOptions opt) {
        options = opt;
    }

    ////////////////////////////////////////////////////////////////////////////
    public int compare(Object o1, Object o2) {
        // Both arguments must be LddaPath, otherwise IllegalArgumentException naming the class; a
        // null argument fails instead with NullPointerException from getClass.
        if (!(o1 instanceof LddaPath)) {
            throw new IllegalArgumentException
                    (o1.getClass().getName() + " is not a LddaPath");
        }
        if (!(o2 instanceof LddaPath)) {
            throw new IllegalArgumentException
                    (o2.getClass().getName() + " is not a LddaPath");
        }

        // The first compare call on a comparator built without options installs a default
        // LddaOptions in this field, so the comparator changes its own state.
        if (options == null) {
            options = new LddaOptions();
        }

        int status = 0;

        status = compareNumberOfSegments((LddaPath) o1, (LddaPath) o2);

        return status;
    }

    ////////////////////////////////////////////////////////////////////////////
    protected int compareNumberOfSegments(LddaPath o1, LddaPath o2) {
        // prefer paths that use fewer segments
        double lenOne = o1.getUsedRecs().size();
        double lenTwo = o2.getUsedRecs().size();

        // Example: a path with 2 used records against one with 3 returns -1, so the 2-record path
        // sorts first; equal counts go on to compareLength.
        if (lenOne < lenTwo) {
            return -1;
        } else if (lenOne == lenTwo) {
            return compareLength(o1, o2);
        } else {
            return 1;
        }
    }

    ////////////////////////////////////////////////////////////////////////////
    protected int compareLength(LddaPath o1, LddaPath o2) {
        // prefer paths that are shorter

        double lenOne = o1.getStartPoint().distance(o1.getEndPoint());
        // Length is the Euclidean distance between start and end points, not a sum along the
        // segments; start (0,0) and end (3,4) give 5 whatever route the path takes.
        double lenTwo = o2.getStartPoint().distance(o2.getEndPoint());

        if (lenOne < lenTwo) {
            return -1;
        } else if (lenOne == lenTwo) {
            return 0;
        } else {
            return 1;
        }
    }
}
