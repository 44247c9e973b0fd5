/*
 * Puts blocks that implement ResetInputAware after all others. Blocks within either group compare
 * equal, so a stable sort keeps their earlier order, and the same reference returns 0 at once.
 */
package com.dravera.ie.mpnoz.j.model.ordering;

import com.google.common.collect.Ordering;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.monitoring.ResetInputAware;

public class ResetInputAwareLastOrdering<T extends TableBlock2>
        extends Ordering<T> {

    @Override
    public int compare(T left, T right) {
        if (left == right) {
            return 0;
        }
        if ((left instanceof ResetInputAware) && !(right instanceof ResetInputAware)) {
            return 1;
        }
        if ((right instanceof ResetInputAware) && !(left instanceof ResetInputAware)) {
            return -1;
        }
        return 0;
    }
}
