/*
 * Describes a wait-on-lock block on the AbstractSafetyGateMonitoredReset base, reporting
 * WAIT_ON_LOCK as its block type. The value constructors forward the monitored flag, physical
 * module ID and testStartup flag to the parent unchanged. cloneBlock rebuilds an instance from the
 * given table and index bytes and hands it to createGenericFunctionBlock with the same workspace.
 */
package com.dravera.ie.mpnoz.block;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class WaitOnLockBlock extends AbstractSafetyGateMonitoredReset
{

    private static final long serialVersionUID = -1894206316636983230L;

    public WaitOnLockBlock(BlockWorkspace blockWorkspace, byte moduleId, int inputSize, List<String> inputModules, boolean monitored, short physicalModuleId, boolean testStartup)
    {
        super(blockWorkspace, moduleId, inputSize, inputModules, monitored, physicalModuleId, testStartup);
    }

    public WaitOnLockBlock(byte moduleId, int inputSize, List<String> inputModules, boolean monitored, short physicalModuleId, boolean testStartup)
    {
        super(moduleId, inputSize, inputModules, monitored, physicalModuleId, testStartup);
    }

    public WaitOnLockBlock(BlockWorkspace currentConfig, byte[] tableByteStream, byte[] indexByteStream)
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
        // Takes all settings of the copy from the supplied streams through the stream constructor.
        return createGenericFunctionBlock(new WaitOnLockBlock(projectConfig, tableByteStream, indexByteStream), projectConfig);

    }

}
