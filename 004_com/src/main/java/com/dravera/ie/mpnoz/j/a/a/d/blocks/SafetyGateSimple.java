/*
 * Gives NcNsLhsLink the SAFETY_GATE block type and a clone method producing its own class. Module
 * parameters, reset mode and table handling are inherited. The constructors forward their
 * arguments with no simultaneity flag.
 */
package com.dravera.ie.mpnoz.j.a.a.d.blocks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class SafetyGateSimple extends NcNsLhsLink {

    private static final long serialVersionUID = -7908587720073297585L;

    public SafetyGateSimple(BlockWorkspace blockManager, byte physicalModule, int physicalInput,
            List<String> outputConnections, short tableIndex) {
        // All setup, including placement in the table, is done by the base constructor.
        super(blockManager, physicalModule, physicalInput, outputConnections,
                tableIndex);
    }

    public SafetyGateSimple(byte physicalModule, int physicalInput,
            List<String> outputConnections, short tableIndex) {
        super(physicalModule, physicalInput, outputConnections, tableIndex);
    }

    public SafetyGateSimple(BlockWorkspace blockManager, byte[] moduleData, byte[] rowData) {
        super(blockManager, moduleData, rowData);
    }

    @Override
    public SafetyBlockType getBlockType() {
        return SafetyBlockType.SAFETY_GATE;
    }

    @Override
    public TableBlock2 cloneBlock(BlockWorkspace blockManager, byte[] moduleData, byte[] rowData) {
        // Rebuilding from bytes with this class's constructor keeps the SAFETY_GATE override on
        // the copy.
        return createGenericFunctionBlock(new SafetyGateSimple(blockManager, moduleData, rowData), blockManager);
    }
}
