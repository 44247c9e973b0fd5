/*
 * Abstract base for copy module blocks that report themselves as standard blocks, never use a
 * filter time, and add the second input byte in hex to the inherited text form. When
 * isMB1PlusBlock returns true, the block counts as non-virtual and computes its own high byte for
 * output flag connections; otherwise it uses the inherited rule.
 */
package com.dravera.ie.mpnoz.blocks2;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.CopyModuleBlock;

import java.util.List;

/**
 * Base class for the standard copy module blocks.
 */
public abstract class CopyModuleBlockBase extends CopyModuleBlock
{

    public CopyModuleBlockBase(BlockWorkspace s, byte x, int y, List<String> inputs)
    {
        super(s, x, y, inputs);
    }

    public CopyModuleBlockBase(byte x, int y, List<String> inputs)
    {
        super(x, y, inputs);
    }

    public CopyModuleBlockBase(BlockWorkspace s, byte[] BUBs, byte[] BLBs)
    {
        super(s, BUBs, BLBs);
    }

    @Override
    public String toString()
    {
        byte input_[] = this.getByteInput();
        // Only index 1 of the input pair is shown, so getByteInput must return at least two bytes.
        return super.toString() + "i: 0x" + Integer.toHexString(input_[1]);
    }

    @Override
    public boolean isStandardBlock()
    {
        return true;
    }

    @Override
    public byte getHighByteForOutputFlagConnection(int n, boolean startFlag)
    {
        if (isVirtualCopyModuleBlock() == true) {
            return super.getHighByteForOutputFlagConnection(n, startFlag);
        }
        // In the non-virtual case, the high byte is 0xC0 for a start flag connection and 0 for any
        // other connection.
        byte high = 0x0;
        if (startFlag == true) {
            high = (byte) 0xC0;
        }
        return high;
    }
    /**
     * You should not use a filter-time for input copy module blocks.
     */
    @Override
    public boolean withFilterTime()
    {
        return false;
    }

    public boolean isVirtualCopyModuleBlock()
    {
        return isMB1PlusBlock() == false;
    }
}
