/*
 * Emergency-stop block on the AbstractNcMsGate base. It adds two things: it reports the E_STOP
 * block type, and it clones itself. Everything else, including how inputs and the module id are
 * held, comes from the parent.
 */
package com.dravera.ie.mpnoz.blocks4;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;

import java.util.List;

public class EStopBlock extends AbstractNcMsGate
{
    private static final long serialVersionUID = 4101528539797148933L;

    public EStopBlock(BlockWorkspace blockManager, byte x, int y, List<String> inputs, short moduleId)
    {
        super(blockManager, x, y, inputs, moduleId);
    }

    public EStopBlock(byte x, int y, List<String> inputs, short moduleId)
    {
        super(x, y, inputs, moduleId);
    }

    /**
     * Rebuilds a block from the sData and hData byte arrays; cloneBlock depends on this
     * constructor to make its copy.
     */
    public EStopBlock(BlockWorkspace blockManager, byte[] sData, byte[] hData)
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
        // A new instance is made from the arrays and passed with the workspace to
        // createGenericFunctionBlock, whose result is returned.
        return createGenericFunctionBlock(new EStopBlock(blockManager, sData, hData), blockManager);
    }
}
