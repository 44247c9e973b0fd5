/*
 * An NcNcTBounceBlock subclass that reports WAIT_ON_LOCK and clones itself. The simultaneous flag
 * from the building constructors goes straight to NcNcTBounceBlock, which supplies all hardware
 * and reset details.
 */
package com.dravera.ie.mpnoz.blocks4;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class WaitOnLockBounce extends NcNcTBounceBlock {

    private static final long serialVersionUID = 4250393026124764685L;

    /**
     * The flag is passed to the superclass rather than applied here.
     */
    public WaitOnLockBounce(BlockWorkspace blockWorkspace, byte tableSize, int switchTime, List<String> connectedInputNames, boolean simultaneous, short blockID) {
        super(blockWorkspace, tableSize, switchTime, connectedInputNames, simultaneous, blockID);
    }

    public WaitOnLockBounce(byte tableSize, int switchTime, List<String> connectedInputNames, boolean simultaneous, short blockID) {
        super(tableSize, switchTime, connectedInputNames, simultaneous, blockID);
    }

    public WaitOnLockBounce(BlockWorkspace blockWorkspace, byte[] tableByteStream, byte[] flagStream) {
        super(blockWorkspace, tableByteStream, flagStream);
    }

    @Override
    public SafetyBlockType getBlockType() {
        return SafetyBlockType.WAIT_ON_LOCK;
    }


    @Override
    public TableBlock2 cloneBlock(BlockWorkspace blockWorkspace, byte[] tableByteStream, byte[] flagStream) {
        // Constructing WaitOnLockBounce keeps WAIT_ON_LOCK on the copy, and the stream constructor
        // passes no simultaneity flag.
        return createGenericFunctionBlock(new WaitOnLockBounce(blockWorkspace, tableByteStream, flagStream), blockWorkspace);
    }


}
