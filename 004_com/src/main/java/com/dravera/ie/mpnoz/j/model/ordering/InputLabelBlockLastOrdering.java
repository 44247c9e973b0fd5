/*
 * Puts InputLabelBlock instances after all other blocks. Two label blocks, or two other blocks,
 * compare equal, so a stable sort keeps their earlier order.
 */
package com.dravera.ie.mpnoz.j.model.ordering;

import com.google.common.collect.Ordering;
import com.dravera.ie.mpnoz.blocks.InputLabelBlock;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

class InputLabelBlockLastOrdering<T extends TableBlock2>
        extends Ordering<T> {

    @Override
    public int compare(T left, T right) {
        if (left == right) {
            return 0;
        }
        if ((left instanceof InputLabelBlock) && !(right instanceof InputLabelBlock)) {
            return 1;
        }
        if ((right instanceof InputLabelBlock) && !(left instanceof InputLabelBlock)) {
            return -1;
        }
        return 0;
    }
}
