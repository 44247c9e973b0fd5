/*
 * Reports WAIT_ON_LOCK on top of NcncLhsLink, the same base that SafetyGateMatBlock uses with the
 * SAFETY_GATE type. That makes the block type the only behavioural difference between the two.
 * Constructors forward all arguments, including the simultaneity flag.
 */
package com.dravera.ie.mpnoz.j.a.a.d.blocks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class WaitOnLockMatBlock extends NcncLhsLink {

    private static final long serialVersionUID = -1748596781368604573L;

    public WaitOnLockMatBlock(BlockWorkspace blockManager, byte physicalModule, int physicalInput,
            List<String> outputConnections,
            boolean simultanetyState, short tableIndex) {
        // Everything, including the simultaneity flag, is handled by the NcncLhsLink constructor.
        super(blockManager, physicalModule, physicalInput,
                outputConnections,
                simultanetyState,
                tableIndex);
    }

    public WaitOnLockMatBlock(byte physicalModule, int physicalInput,
            List<String> outputConnections,
            boolean simultanetyState, short tableIndex) {
        super(physicalModule, physicalInput,
                outputConnections,
                simultanetyState, tableIndex);
    }

    public WaitOnLockMatBlock(BlockWorkspace blockManager, byte[] moduleData, byte[] rowData) {
        super(blockManager, moduleData, rowData);
    }

    @Override
    public SafetyBlockType getBlockType() {
        return SafetyBlockType.WAIT_ON_LOCK;
    }

    @Override
    public TableBlock2 cloneBlock(BlockWorkspace blockManager, byte[] moduleData, byte[] rowData) {
        // Rebuilds from module and row bytes as this subclass so the WAIT_ON_LOCK override remains
        // on the copy.
        return createGenericFunctionBlock(new WaitOnLockMatBlock(blockManager, moduleData, rowData), blockManager);
    }
}
