/*
 * Reports WAIT_ON_LOCK as its block type and defines how the block is copied. cloneBlock builds a
 * new instance through the stream constructor from the given table and index bytes, then hands it
 * with the same workspace to createGenericFunctionBlock. That copy therefore carries whatever
 * those bytes hold, not this object's settings.
 */
package com.dravera.ie.mpnoz.block;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

/**
 * Wait-on-lock block on the NcNsBlock base. The monitored and testStartup flags go to the
 * parent unchanged.
 */
public class WaitOnLockGroupBlock extends NcNsBlock
{

    private static final long serialVersionUID = -211185993160851015L;

    public WaitOnLockGroupBlock(BlockWorkspace blockWorkspace, byte moduleId, int inputSize, List<String> inputModules, boolean monitored, short physicalModuleId,
            boolean testStartup)
    {
        super(blockWorkspace, moduleId, inputSize, inputModules, monitored, physicalModuleId, testStartup);
    }

    public WaitOnLockGroupBlock(byte moduleId, int inputSize, List<String> inputModules, boolean monitored, short physicalModuleId, boolean testStartup)
    {
        super(moduleId, inputSize, inputModules, monitored, physicalModuleId, testStartup);
    }

    public WaitOnLockGroupBlock(BlockWorkspace currentConfig, byte[] tableByteStream, byte[] indexByteStream)
    {
        super(currentConfig, tableByteStream, indexByteStream);
    }

    @Override
    public SafetyBlockType getBlockType()
    {
        return SafetyBlockType.WAIT_ON_LOCK;
    }

    @Override
    public TableBlock2 cloneBlock(BlockWorkspace projectConfig, byte[] tableByteStream, byte[] indexByteStream)
    {
        // Passing a different block's streams here yields a copy of that block's settings in this
        // class.
        return createGenericFunctionBlock(new WaitOnLockGroupBlock(projectConfig, tableByteStream, indexByteStream), projectConfig);

    }

}
