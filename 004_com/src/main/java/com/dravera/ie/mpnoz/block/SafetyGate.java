/*
 * Describes a safety gate block on the NcTMb0Block base that adds only its block type,
 * SAFETY_GATE, and its own clone. The module ID comes in through a constructor argument instead of
 * a constant. cloneBlock rebuilds the block from the given table and index bytes and passes it to
 * createGenericFunctionBlock with the same workspace.
 */
package com.dravera.ie.mpnoz.block;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class SafetyGate extends NcTMb0Block
{

    private static final long serialVersionUID = 1535726165008132463L;

    public SafetyGate(BlockWorkspace blockWorkspace, byte moduleId, int inputSize, List<String> inputModules, short physicalModuleId)
    {
        super(blockWorkspace, moduleId, inputSize, inputModules, physicalModuleId);
    }

    public SafetyGate(byte moduleId, int inputSize, List<String> inputModules, short physicalModuleId)
    {
        super(moduleId, inputSize, inputModules, physicalModuleId);
    }

    public SafetyGate(BlockWorkspace currentConfig, byte[] tableByteStream, byte[] indexByteStream)
    {
        super(currentConfig, tableByteStream, indexByteStream);
    }

    @Override
    public TableBlock2 cloneBlock(BlockWorkspace projectConfig, byte[] tableByteStream, byte[] indexByteStream)
    {
        // The clone's contents come from the streams passed in, not from this instance.
        return createGenericFunctionBlock(new SafetyGate(projectConfig, tableByteStream, indexByteStream), projectConfig);

    }

    @Override
    public SafetyBlockType getBlockType()
    {
        return SafetyBlockType.SAFETY_GATE;
    }

}
