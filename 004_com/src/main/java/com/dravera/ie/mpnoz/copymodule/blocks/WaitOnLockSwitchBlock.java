/*
 * Wait-on-lock block over AbstractNcncAutoInterface, which supplies its descriptors and behaviour.
 * This class adds only the WAIT_ON_LOCK block type and a cloneBlock that recreates itself. Each
 * constructor passes its arguments through unchanged.
 */
package com.dravera.ie.mpnoz.copymodule.blocks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class WaitOnLockSwitchBlock extends AbstractNcncAutoInterface {

    private static final long serialVersionUID = -473368731081120160L;

    public WaitOnLockSwitchBlock(BlockWorkspace blockManager, byte blockNumber,
            int cableDiagramRow, List<String> outputPinSet,
            boolean simultaneity, short moduleNumber) {
        super(blockManager, blockNumber, cableDiagramRow, outputPinSet,
                simultaneity, moduleNumber);
    }

    /**
     * Creates a block without a workspace, from the block number, cable diagram row, target pins,
     * simultaneity flag and module number.
     */
    public WaitOnLockSwitchBlock(byte blockNumber, int cableDiagramRow,
            List<String> outputPinSet, boolean simultaneity, short moduleNumber) {
        super(blockNumber, cableDiagramRow, outputPinSet, simultaneity,
                moduleNumber);
    }

    public WaitOnLockSwitchBlock(BlockWorkspace blockManager,
            byte[] internalBlockData, byte[] externalBlockData) {
        super(blockManager, internalBlockData, externalBlockData);
    }

    @Override
    public SafetyBlockType getBlockType() {
        // Returns the same WAIT_ON_LOCK value as the five sibling wait-on-lock classes, so this
        // method alone does not tell them apart.
        return SafetyBlockType.WAIT_ON_LOCK;
    }

    @Override
    public TableBlock2 cloneBlock(BlockWorkspace blockManager,
            byte[] internalBlockData, byte[] externalBlockData) {
        // Copies are rebuilt from the byte arrays as this exact class before
        // createGenericFunctionBlock is applied.
        return createGenericFunctionBlock(new WaitOnLockSwitchBlock(
                blockManager, internalBlockData, externalBlockData),
                blockManager);
    }
}
