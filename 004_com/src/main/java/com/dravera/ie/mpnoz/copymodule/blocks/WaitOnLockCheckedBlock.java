/*
 * Wait-on-lock block that takes its hardware descriptors and behaviour from
 * AbstractNcncManualNsInterface. It adds only the WAIT_ON_LOCK block type and a cloneBlock that
 * names this class. Each constructor forwards its arguments unchanged to the matching parent
 * constructor, including the simultaneity flag.
 */
package com.dravera.ie.mpnoz.copymodule.blocks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class WaitOnLockCheckedBlock extends AbstractNcncManualNsInterface {

    private static final long serialVersionUID = 8800603800124312985L;

    public WaitOnLockCheckedBlock(BlockWorkspace blockManager, byte blockNumber,
            int cableDiagramRow, List<String> outputPinSet,
            boolean simultaneity, short moduleNumber) {
        // The simultaneity flag is passed on to the parent rather than set here.
        super(blockManager, blockNumber, cableDiagramRow, outputPinSet,
                simultaneity, moduleNumber);
    }

    public WaitOnLockCheckedBlock(byte blockNumber, int cableDiagramRow,
            List<String> outputPinSet, boolean simultaneity, short moduleNumber) {
        super(blockNumber, cableDiagramRow, outputPinSet, simultaneity,
                moduleNumber);
    }

    public WaitOnLockCheckedBlock(BlockWorkspace blockManager,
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
        // Rebuilds the copy from the raw byte arrays as this exact class and returns the result of
        // createGenericFunctionBlock for it and the same workspace.
        return createGenericFunctionBlock(new WaitOnLockCheckedBlock(
                blockManager, internalBlockData, externalBlockData),
                blockManager);
    }

}
