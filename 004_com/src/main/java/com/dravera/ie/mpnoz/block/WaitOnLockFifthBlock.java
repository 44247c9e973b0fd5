/*
 * Describes a wait-on-lock block on the AutomaticAsLhsBlock base, the same parent as
 * SafetyGateWithLock, but reporting WAIT_ON_LOCK. Constructors forward their arguments unchanged
 * to the parent. cloneBlock rebuilds an instance from the given table and index bytes and passes
 * it to createGenericFunctionBlock with the same workspace.
 */
package com.dravera.ie.mpnoz.block;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class WaitOnLockFifthBlock extends AutomaticAsLhsBlock
{

    private static final long serialVersionUID = 8760230436445982102L;

    public WaitOnLockFifthBlock(BlockWorkspace blockWorkspace, byte moduleId, int inputSize, List<String> inputModules, boolean monitored, short physicalModuleId,
            boolean testStartup)
    {
        super(blockWorkspace, moduleId, inputSize, inputModules, monitored, physicalModuleId, testStartup);
    }

    public WaitOnLockFifthBlock(byte moduleId, int inputSize, List<String> inputModules, boolean monitored, short physicalModuleId, boolean testStartup)
    {
        super(moduleId, inputSize, inputModules, monitored, physicalModuleId, testStartup);
    }

    public WaitOnLockFifthBlock(BlockWorkspace currentConfig, byte[] tableByteStream, byte[] indexByteStream)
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
        // The copy is made by the stream constructor, so its contents come from the passed bytes
        // alone.
        return createGenericFunctionBlock(new WaitOnLockFifthBlock(projectConfig, tableByteStream, indexByteStream), projectConfig);

    }

}
