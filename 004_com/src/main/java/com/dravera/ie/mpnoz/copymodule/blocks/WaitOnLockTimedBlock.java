/*
 * Wait-on-lock block that inherits its descriptors and behaviour from
 * AbstractNcncMonitoredMsInterface and sets only the WAIT_ON_LOCK block type and self-cloning. Its
 * constructors forward their arguments, simultaneity flag included, to the parent without change.
 */
package com.dravera.ie.mpnoz.copymodule.blocks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class WaitOnLockTimedBlock extends AbstractNcncMonitoredMsInterface {

    private static final long serialVersionUID = -8709565303945375832L;

    /**
     * Creates a new block attached to the given workspace; the simultaneity flag is handled by the
     * parent, not here.
     */
    public WaitOnLockTimedBlock(BlockWorkspace blockManager, byte blockNumber,
            int cableDiagramRow, List<String> outputPinSet,
            boolean simultaneity, short moduleNumber) {
        super(blockManager, blockNumber, cableDiagramRow, outputPinSet,
                simultaneity, moduleNumber);
    }

    public WaitOnLockTimedBlock(byte blockNumber, int cableDiagramRow,
            List<String> outputPinSet, boolean simultaneity, short moduleNumber) {
        super(blockNumber, cableDiagramRow, outputPinSet, simultaneity,
                moduleNumber);
    }

    public WaitOnLockTimedBlock(BlockWorkspace blockManager,
            byte[] internalBlockData, byte[] externalBlockData) {
        super(blockManager, internalBlockData, externalBlockData);
    }

    @Override
    public SafetyBlockType getBlockType() {
        return SafetyBlockType.WAIT_ON_LOCK;
    }

    @Override
    public TableBlock2 cloneBlock(BlockWorkspace blockManager,
            byte[] internalBlockData, byte[] externalBlockData) {
        // Builds the copy through the byte-data constructor so it stays this class, then returns
        // createGenericFunctionBlock's result for it and the same workspace.
        return createGenericFunctionBlock(new WaitOnLockTimedBlock(blockManager,
                internalBlockData, externalBlockData), blockManager);
    }

}
