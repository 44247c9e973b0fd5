/*
 * Wait-on-lock block on top of CopyModuleBlock, so it inherits module ID 0x340F, 9 inputs, 1
 * output, switch type 3, MANUAL_NS reset, delay-time support and INTERFACE coupling. It adds the
 * WAIT_ON_LOCK block type and the cloning that the abstract parent does not provide.
 */
package com.dravera.ie.mpnoz.copymodule.blocks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class WaitOnLockDelayBlock extends CopyModuleBlock {

    private static final long serialVersionUID = 8947208973571793175L;

    public WaitOnLockDelayBlock(BlockWorkspace blockManager, byte blockNumber,
            int cableDiagramRow, List<String> outputPinSet,
            boolean simultaneity, short moduleNumber) {
        // CopyModuleBlock applies the simultaneity flag after its own super call, so passing it
        // through is enough.
        super(blockManager, blockNumber, cableDiagramRow, outputPinSet,
                simultaneity, moduleNumber);
    }

    public WaitOnLockDelayBlock(byte blockNumber, int cableDiagramRow,
            List<String> outputPinSet, boolean simultaneity, short moduleNumber) {
        super(blockNumber, cableDiagramRow, outputPinSet, simultaneity,
                moduleNumber);
    }

    public WaitOnLockDelayBlock(BlockWorkspace blockManager,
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
        // The copy must be built as this concrete class, since CopyModuleBlock is abstract and
        // cannot be instantiated; the method returns whatever createGenericFunctionBlock yields
        // for it.
        return createGenericFunctionBlock(new WaitOnLockDelayBlock(
                blockManager, internalBlockData, externalBlockData),
                blockManager);
    }

}
