/*
 * An NcNsBounceBlock subclass that reports SAFETY_GATE and clones itself. All hardware and reset
 * details come from NcNsBounceBlock, and the constructors forward their arguments unchanged
 * without a simultaneity flag.
 */
package com.dravera.ie.mpnoz.blocks4;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class SimpleSafetyGate extends NcNsBounceBlock {

    private static final long serialVersionUID = 776830273273683754L;

    public SimpleSafetyGate(BlockWorkspace blockWorkspace, byte tableSize, int switchTime, List<String> connectedInputNames, short blockID) {
        super(blockWorkspace, tableSize, switchTime, connectedInputNames, blockID);
    }

    public SimpleSafetyGate(byte tableSize, int switchTime, List<String> connectedInputNames, short blockID) {
        super(tableSize, switchTime, connectedInputNames, blockID);
    }

    public SimpleSafetyGate(
            BlockWorkspace blockWorkspace,
            byte[] tableByteStream,
            byte[] flagStream) {
        super(blockWorkspace, tableByteStream, flagStream);
    }

    @Override
    public SafetyBlockType getBlockType() {
        return SafetyBlockType.SAFETY_GATE;
    }

    @Override
    public TableBlock2 cloneBlock(BlockWorkspace blockWorkspace, byte[] tableByteStream, byte[] flagStream) {
        // The copy is rebuilt through the stream constructor, and constructing this class rather
        // than the superclass keeps SAFETY_GATE on it.
        return createGenericFunctionBlock(new SimpleSafetyGate(blockWorkspace, tableByteStream, flagStream), blockWorkspace);
    }





}
