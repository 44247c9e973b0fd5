/*
 * Describes a safety gate block on the NcLhsMb0Block base that adds only its block type,
 * SAFETY_GATE, and its clone. The physical module ID is supplied by the caller to the constructor.
 * cloneBlock rebuilds the block from the given table and index bytes and hands it to
 * createGenericFunctionBlock with the same workspace.
 */
package com.dravera.ie.mpnoz.block;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class SafetyGateExtended extends NcLhsMb0Block
{

    private static final long serialVersionUID = 4262098272974525501L;

    public SafetyGateExtended(BlockWorkspace blockWorkspace, byte moduleId, int inputSize, List<String> inputModules, short physicalModuleId)
    {
        super(blockWorkspace, moduleId, inputSize, inputModules, physicalModuleId);
    }

    public SafetyGateExtended(byte moduleId, int inputSize, List<String> inputModules, short physicalModuleId)
    {
        super(moduleId, inputSize, inputModules, physicalModuleId);
    }

    public SafetyGateExtended(BlockWorkspace currentConfig, byte[] tableByteStream, byte[] indexByteStream)
    {
        super(currentConfig, tableByteStream, indexByteStream);
    }

    @Override
    public TableBlock2 cloneBlock(BlockWorkspace projectConfig, byte[] tableByteStream, byte[] indexByteStream)
    {
        // Builds the copy through the stream constructor, so its settings come from the passed
        // bytes.
        return createGenericFunctionBlock(new SafetyGateExtended(projectConfig, tableByteStream, indexByteStream), projectConfig);

    }

    @Override
    public SafetyBlockType getBlockType()
    {
        return SafetyBlockType.SAFETY_GATE;
    }

}
