/*
 * Orders block connections by the target block's connector position read as an unsigned byte, so
 * position 0xFF ranks last instead of first.
 */
package com.dravera.ie.mpnoz.j.model.ordering;

import com.google.common.collect.Ordering;
import com.google.common.primitives.UnsignedBytes;
import com.dravera.ie.mpnoz.util.BlockConnection;

public class TargetConnectorPosOrdering<T extends BlockConnection>
        extends Ordering<T> {

    @Override
    public int compare(T left, T right) {
        return UnsignedBytes.compare(left.getTargetBlockConnectorPos(), right.getTargetBlockConnectorPos());
    }
}
