/*
 * Describes a safety gate block on the NcManualResetBlock base whose behaviour is fixed by
 * overrides. It uses switch type 1 and reset mode MANUAL_NS, its startup test is always on, and
 * its block type is SAFETY_GATE. The three constructors pass their arguments unchanged to the
 * parent. cloneBlock rebuilds an instance from the given table and index bytes and passes it to
 * createGenericFunctionBlock with the same workspace.
 */
package com.dravera.ie.mpnoz.block;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class ManualResetSafetyGate extends NcManualResetBlock
{

    private static final long serialVersionUID = -2936924793232729665L;

    public ManualResetSafetyGate(BlockWorkspace projectConfig, byte moduleId, int inputSize, List<String> inputModules, short physicalModuleId)
    {
        super(projectConfig, moduleId, inputSize, inputModules, physicalModuleId);
    }

    public ManualResetSafetyGate(byte moduleId, int inputSize, List<String> inputModules, short physicalModuleId)
    {
        super(moduleId, inputSize, inputModules, physicalModuleId);
    }

    public ManualResetSafetyGate(BlockWorkspace currentConfig, byte[] tableByteStream, byte[] indexByteStream)
    {
        super(currentConfig, tableByteStream, indexByteStream);
    }

    @Override
    public byte getSwitchType()
    {
        return 1;
    }

    @Override
    public MonitorMode getResetType()
    {
        return MonitorMode.MANUAL_NS;
    }

    @Override
    public boolean isStartupTestOn()
    {
        // Fixed at true, so no constructor argument can switch the startup test off for this
        // class.
        return true;
    }

    @Override
    public TableBlock2 cloneBlock(BlockWorkspace projectConfig, byte[] tableByteStream, byte[] indexByteStream)
    {
        return createGenericFunctionBlock(new ManualResetSafetyGate(projectConfig, tableByteStream, indexByteStream), projectConfig);

    }

    @Override
    public SafetyBlockType getBlockType()
    {
        return SafetyBlockType.SAFETY_GATE;
    }

}
