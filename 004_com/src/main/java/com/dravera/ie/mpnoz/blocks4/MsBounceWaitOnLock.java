/*
 * A concrete AbstractMsBounce that marks the block as WAIT_ON_LOCK. Module id, sizes, switch type,
 * MONITORED_MS reset and the handling of the simultaneity flag all come from AbstractMsBounce, and
 * each constructor forwards its arguments unchanged.
 */
package com.dravera.ie.mpnoz.blocks4;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class MsBounceWaitOnLock extends AbstractMsBounce {

    private static final long serialVersionUID = -805448052813267690L;

    public MsBounceWaitOnLock(BlockWorkspace blockWorkspace, byte tableSize, int switchTime, List<String> connectedInputNames, boolean simultaneous, short blockID) {
        super(blockWorkspace, tableSize, switchTime, connectedInputNames, simultaneous, blockID);
    }

    public MsBounceWaitOnLock(byte tableSize, int switchTime, List<String> connectedInputNames, boolean simultaneous, short blockID) {
        super(tableSize, switchTime, connectedInputNames, simultaneous, blockID);
    }

    public MsBounceWaitOnLock(BlockWorkspace blockWorkspace, byte[] tableByteStream, byte[] flagStream) {
        super(blockWorkspace, tableByteStream, flagStream);
    }

    @Override
    public SafetyBlockType getBlockType() {
        return SafetyBlockType.WAIT_ON_LOCK;
    }


    @Override
    public TableBlock2 cloneBlock(BlockWorkspace blockWorkspace, byte[] tableByteStream, byte[] flagStream) {
        // The copy is built through the stream constructor, which takes no simultaneity flag, so
        // none is passed to the copy here. Constructing this class keeps WAIT_ON_LOCK on it.
        return createGenericFunctionBlock(new MsBounceWaitOnLock(blockWorkspace, tableByteStream, flagStream), blockWorkspace);
    }


}
