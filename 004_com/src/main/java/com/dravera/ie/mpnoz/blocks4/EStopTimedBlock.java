/*
 * Timed emergency-stop block on the NcBounceBlock base that reports the E_STOP block type. Its
 * constructors take position, inputs and module id, with no externalDevice flag, and forward them
 * to the parent. cloneBlock rebuilds a copy from the sData and hData byte arrays through the third
 * constructor.
 */
package com.dravera.ie.mpnoz.blocks4;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;

import java.util.List;

public class EStopTimedBlock extends NcBounceBlock
{
    private static final long serialVersionUID = 749135311917643894L;

    public EStopTimedBlock(BlockWorkspace blockManager, byte x, int y, List<String> inputs, short moduleId)
    {
        super(blockManager, x, y, inputs, moduleId);
    }

    public EStopTimedBlock(byte x, int y, List<String> inputs, short moduleId)
    {
        super(x, y, inputs, moduleId);
    }

    /**
     * Byte-array constructor; cloneBlock calls it to rebuild a copy.
     */
    public EStopTimedBlock(BlockWorkspace blockManager, byte[] sData, byte[] hData)
    {
        super(blockManager, sData, hData);
    }

    @Override
    public TableBlock2 cloneBlock(BlockWorkspace blockManager, byte[] sData, byte[] hData)
    {
        // The new copy and the workspace are handed to createGenericFunctionBlock, whose result is
        // returned.
        return createGenericFunctionBlock(new EStopTimedBlock(blockManager, sData, hData), blockManager);
    }

    @Override
    public SafetyBlockType getBlockType()
    {
        return SafetyBlockType.E_STOP;
    }
}
