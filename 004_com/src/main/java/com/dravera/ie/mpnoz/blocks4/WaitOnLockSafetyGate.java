/*
 * An NcNcBounceBlock subclass that reports WAIT_ON_LOCK despite its class name, and that clones
 * itself. The simultaneous flag from the building constructors goes straight to NcNcBounceBlock,
 * which provides all hardware and reset details.
 */
package com.dravera.ie.mpnoz.blocks4;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class WaitOnLockSafetyGate extends NcNcBounceBlock {


    private static final long serialVersionUID = 2813151582439243770L;

    /**
     * The flag is handed to NcNcBounceBlock rather than applied with setSimultanety here.
     */
    public WaitOnLockSafetyGate(BlockWorkspace blockWorkspace, byte tableSize, int switchTime, List<String> connectedInputNames, boolean simultaneous, short blockID) {
        super(blockWorkspace, tableSize, switchTime, connectedInputNames, simultaneous, blockID);
    }

    public WaitOnLockSafetyGate(byte tableSize, int switchTime, List<String> connectedInputNames, boolean simultaneous, short blockID) {
        super(tableSize, switchTime, connectedInputNames, simultaneous, blockID);
    }

    public WaitOnLockSafetyGate(BlockWorkspace blockWorkspace, byte[] tableByteStream, byte[] flagStream) {
        super(blockWorkspace, tableByteStream, flagStream);
    }

    @Override
    public SafetyBlockType getBlockType() {
        return SafetyBlockType.WAIT_ON_LOCK;
    }

    @Override
    public TableBlock2 cloneBlock(BlockWorkspace blockWorkspace, byte[] tableByteStream, byte[] flagStream) {
        // Constructing WaitOnLockSafetyGate keeps WAIT_ON_LOCK on the copy made from the given
        // table and flag bytes.
        return createGenericFunctionBlock(new WaitOnLockSafetyGate(blockWorkspace, tableByteStream, flagStream), blockWorkspace);
    }


}
