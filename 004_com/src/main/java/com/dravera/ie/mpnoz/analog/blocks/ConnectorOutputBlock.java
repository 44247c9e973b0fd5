package com.dravera.ie.mpnoz.analog.blocks;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;

import java.util.List;

/**
 * Base of the mB1 copy-program connector outputs (FS and ST side), laid out as the copy-module
 * outputs.
 */
public abstract class ConnectorOutputBlock extends CopyModuleOutputBlock {

    protected ConnectorOutputBlock(BlockWorkspace manager, byte x, int y, List<String> ioData) {
        super(manager, x, y, ioData);
    }

    protected ConnectorOutputBlock(byte x, int y, List<String> ioData) {
        super(x, y, ioData);
    }

    protected ConnectorOutputBlock(BlockWorkspace manager, byte[] tableStream, byte[] positionStream) {
        super(manager, tableStream, positionStream);
    }

    @Override
    public SafetyBlockType getBlockType() {
        return SafetyBlockType.USER_PROGRAM_CONNECTOR_OUTPUT_BLOCK;
    }
}
