/*
 * Gives NcNcMsLinkBase the WAIT_ON_LOCK block type and a clone method returning its own class. All
 * other behaviour is inherited. The constructors forward the module, input, output list,
 * simultaneity flag and table index in the same order the base expects.
 */
package com.dravera.ie.mpnoz.j.a.a.d.blocks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class WaitOnLockGate extends NcNcMsLinkBase {

    private static final long serialVersionUID = -3562940296663551306L;

    public WaitOnLockGate(BlockWorkspace blockManager, byte physicalModule, int physicalInput,
            List<String> outputConects,
            boolean simultanetyState,
            short tableIndex) {
        // The base constructor receives the simultaneity flag directly, so no separate setter call
        // is needed.
        super(blockManager, physicalModule, physicalInput, outputConects, simultanetyState, tableIndex);
    }

    public WaitOnLockGate(byte physicalModule, int physicalInput, List<String> outputConects,
            boolean simultanetyState,
            short tableIndex) {
        super(physicalModule, physicalInput, outputConects, simultanetyState, tableIndex);
    }

    public WaitOnLockGate(BlockWorkspace blockManager, byte[] moduleData, byte[] rowData) {
        super(blockManager, moduleData, rowData);
    }

    @Override
    public SafetyBlockType getBlockType() {
        return SafetyBlockType.WAIT_ON_LOCK;
    }

    @Override
    public TableBlock2 cloneBlock(BlockWorkspace blockManager, byte[] moduleData, byte[] rowData) {
        // The copy is built as WaitOnLockGate so its WAIT_ON_LOCK type survives
        // createGenericFunctionBlock.
        return createGenericFunctionBlock(new WaitOnLockGate(blockManager, moduleData, rowData), blockManager);
    }
}
