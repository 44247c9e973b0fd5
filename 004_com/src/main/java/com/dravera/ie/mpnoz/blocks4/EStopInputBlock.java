/*
 * Emergency-stop input block on the NcNcBounceBlock base that reports the E_STOP block type. Its
 * constructors pass the position, inputs, externalDevice flag and module id straight to the
 * parent. cloneBlock rebuilds a copy from the sData and hData byte arrays. EnableSwitchTimedBlock
 * shares this base and differs only in the type it reports.
 */
package com.dravera.ie.mpnoz.blocks4;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;

import java.util.List;

public class EStopInputBlock extends NcNcBounceBlock
{
    private static final long serialVersionUID = -8897834592299915643L;

    public EStopInputBlock(BlockWorkspace blockManager, byte x, int y, List<String> inputs, boolean externalDevice, short moduleId)
    {
        super(blockManager, x, y, inputs, externalDevice, moduleId);
    }

    public EStopInputBlock(byte x, int y, List<String> inputs, boolean externalDevice, short moduleId)
    {
        super(x, y, inputs, externalDevice, moduleId);
    }

    /**
     * Byte-array constructor used by cloneBlock to rebuild a copy.
     */
    public EStopInputBlock(BlockWorkspace blockManager, byte[] sData, byte[] hData)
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
        // Passes the fresh copy and the workspace to createGenericFunctionBlock and returns its
        // result.
        return createGenericFunctionBlock(new EStopInputBlock(blockManager, sData, hData), blockManager);
    }
}
