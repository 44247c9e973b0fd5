/*
 * Orders table blocks in ascending order of page number using Ints.compare; blocks on the same
 * page compare equal and keep their order under a stable sort.
 */
package com.dravera.ie.mpnoz.j.model.ordering;

import com.google.common.collect.Ordering;
import com.google.common.primitives.Ints;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

final class PageNumberOrdering<T extends TableBlock2>
        extends Ordering<T> {

    @Override
    public int compare(T left, T right) {
        return Ints.compare(left.getPageNumber(), right.getPageNumber());
    }
}
