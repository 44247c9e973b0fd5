/*
 * A wait-on-lock variant of NcncAutoBlock that forwards init and isNC to the parent unchanged. It
 * overrides just the reported block type and the class used when cloning.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;

import java.util.List;

public class WaitOnLockAutoBlock extends NcncAutoBlock {
    public WaitOnLockAutoBlock(BlockWorkspace blockManager, byte x, int y, List<String> init, boolean isNC) {
        super(blockManager, x, y, init, isNC);
    }

    public WaitOnLockAutoBlock(byte x, int y, List<String> init, boolean isNC) {
        super(x, y, init, isNC);
    }

    public WaitOnLockAutoBlock(BlockWorkspace blockManager, byte[] memoryValues, byte[] buildupInfo) {
        super(blockManager, memoryValues, buildupInfo);
    }

    @Override
    public SafetyBlockType getBlockType() {
        // WAIT_ON_LOCK is shared with the manual startup and monitored variants.
        return SafetyBlockType.WAIT_ON_LOCK;
    }
    @Override
    public TableBlock2 cloneBlock(BlockWorkspace blockManager, byte[] memoryValues, byte[] buildupInfo){
        // Builds a copy of this class from stored bytes, so the block passed on reports
        // WAIT_ON_LOCK.
        return createGenericFunctionBlock(new WaitOnLockAutoBlock(blockManager, memoryValues, buildupInfo), blockManager);
    }
}
