/*
 * Describes a safety gate block on the AutomaticAsLhsBlock base, reporting SAFETY_GATE as its
 * block type. The value constructors pass the monitored flag, physical module ID and testStartup
 * flag to the parent unchanged. cloneBlock rebuilds an instance from the given table and index
 * bytes and passes it to createGenericFunctionBlock with the same workspace.
 */
package com.dravera.ie.mpnoz.block;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class SafetyGateWithLock extends AutomaticAsLhsBlock
{

    private static final long serialVersionUID = -5755486515204496814L;

    public SafetyGateWithLock(BlockWorkspace blockWorkspace, byte moduleId, int inputSize, List<String> inputModules, boolean monitored, short physicalModuleId,
            boolean testStartup)
    {
        super(blockWorkspace, moduleId, inputSize, inputModules, monitored, physicalModuleId, testStartup);
    }

    public SafetyGateWithLock(byte moduleId, int inputSize, List<String> inputModules, boolean monitored, short physicalModuleId, boolean testStartup)
    {
        super(moduleId, inputSize, inputModules, monitored, physicalModuleId, testStartup);
    }

    public SafetyGateWithLock(BlockWorkspace currentConfig, byte[] tableByteStream, byte[] indexByteStream)
    {
        super(currentConfig, tableByteStream, indexByteStream);
    }

    @Override
    public SafetyBlockType getBlockType()
    {
        return SafetyBlockType.SAFETY_GATE;
    }

    @Override
    public TableBlock2 cloneBlock(BlockWorkspace projectConfig, byte[] tableByteStream, byte[] indexByteStream)
    {
        // Uses the stream constructor, so the monitored and startup settings of the copy come from
        // the bytes, not from this object.
        return createGenericFunctionBlock(new SafetyGateWithLock(projectConfig, tableByteStream, indexByteStream), projectConfig);

    }

}
