/*
 * Ranks table blocks in ascending order of y, first multiplying y by 6 for any block that is a
 * copy module function block.
 */
package com.dravera.ie.mpnoz.j.model.ordering;

import com.google.common.collect.Ordering;
import com.google.common.primitives.Ints;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

final class AdjustedYOrdering<T extends TableBlock2>
        extends Ordering<T> {

    @Override
    public int compare(T left, T right) {
        int lhsAdjustedY = left.getY();
        int rhsAdjustedY = right.getY();
        // copy module function blocks have their y scaled by 6
        if (left.isCopyModuleFunctionBlock()) {
            lhsAdjustedY *= 6;
        }
        if (right.isCopyModuleFunctionBlock()) {
            rhsAdjustedY *= 6;
        }
        // Example: a copy module block at y=2 counts as 12, so it sorts after a plain block at
        // y=10.
        return Ints.compare(lhsAdjustedY, rhsAdjustedY);
    }
}
