/*
 * Orders LddaConnection objects for sorting using settings read from an LddaOptions object: either
 * coordinates first with length as the tie-breaker, or length first with coordinates as the
 * tie-breaker. compare checks both arguments' types, then hands off to compareCoordinates and
 * compareSize, and compareCoordinates in turn uses compareX and compareY on each connection's
 * first point. Every helper reads the options field on each call, so a change made through
 * setOptions alters later comparisons. compare fills the field with a default LddaOptions when it
 * is null, and the helpers expect that to have happened already.
 */
package com.dravera.ie.swing.ldda.engine;

import com.dravera.ie.swing.ldda.LddaConnection;
import com.dravera.ie.swing.ldda.LddaOptions;

import java.util.Comparator;

public class LddaConnectionComparator
        implements Comparator {
    /**
     * Read on every comparison rather than copied, so later changes to the same LddaOptions object
     * affect ordering; it is null until set or until compare first runs.
     */
    private LddaOptions options;

    ////////////////////////////////////////////////////////////////////////////
    public LddaConnectionComparator() {
    }

    public LddaConnectionComparator(LddaOptions opt) {
        options = opt;
    }

    ////////////////////////////////////////////////////////////////////////////
    public void setOptions(LddaOptions opt) {
        options = opt;
    }

    ////////////////////////////////////////////////////////////////////////////
    public int compare(Object o1, Object o2) {
        // A raw Comparator receives plain Objects, so each argument is checked and rejected with
        // IllegalArgumentException; a null argument fails earlier with NullPointerException from
        // getClass.
        if (!(o1 instanceof LddaConnection)) {
            throw new IllegalArgumentException
                    (o1.getClass().getName() + " is not a LddaRectangle");
        }
        if (!(o2 instanceof LddaConnection)) {
            throw new IllegalArgumentException
                    (o2.getClass().getName() + " is not a LddaRectangle");
        }

        // Default options are installed on first use, so a comparator built with the no-argument
        // constructor still works; the default stays in the field for later calls.
        if (options == null) {
            options = new LddaOptions();
        }

        int status = 0;

        // Line order priority 0 puts coordinates first and any other value puts length first.
        // Length is compared only when the line size order is nonzero, so with size order 0 a tie
        // on coordinates stays 0.
        if (options.getLineOrderPriority() == 0) {
            status = compareCoordinates((LddaConnection) o1, (LddaConnection) o2);
            if (status == 0 && options.getLineSizeOrder() != 0) {
                status = compareSize((LddaConnection) o1, (LddaConnection) o2);
            }
        } else { // size has priority over coordinates
            // Example: with size order 1 and lengths 3 and 5 this gives -1, and coordinates are
            // never consulted; equal lengths fall through to the coordinates.
            if (options.getLineSizeOrder() != 0) {
                status = compareSize((LddaConnection) o1, (LddaConnection) o2);
            }
            if (status == 0) {
                status = compareCoordinates((LddaConnection) o1, (LddaConnection) o2);
            }
        }

        return status;
    }

    ////////////////////////////////////////////////////////////////////////////
    protected int compareCoordinates(LddaConnection o1, LddaConnection o2) {
        int status = 0;

        // Point order priority 0 compares X before Y, and any other value compares Y before X.
        // Only each connection's first point (getP1) is used, so two connections sharing a start
        // point compare as equal whatever their end points.
        if (options.getPointOrderPriority() == 0) {
            status = compareX(o1, o2);
            if (status == 0) {
                status = compareY(o1, o2);
            }
        } else {
            status = compareY(o1, o2);
            if (status == 0) {
                status = compareX(o1, o2);
            }
        }
        return status;
    }

    ////////////////////////////////////////////////////////////////////////////
    protected int compareSize(LddaConnection connOne, LddaConnection connTwo) {
        // Size order 1 sorts shorter connections first and any other value sorts longer ones
        // first; compare never calls this when the order is 0.
        double lenOne = connOne.getLength();
        double lenTwo = connTwo.getLength();

        if (options.getLineSizeOrder() == 1) {
            if (lenOne < lenTwo) {
                return -1;
            } else if (lenOne == lenTwo) {
                return 0;
            } else {
                return 1;
            }
        } else {
            // Reversed order: lengths 3 and 5 return 1, which puts the longer connection ahead.
            if (lenOne < lenTwo) {
                return 1;
            } else if (lenOne == lenTwo) {
                return 0;
            } else {
                return -1;
            }
        }
    }

    ////////////////////////////////////////////////////////////////////////////
    public int compareY(LddaConnection connOne,
                        LddaConnection connTwo) {
        // Y order 0 is ascending and any other value descending; equal values return 0 so the
        // caller can fall back to the next key.
        double yOne = connOne.getP1().getY();
        double yTwo = connTwo.getP1().getY();

        if (options.getYOrder() == 0) {
            if (yOne < yTwo) {
                return -1;
            } else if (yOne == yTwo) {
                return 0;
            } else {
                return 1;
            }
        } else {
            if (yOne < yTwo) {
                return 1;
            } else if (yOne == yTwo) {
                return 0;
            } else {
                return -1;
            }
        }
    }

    ////////////////////////////////////////////////////////////////////////////
    public int compareX(LddaConnection connOne,
                        LddaConnection connTwo) {
        // Same scheme as compareY on the X coordinate: with X order 0, x values 2 and 7 give -1,
        // and with any other X order they give 1.
        double xOne = connOne.getP1().getX();
        double xTwo = connTwo.getP1().getX();

        if (options.getXOrder() == 0) {
            if (xOne < xTwo) {
                return -1;
            } else if (xOne == xTwo) {
                return 0;
            } else {
                return 1;
            }
        } else {
            if (xOne < xTwo) {
                return 1;
            } else if (xOne == xTwo) {
                return 0;
            } else {
                return -1;
            }
        }
    }

    ////////////////////////////////////////////////////////////////////////////
    public boolean equals(Object obj) {
        // Equal only to this same instance.
        return obj == this;
    }
}
