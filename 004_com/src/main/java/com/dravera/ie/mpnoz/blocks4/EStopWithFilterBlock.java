/*
 * Emergency-stop block with a filter, on the AbstractMsBounce base, that reports the E_STOP block
 * type. Its constructors pass position, inputs, the externalDevice flag and module id straight to
 * the parent. cloneBlock rebuilds a copy from the sData and hData byte arrays and finishes it
 * through createGenericFunctionBlock.
 */
package com.dravera.ie.mpnoz.blocks4;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;

import java.util.List;

public class EStopWithFilterBlock extends AbstractMsBounce
{
    private static final long serialVersionUID = 8446842956272317169L;

    public EStopWithFilterBlock(BlockWorkspace blockManager, byte x, int y, List<String> inputs, boolean externalDevice, short moduleId)
    {
        super(blockManager, x, y, inputs, externalDevice, moduleId);
    }

    public EStopWithFilterBlock(byte x, int y, List<String> inputs, boolean externalDevice, short moduleId)
    {
        super(x, y, inputs, externalDevice, moduleId);
    }

    /**
     * Byte-array constructor used when cloning; the parent reads the block's state from the two
     * arrays.
     */
    public EStopWithFilterBlock(BlockWorkspace blockManager, byte[] sData, byte[] hData)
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
        // Returns the result of createGenericFunctionBlock, applied to the rebuilt copy and the
        // workspace.
        return createGenericFunctionBlock(new EStopWithFilterBlock(blockManager, sData, hData), blockManager);
    }
}
