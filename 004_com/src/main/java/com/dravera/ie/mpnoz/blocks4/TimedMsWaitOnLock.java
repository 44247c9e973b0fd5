/*
 * A concrete AbstractTimedMsBounce marked as WAIT_ON_LOCK. It inherits module id, sizes, switch
 * type 0x03, MONITORED_MS reset, the startup test that is always on and the handling of the
 * simultaneity flag, and its constructors forward their arguments unchanged.
 */
package com.dravera.ie.mpnoz.blocks4;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class TimedMsWaitOnLock extends AbstractTimedMsBounce {


    private static final long serialVersionUID = -7117328438475436313L;

    /**
     * AbstractTimedMsBounce applies the simultaneous flag after its own super call.
     */
    public TimedMsWaitOnLock(BlockWorkspace blockWorkspace, byte tableSize, int switchTime, List<String> connectedInputNames, boolean simultaneous, short blockID) {
        super(blockWorkspace, tableSize, switchTime, connectedInputNames, simultaneous, blockID);
    }

    public TimedMsWaitOnLock(byte tableSize, int switchTime, List<String> connectedInputNames, boolean simultaneous, short blockID) {
        super(tableSize, switchTime, connectedInputNames, simultaneous, blockID);
    }

    public TimedMsWaitOnLock(BlockWorkspace blockWorkspace, byte[] tableByteStream, byte[] flagStream) {
        super(blockWorkspace, tableByteStream, flagStream);
    }

    @Override
    public SafetyBlockType getBlockType() {
        return SafetyBlockType.WAIT_ON_LOCK;
    }

    @Override
    public TableBlock2 cloneBlock(BlockWorkspace blockWorkspace, byte[] tableByteStream, byte[] flagStream) {
        // Constructing TimedMsWaitOnLock keeps WAIT_ON_LOCK on the copy, and the stream
        // constructor passes no simultaneity flag.
        return createGenericFunctionBlock(new TimedMsWaitOnLock(blockWorkspace, tableByteStream, flagStream), blockWorkspace);
    }


}
