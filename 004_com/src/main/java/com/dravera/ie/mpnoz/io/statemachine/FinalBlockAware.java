/*
 * Lets a state ask a block-sending job whether its current block is the last.
 */
package com.dravera.ie.mpnoz.io.statemachine;

public interface FinalBlockAware {
    public boolean isFinalBlock();
}
