/*
 * Orders copy blocks by element 1 of their output byte array, compared unsigned, so 0x90 ranks
 * after 0x10 instead of before it as a signed byte would.
 */
package com.dravera.ie.mpnoz.j.model.ordering;

import com.google.common.collect.Ordering;
import com.google.common.primitives.UnsignedBytes;
import com.dravera.ie.mpnoz.blocks.AbstractCopyBlock;

public class OutputByte1Ordering<T extends AbstractCopyBlock>
        extends Ordering<T> {

    @Override
    public int compare(T left, T right) {
        return UnsignedBytes.compare(left.getByteOutput()[1], right.getByteOutput()[1]);
    }
}
