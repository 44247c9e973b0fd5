/*
 * An NcNcTNsBounceBlock subclass marked as WAIT_ON_LOCK. Hardware and reset details come from
 * NcNcTNsBounceBlock, and the simultaneous flag from the two building constructors is passed
 * straight to it. The stream constructor takes only table and flag bytes.
 */
package com.dravera.ie.mpnoz.blocks4;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class TimedNsWaitOnLock extends NcNcTNsBounceBlock {
    private static final long serialVersionUID = -991110998497492361L;

    /**
     * This class does not call setSimultanety itself; the flag is handed to the superclass
     * constructor.
     */
    public TimedNsWaitOnLock(BlockWorkspace blockWorkspace, byte tableSize, int switchTime, List<String> connectedInputNames, boolean simultaneous, short blockID) {
        super(blockWorkspace, tableSize, switchTime, connectedInputNames, simultaneous, blockID);
    }

    public TimedNsWaitOnLock(byte tableSize, int switchTime, List<String> connectedInputNames, boolean simultaneous, short blockID) {
        super(tableSize, switchTime, connectedInputNames, simultaneous, blockID);
    }

    /**
     * Takes no simultaneity flag and passes the byte streams straight to NcNcTNsBounceBlock.
     */
    public TimedNsWaitOnLock(BlockWorkspace blockWorkspace, byte[] tableByteStream, byte[] flagStream) {
        super(blockWorkspace, tableByteStream, flagStream);
    }

    @Override
    public SafetyBlockType getBlockType() {
        return SafetyBlockType.WAIT_ON_LOCK;
    }

    /**
     * Must construct TimedNsWaitOnLock so the copy keeps WAIT_ON_LOCK rather than the superclass's
     * type.
     */
    @Override
    public TableBlock2 cloneBlock(BlockWorkspace blockWorkspace, byte[] tableByteStream, byte[] flagStream) {
        return createGenericFunctionBlock(new TimedNsWaitOnLock(blockWorkspace, tableByteStream, flagStream), blockWorkspace);
    }


}
