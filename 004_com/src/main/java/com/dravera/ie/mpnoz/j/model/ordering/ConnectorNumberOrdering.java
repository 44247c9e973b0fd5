/*
 * Orders virtual connections by connector number read as an unsigned byte, so 0xFF (255) ranks
 * after 0x01 instead of before it as a signed byte would.
 */
package com.dravera.ie.mpnoz.j.model.ordering;

import com.google.common.collect.Ordering;
import com.google.common.primitives.UnsignedBytes;
import com.dravera.ie.mpnoz.blocks.VirtualConnection;

public class ConnectorNumberOrdering<T extends VirtualConnection>
        extends Ordering<T> {

    @Override
    public int compare(T left, T right) {
        return UnsignedBytes.compare(left.getConnectorNumber(), right.getConnectorNumber());
    }
}
