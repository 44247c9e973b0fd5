/*
 * Puts destination connection blocks after all other blocks. Two blocks on the same side of that
 * split compare equal, which leaves their relative order to sort stability or a chained
 * tie-breaker.
 */
package com.dravera.ie.mpnoz.j.model.ordering;

import com.google.common.collect.Ordering;
import com.dravera.ie.mpnoz.blocks.DestinationConnectionBlock;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

public class DestinationConnectionBlockLastOrdering<T extends TableBlock2>
        extends Ordering<T> {

    @Override
    public int compare(T left, T right) {
        // The same reference returns 0 before any type check.
        if (left == right) {
            return 0;
        }
        if ((left instanceof DestinationConnectionBlock) && !(right instanceof DestinationConnectionBlock)) {
            return 1;
        }
        if ((right instanceof DestinationConnectionBlock) && !(left instanceof DestinationConnectionBlock)) {
            return -1;
        }
        return 0;
    }
}
