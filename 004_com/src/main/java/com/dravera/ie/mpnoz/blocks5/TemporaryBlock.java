package com.dravera.ie.mpnoz.blocks5;

/**
 * A temporary block keeps only its position until it is placed again.
 */
public interface TemporaryBlock {

    /**
     * Disconnects all outputs, deletes all the other properties (besides
     * position) and makes the block temporary
     */
    public void setTemp();

    /**
     * @return true if this block is a temporary block
     */
    public boolean isTempBlock();

}
