/*
 * Timed enable-switch block that reports ENABLE_SWITCH. It sits on the same NcNcBounceBlock base
 * as EStopInputBlock, so the two differ only in the block type they report. Constructors forward
 * position, inputs, the externalDevice flag and module id to the parent. cloneBlock rebuilds a
 * copy from the sData and hData byte arrays.
 */
package com.dravera.ie.mpnoz.blocks4;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;

import java.util.List;

public class EnableSwitchTimedBlock extends NcNcBounceBlock
{
    public EnableSwitchTimedBlock(BlockWorkspace blockManager, byte x, int y, List<String> inputs, boolean externalDevice, short moduleId)
    {
        super(blockManager, x, y, inputs, externalDevice, moduleId);
    }

    public EnableSwitchTimedBlock(byte x, int y, List<String> inputs, boolean externalDevice, short moduleId)
    {
        super(x, y, inputs, externalDevice, moduleId);
    }

    /**
     * Byte-array constructor used by cloneBlock.
     */
    public EnableSwitchTimedBlock(BlockWorkspace blockManager, byte[] sData, byte[] hData)
    {
        super(blockManager, sData, hData);
    }

    @Override
    public SafetyBlockType getBlockType()
    {
        return SafetyBlockType.ENABLE_SWITCH;
    }

    @Override
    public TableBlock2 cloneBlock(BlockWorkspace blockManager, byte[] sData, byte[] hData)
    {
        // Returns what createGenericFunctionBlock makes of the rebuilt copy and the workspace.
        return createGenericFunctionBlock(new EnableSwitchTimedBlock(blockManager, sData, hData), blockManager);
    }
}
