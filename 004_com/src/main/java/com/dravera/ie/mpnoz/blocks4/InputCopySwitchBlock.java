/*
 * Abstract base for switch blocks that carry the SafetyNetBlockMarker interface. It fixes the
 * physical description every subclass inherits: module id 12864, three inputs, one output and the
 * internal name. It also sets AUTOMATIC_AS reset, filter time on, and allows delay-time changes.
 * Subclasses still supply their switch type, block type and cloning, and may override the name.
 */
package com.dravera.ie.mpnoz.blocks4;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.AbstractSwitchBlock;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyNetBlockMarker;

import java.util.List;

public abstract class InputCopySwitchBlock extends AbstractSwitchBlock implements SafetyNetBlockMarker
{
    /**
     * These four values are static, so every instance of every subclass shares them. The getters
     * below return them as stored.
     */
    private static short MODULE_ID = 12864;
    private static int inputCount = 3;
    private static int outputCount = 1;
    private static String internalBlockName = "ICOPY-WITHBOUNCE";

    public InputCopySwitchBlock(BlockWorkspace blockManager, byte x, int y, List<String> inputs, short moduleId)
    {
        super(blockManager, x, y, inputs, moduleId);
    }

    public InputCopySwitchBlock(byte x, int y, List<String> inputs, short moduleId)
    {
        super(x, y, inputs, moduleId);
    }

    public InputCopySwitchBlock(BlockWorkspace blockManager, byte[] sData, byte[] hData)
    {
        super(blockManager, sData, hData);
    }

    /**
     * Subclasses such as InputCopyTipSwitchBlockWithBounceB override this again with the same
     * AUTOMATIC_AS value.
     */
    @Override
    public MonitorMode getResetType()
    {
        return MonitorMode.AUTOMATIC_AS;
    }

    @Override
    public short getPhysicalModuleID()
    {
        return MODULE_ID;
    }

    @Override
    public int getPhysicalInputSize()
    {
        return inputCount;
    }

    @Override
    public int getPhysicalOutputSize()
    {
        return outputCount;
    }

    /**
     * Returns "ICOPY-WITHBOUNCE" unless a subclass overrides it, as
     * InputCopyTipSwitchBlockWithBounceB does.
     */
    @Override
    public String getInternalBlockName()
    {
        return internalBlockName;
    }

    /**
     * Returning true for both this and supportsDelayTimeChanges marks every subclass as
     * filter-timed with editable delay.
     */
    @Override
    public boolean withFilterTime()
    {
        return true;
    }

    @Override
    public boolean supportsDelayTimeChanges()
    {
        return true;
    }
}
