/*
 * Emergency-stop output block on the NcNsBounceBlock base that reports the E_STOP block type.
 * Unlike the input and switch variants, its constructors take no externalDevice flag, only
 * position, inputs and module id. A copy is rebuilt from the sData and hData byte arrays during
 * cloning.
 */
package com.dravera.ie.mpnoz.blocks4;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;

import java.util.List;

public class EStopOutputBlock extends NcNsBounceBlock
{
    private static final long serialVersionUID = -8217544668326813285L;

    public EStopOutputBlock(BlockWorkspace blockManager, byte x, int y, List<String> inputs, short moduleId)
    {
        super(blockManager, x, y, inputs, moduleId);
    }

    public EStopOutputBlock(byte x, int y, List<String> inputs, short moduleId)
    {
        super(x, y, inputs, moduleId);
    }

    /**
     * Byte-array constructor; cloneBlock uses it to rebuild a copy.
     */
    public EStopOutputBlock(BlockWorkspace blockManager, byte[] sData, byte[] hData)
    {
        super(blockManager, sData, hData);
    }

    @Override
    public SafetyBlockType getBlockType()
    {
        return SafetyBlockType.E_STOP;
    }

    @Override
    public TableBlock2 cloneBlock(BlockWorkspace blockManager, byte[] sData, byte[] hData)
    {
        // The copy and the workspace go to createGenericFunctionBlock, whose result is returned
        // unchanged.
        return createGenericFunctionBlock(new EStopOutputBlock(blockManager, sData, hData), blockManager);
    }
}
