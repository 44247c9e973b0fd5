/*
 * Orders input label blocks in ascending order of connection point id, compared as signed ints by
 * Integer.compare, so negative ids sort first.
 */
package com.dravera.ie.mpnoz.j.model.ordering;

import com.google.common.collect.Ordering;
import com.dravera.ie.mpnoz.blocks.InputLabelBlock;

class ConnectionPointIdOrdering<L	extends InputLabelBlock>
    extends Ordering<L> {

    @Override
    public int compare(L left, L right) {
        return Integer.compare(left.getConnnectionPointId(), right.getConnnectionPointId());
    }
}
