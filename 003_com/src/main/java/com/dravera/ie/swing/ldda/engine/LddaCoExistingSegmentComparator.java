package com.dravera.ie.swing.ldda.engine;

import com.dravera.ie.swing.ldda.LddaOptions;

import java.util.Comparator;
import java.util.Vector;

/**
 * Orders LddaPath objects by per-segment maximum fix count, with lower first, then by more
 * segments, then by longer start-to-end distance.
 */
public class LddaCoExistingSegmentComparator
        implements Comparator {
    // prefer paths with lower fix counts per segment
    // then paths with MORE segments
    // then paths with LONGER branches
    private LddaOptions options;

    ////////////////////////////////////////////////////////////////////////////
    public LddaCoExistingSegmentComparator() {
    }

    public LddaCoExistingSegmentComparator(LddaOptions opt) {
        options = opt;
    }

    ////////////////////////////////////////////////////////////////////////////
    public void setOptions(LddaOptions opt) {
        options = opt;
    }

    ////////////////////////////////////////////////////////////////////////////
    public int compare(Object o1, Object o2) {
        if (!(o1 instanceof LddaPath)) {
            throw new IllegalArgumentException
                    (o1.getClass().getName() + " is not a LddaPath");
        }
        if (!(o2 instanceof LddaPath)) {
            throw new IllegalArgumentException
                    (o2.getClass().getName() + " is not a LddaPath");
        }

        // Defaults are created on first use. The options are not otherwise consulted in this
        // class.
        if (options == null) {
            options = new LddaOptions();
        }

        int status = 0;

        status = compareSegmentFixCount((LddaPath) o1, (LddaPath) o2);

        return status;
    }

    ////////////////////////////////////////////////////////////////////////////
    protected int compareSegmentFixCount(LddaPath o1, LddaPath o2) {
        Vector urOne = o1.getUsedRecs();
        Vector urTwo = o2.getUsedRecs();

        // we need to look at each segment and look at the fix count in each
        // segment, stopping at the first segment pair that differs

        // only compare as many segments as both paths have
        int lenOne = urOne.size();
        int lenTwo = urTwo.size();
        // Only the common prefix is compared segment by segment. For sizes 4 and 6, segments 0 to
        // 3 are checked.
        int segCount = lenOne;
        if (segCount > lenTwo) {
            segCount = lenTwo;
        }

        int status = 0;

        for (int i = 0; i < segCount; i++) {
            LddaPathSegmentPoints psOne =
                    (LddaPathSegmentPoints) urOne.elementAt(i);
            LddaPathSegmentPoints psTwo =
                    (LddaPathSegmentPoints) urTwo.elementAt(i);
            status = compareFixes(psOne, psTwo);
            if (status != 0) {
                return status;
            }
        }

        // prefer more segments than fewer segments
        if (lenOne > lenTwo) {
            return -1;
        } else if (lenOne == lenTwo) {
            // prefer long lines to short lines
            return compareLength(o1, o2);
        } else {
            return 1;
        }
    }

    ////////////////////////////////////////////////////////////////////////////
    protected int compareFixes(LddaPathSegmentPoints psOne,
                               LddaPathSegmentPoints psTwo) {
        // lets find the max fix count in psOne
        int maxFixCount = 0;
        int maxFixCountOne = 0;
        int maxFixCountTwo = 0;

        Vector fixes = psOne.getFixes();
        int fixSz = fixes.size();
        for (int i = 0; i < fixSz; i++) {
            LddaPointOffset po = (LddaPointOffset) fixes.elementAt(i);

            if (po.getCount() > maxFixCount) {
                maxFixCount = po.getCount();
            }
        }

        maxFixCountOne = maxFixCount;
        maxFixCount = 0;

        // lets find the max fix count in psTwo
        fixes = psTwo.getFixes();
        fixSz = fixes.size();
        for (int i = 0; i < fixSz; i++) {
            LddaPointOffset po = (LddaPointOffset) fixes.elementAt(i);

            if (po.getCount() > maxFixCount) {
                maxFixCount = po.getCount();
            }
        }

        maxFixCountTwo = maxFixCount;

        // Only the largest count matters. For example, counts {1,5} and {5} compare equal.
        if (maxFixCountOne < maxFixCountTwo) {
            return -1;
        } else if (maxFixCountOne == maxFixCountTwo) {
            return 0;
        } else {
            return 1;
        }
    }

    ////////////////////////////////////////////////////////////////////////////
    protected int compareLength(LddaPath o1, LddaPath o2) {
        // prefer paths that are longer

        double lenOne = o1.getStartPoint().distance(o1.getEndPoint());
        double lenTwo = o2.getStartPoint().distance(o2.getEndPoint());

        // The order is reversed so that greater distance sorts earlier.
        if (lenOne > lenTwo) {
            return -1;
        } else if (lenOne == lenTwo) {
            return 0;
        } else {
            return 1;
        }
    }
}
