/*
 * Enable-switch block on the NcNcTBounceBlock base that reports the ENABLE_SWITCH block type
 * rather than E_STOP. Position, inputs, the externalDevice flag and module id go unchanged to the
 * parent. cloneBlock rebuilds a copy from the sData and hData byte arrays and passes it through
 * createGenericFunctionBlock.
 */
package com.dravera.ie.mpnoz.blocks4;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;

import java.util.List;

public class EnableSwitchBlock extends NcNcTBounceBlock
{
    public EnableSwitchBlock(BlockWorkspace blockManager, byte x, int y, List<String> inputs, boolean externalDevice, short moduleId)
    {
        super(blockManager, x, y, inputs, externalDevice, moduleId);
    }

    public EnableSwitchBlock(byte x, int y, List<String> inputs, boolean externalDevice, short moduleId)
    {
        super(x, y, inputs, externalDevice, moduleId);
    }

    /**
     * Byte-array constructor that cloneBlock depends on.
     */
    public EnableSwitchBlock(BlockWorkspace blockManager, byte[] sData, byte[] hData)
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
        // The copy and workspace go to createGenericFunctionBlock; its result is returned.
        return createGenericFunctionBlock(new EnableSwitchBlock(blockManager, sData, hData), blockManager);
    }
}
