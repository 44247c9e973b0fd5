/*
 * A concrete AbstractNsBounce marked as WAIT_ON_LOCK. Everything else, including the MANUAL_NS
 * reset, switch type 0x03 and the six-input layout, comes from AbstractNsBounce. Each constructor
 * forwards its arguments unchanged.
 */
package com.dravera.ie.mpnoz.blocks4;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class NsBounceWaitOnLock extends AbstractNsBounce {


    private static final long serialVersionUID = 3763993862913945704L;

    /**
     * The simultaneous flag is passed to AbstractNsBounce, which applies it after its own super
     * call.
     */
    public NsBounceWaitOnLock(BlockWorkspace blockWorkspace, byte tableSize, int switchTime, List<String> connectedInputNames, boolean simultaneous, short blockID) {
        super(blockWorkspace, tableSize, switchTime, connectedInputNames, simultaneous, blockID);
    }

    public NsBounceWaitOnLock(byte tableSize, int switchTime, List<String> connectedInputNames, boolean simultaneous, short blockID) {
        super(tableSize, switchTime, connectedInputNames, simultaneous, blockID);
    }

    public NsBounceWaitOnLock(BlockWorkspace blockWorkspace, byte[] tableByteStream, byte[] flagStream) {
        super(blockWorkspace, tableByteStream, flagStream);
    }

    @Override
    public SafetyBlockType getBlockType() {
        return SafetyBlockType.WAIT_ON_LOCK;
    }

    @Override
    public TableBlock2 cloneBlock(BlockWorkspace blockWorkspace, byte[] tableByteStream, byte[] flagStream) {
        // Constructing NsBounceWaitOnLock keeps WAIT_ON_LOCK on the copy, and the stream
        // constructor passes no simultaneity flag to it.
        return createGenericFunctionBlock(new NsBounceWaitOnLock(blockWorkspace, tableByteStream, flagStream), blockWorkspace);
    }


}
