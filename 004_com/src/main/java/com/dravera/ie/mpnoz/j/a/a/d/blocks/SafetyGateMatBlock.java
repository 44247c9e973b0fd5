/*
 * Reuses NcncLhsLink unchanged apart from reporting the SAFETY_GATE block type and cloning into
 * its own class. The three constructors pass everything through, including the simultaneity flag.
 * The base class therefore handles the flag instead of a setSimultanety call here. All table
 * layout and hardware parameters come from the base class.
 */
package com.dravera.ie.mpnoz.j.a.a.d.blocks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class SafetyGateMatBlock extends NcncLhsLink {

    private static final long serialVersionUID = 273086542941304726L;

    public SafetyGateMatBlock(BlockWorkspace blockManager, byte physicalModule, int physicalInput,
            List<String> outputConnections,
            boolean simultanetyState, short tableIndex) {
        // Unlike the SimultaneityBlock subclasses, the base class constructor takes the
        // simultaneity flag directly.
        super(blockManager, physicalModule, physicalInput,
                outputConnections,
                simultanetyState,
                tableIndex);
    }

    public SafetyGateMatBlock(byte physicalModule, int physicalInput,
            List<String> outputConnections,
            boolean simultanetyState, short tableIndex) {
        super(physicalModule, physicalInput,
                outputConnections,
                simultanetyState, tableIndex);
    }

    public SafetyGateMatBlock(BlockWorkspace blockManager, byte[] moduleData, byte[] rowData) {
        super(blockManager, moduleData, rowData);
    }

    @Override
    public SafetyBlockType getBlockType() {
        return SafetyBlockType.SAFETY_GATE;
    }

    @Override
    public TableBlock2 cloneBlock(BlockWorkspace blockManager, byte[] moduleData, byte[] rowData) {
        // Copies through the byte-array constructor so the clone stays a SafetyGateMatBlock and
        // keeps the SAFETY_GATE type.
        return createGenericFunctionBlock(new SafetyGateMatBlock(blockManager, moduleData, rowData), blockManager);
    }
}
