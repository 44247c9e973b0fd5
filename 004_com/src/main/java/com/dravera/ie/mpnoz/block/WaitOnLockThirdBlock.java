/*
 * Describes a wait-on-lock block on the ManualNsBlock base, reporting WAIT_ON_LOCK as its block
 * type. The value constructors forward the monitored flag, physical module ID and testStartup flag
 * to the parent unchanged. cloneBlock rebuilds an instance from the given table and index bytes
 * and hands it to createGenericFunctionBlock with the same workspace.
 */
package com.dravera.ie.mpnoz.block;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class WaitOnLockThirdBlock extends ManualNsBlock
{

    private static final long serialVersionUID = 5141253935894267333L;

    public WaitOnLockThirdBlock(BlockWorkspace blockWorkspace, byte moduleId, int inputSize, List<String> inputModules, boolean monitored, short physicalModuleId,
            boolean testStartup)
    {
        super(blockWorkspace, moduleId, inputSize, inputModules, monitored, physicalModuleId, testStartup);
    }

    public WaitOnLockThirdBlock(byte moduleId, int inputSize, List<String> inputModules, boolean monitored, short physicalModuleId, boolean testStartup)
    {
        super(moduleId, inputSize, inputModules, monitored, physicalModuleId, testStartup);
    }

    public WaitOnLockThirdBlock(BlockWorkspace currentConfig, byte[] tableByteStream, byte[] indexByteStream)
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
        // Builds the copy from the supplied streams, not from this instance's state.
        return createGenericFunctionBlock(new WaitOnLockThirdBlock(projectConfig, tableByteStream, indexByteStream), projectConfig);

    }

}
