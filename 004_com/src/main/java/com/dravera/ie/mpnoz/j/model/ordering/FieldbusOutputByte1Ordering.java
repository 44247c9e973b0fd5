/*
 * Orders fieldbus copy blocks by element 1 of the byte array returned for output 0, compared
 * unsigned, so 0x80 ranks after 0x7F.
 */
package com.dravera.ie.mpnoz.j.model.ordering;

import com.google.common.collect.Ordering;
import com.google.common.primitives.UnsignedBytes;
import com.dravera.ie.mpnoz.blocks.FieldbusCopyBlock2;

public class FieldbusOutputByte1Ordering<T	extends FieldbusCopyBlock2>
    extends Ordering<T> {

    @Override
    public int compare(T left, T right) {
        return UnsignedBytes.compare(
                left.getByteOutput((byte) 0)[1],
                right.getByteOutput((byte) 0)[1]);
    }
}
