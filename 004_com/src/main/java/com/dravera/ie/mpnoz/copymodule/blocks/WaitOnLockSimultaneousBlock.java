/*
 * Wait-on-lock block built on MonitoredNcInterfaceGate, from which it takes its hardware
 * descriptors and behaviour. It sets the block type to WAIT_ON_LOCK and clones itself as this
 * class. Its constructors accept the simultaneity flag and forward it, with the other arguments,
 * straight to the parent.
 */
package com.dravera.ie.mpnoz.copymodule.blocks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class WaitOnLockSimultaneousBlock extends MonitoredNcInterfaceGate {

    private static final long serialVersionUID = -5943476486437051888L;

    public WaitOnLockSimultaneousBlock(BlockWorkspace blockManager,
            byte blockNumber, int cableDiagramRow, List<String> outputPinSet,
            boolean simultaneity, short moduleNumber) {
        super(blockManager, blockNumber, cableDiagramRow, outputPinSet,
                simultaneity, moduleNumber);
    }

    public WaitOnLockSimultaneousBlock(byte blockNumber, int cableDiagramRow,
            List<String> outputPinSet, boolean simultaneity, short moduleNumber) {
        super(blockNumber, cableDiagramRow, outputPinSet, simultaneity,
                moduleNumber);
    }

    /**
     * Used by cloneBlock to rebuild a block from stored internal and external byte data; it takes
     * no simultaneity argument.
     */
    public WaitOnLockSimultaneousBlock(BlockWorkspace blockManager,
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
        // Naming this class here keeps the copy's type; the method returns whatever
        // createGenericFunctionBlock yields for it and the workspace.
        return createGenericFunctionBlock(new WaitOnLockSimultaneousBlock(
                blockManager, internalBlockData, externalBlockData),
                blockManager);
    }
}
