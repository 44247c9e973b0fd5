/*
 * Ranks blocks by y, scaled by 6 for copy module function blocks, but only when both blocks have
 * the same x.
 */
package com.dravera.ie.mpnoz.j.model.ordering;

import com.google.common.collect.Ordering;
import com.google.common.primitives.Ints;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

public class XEqualThenAdjustedYOrdering<T extends TableBlock2>
        extends Ordering<T> {

    @Override
    public int compare(T left, T right) {
        // Blocks with different x compare equal here, so a block at x=1 and one at x=4 keep their
        // incoming order under a stable sort.
        if (left.getX() != right.getX()) {
            return 0;
        }
        int lhsAdjustedY = left.getY();
        int rhsAdjustedY = right.getY();
        // copy module function blocks have their y scaled by 6
        if (left.isCopyModuleFunctionBlock()) {
            lhsAdjustedY *= 6;
        }
        if (right.isCopyModuleFunctionBlock()) {
            rhsAdjustedY *= 6;
        }
        return Ints.compare(lhsAdjustedY, rhsAdjustedY);
    }
}
