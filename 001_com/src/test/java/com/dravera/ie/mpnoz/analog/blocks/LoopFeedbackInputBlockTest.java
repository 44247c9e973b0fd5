package com.dravera.ie.mpnoz.analog.blocks;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import org.junit.Test;

/**
 * The config byte of a LOOP feedback input holds the negation in bit 0 and the LOOP start-up in
 * bit 1: taking the negation off clears bit 0 and leaves the start-up as it was.
 */
public class LoopFeedbackInputBlockTest {

    @Test
    public void clearingTheNegationKeepsTheLoopStartUp() {
        LoopFeedbackInputBlock block =
            new LoopFeedbackInputBlock((byte) 0, 0, Collections.singletonList("X.12"), true, true);

        block.setNegation(false);

        assertFalse(block.isNegated());
        assertTrue(block.isLOOPStartUpSet());
    }
}
