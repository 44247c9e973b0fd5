/*
 * Orders table blocks in ascending order of x using Integer.compare, and blocks with equal x
 * compare equal.
 */
package com.dravera.ie.mpnoz.j.model.ordering;

import com.google.common.collect.Ordering;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

final class XOrdering<T extends TableBlock2>
        extends Ordering<T> {

    @Override
    public int compare(T left, T right) {
        return Integer.compare(left.getX(), right.getX());
    }
}
