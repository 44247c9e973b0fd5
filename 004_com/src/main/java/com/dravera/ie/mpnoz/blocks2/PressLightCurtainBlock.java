/*
 * Stores two light curtain settings in the table byte stream: whether intrusion is allowed at
 * position 5 and the number of tacts at position 7. The block also reports one input fewer than
 * its base count.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;

public abstract class PressLightCurtainBlock extends PressBlock
{
    private static final int INTRUSION_BYTE_INDEX = 5;

    public PressLightCurtainBlock(BlockWorkspace blockManager, boolean intrusionEnabled, int numOfTacts, byte moduleId, int numOfInputs)
    {
        super(blockManager, moduleId, numOfInputs);
        setIntrusionAllowed(intrusionEnabled);
        setNumOfTacts(numOfTacts);
    }

    public PressLightCurtainBlock(boolean intrusionEnabled, int numOfTacts, byte moduleId, int numOfInputs)
    {
        super(moduleId, numOfInputs);
        setIntrusionAllowed(intrusionEnabled);
        setNumOfTacts(numOfTacts);
    }

    public PressLightCurtainBlock(BlockWorkspace blockManager, byte[] byteStream, byte[] intStream)
    {
        super(blockManager, byteStream, intStream);
    }

    @Override
    public SafetyBlockType getBlockType()
    {
        return SafetyBlockType.PRESS_BLOCK_LIGHT_CURTAIN_STANDARD_MODE;
    }

    public boolean setIntrusionAllowed(boolean enabled)
    {
        // Allowed is stored as 0 and not allowed as -1 at position 5.
        if (enabled) {
            setTableByteStreamIndex(5, (byte) 0);
        } else {
            setTableByteStreamIndex(5, (byte) -1);
        }
        return true;
    }

    public boolean isIntrusionAllowedEnabled()
    {
        boolean enabled = true;
        // Reads as not allowed only when the byte stream holds -1 and the int stream at 5 holds -1
        // or 255. For example, byte -1 with int 0 still reads as allowed, and so does any other
        // byte value.
        if (getTableByteStreamIndex(5) == -1) {
            if (getTableIntStreamIndex(5) == -1 || getTableIntStreamIndex(5) == 255) {
                enabled = false;
            }
        }
        return enabled;
    }

    public boolean setNumOfTacts(int numOfTacts)
    {
        // The cast keeps only the low 8 bits, so 300 is stored as 44.
        setTableByteStreamIndex(7, (byte) numOfTacts);
        return true;
    }

    public int getNumOfTacts()
    {
        return getTableByteStreamIndex(7);
    }

    @Override
    public int getNumInputs()
    {
        // Every caller of getNumInputs on this block sees one input fewer than the superclass
        // counts.
        return super.getNumInputs() - 1;
    }
}
