package com.dravera.ie.mpnoz.analog.blocks;

import static org.junit.Assert.assertArrayEquals;

import java.util.Collections;

import org.junit.Test;

public class IndexedIoBlockTest {

    /**
     * An output written through the int stream is read back from the same entries, and the inputs
     * before it stay as they were.
     */
    @Test
    public void anIntOutputIsReadBackWhereItWasWritten() {
        RedundantOutputBlock block = new RedundantOutputBlock((byte) -1, -1, Collections.<String>emptyList());
        int[] input = block.getIntInput((byte) 0);

        block.setIntOutput((byte) 1, 12, 34);

        assertArrayEquals(new int[] { 12, 34 }, block.getIntOutput((byte) 1));
        assertArrayEquals(input, block.getIntInput((byte) 0));
    }
}
