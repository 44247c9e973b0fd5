/*
 * Gives NcncTLhsLink the WAIT_ON_LOCK block type and clones into its own class. Hardware
 * parameters and table layout are inherited. Every constructor forwards its arguments, the
 * simultaneity flag included, to the base class, which applies it.
 */
package com.dravera.ie.mpnoz.j.a.a.d.blocks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class WaitOnLockSwitched extends NcncTLhsLink {

    private static final long serialVersionUID = -2095072350484453616L;

    public WaitOnLockSwitched(BlockWorkspace blockManager, byte physicalModule, int physicalInput,
            List<String> outputConnections,
            boolean simultanetyState,
            short tableIndex) {
        // All initialization is delegated; the simultaneity flag is consumed by the base
        // constructor.
        super(blockManager, physicalModule, physicalInput,
                outputConnections,
                simultanetyState,
                tableIndex);
    }

    public WaitOnLockSwitched(byte physicalModule, int physicalInput,
            List<String> outputConnections,
            boolean simultanetyState,
            short tableIndex) {
        super(physicalModule, physicalInput,
                outputConnections,
                simultanetyState,
                tableIndex);
    }

    public WaitOnLockSwitched(BlockWorkspace blockManager, byte[] moduleData, byte[] rowData) {
        super(blockManager, moduleData, rowData);
    }

    @Override
    public SafetyBlockType getBlockType() {
        return SafetyBlockType.WAIT_ON_LOCK;
    }

    @Override
    public TableBlock2 cloneBlock(BlockWorkspace blockManager, byte[] moduleData, byte[] rowData) {
        // Uses the byte-array constructor so the copy is a WaitOnLockSwitched and still reports
        // WAIT_ON_LOCK.
        return createGenericFunctionBlock(new WaitOnLockSwitched(blockManager, moduleData, rowData), blockManager);
    }
}
