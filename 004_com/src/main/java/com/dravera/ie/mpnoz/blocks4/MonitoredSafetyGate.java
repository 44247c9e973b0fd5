/*
 * An NcTMsBounceBlock subclass that reports SAFETY_GATE, switch type 0x01, MONITORED_MS reset and
 * a startup test that is always on. It inherits its module id, sizes and internal name. It matches
 * ManualNsSafetyGate in every override except the reset type, and cloneBlock rebuilds the same
 * class so that the copy keeps these values.
 */
package com.dravera.ie.mpnoz.blocks4;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class MonitoredSafetyGate extends NcTMsBounceBlock {

    private static final long serialVersionUID = -5985977392350331722L;

    public MonitoredSafetyGate(BlockWorkspace blockWorkspace, byte tableSize, int switchTime, List<String> connectedInputNames, short blockID) {
        super(blockWorkspace, tableSize, switchTime, connectedInputNames, blockID);
    }

    public MonitoredSafetyGate(byte tableSize, int switchTime, List<String> connectedInputNames, short blockID) {
        super(tableSize, switchTime, connectedInputNames, blockID);
    }

    public MonitoredSafetyGate(BlockWorkspace blockWorkspace, byte[] tableByteStream, byte[] flagStream) {
        super(blockWorkspace, tableByteStream, flagStream);
    }

    @Override
    public byte getSwitchType() {
        return (byte) 0x01;
    }

    @Override
    public boolean isStartupTestOn() {
        return true;
    }

    /**
     * This is the one override that differs from ManualNsSafetyGate, which returns MANUAL_NS here.
     */
    @Override
    public MonitorMode getResetType() {
        return MonitorMode.MONITORED_MS;
    }

    @Override
    public TableBlock2 cloneBlock(BlockWorkspace blockWorkspace, byte[] tableByteStream, byte[] flagStream) {
        // The copy is built from the given table and flag bytes through the stream constructor,
        // and createGenericFunctionBlock then receives the new block and the target workspace.
        return createGenericFunctionBlock(new MonitoredSafetyGate(blockWorkspace, tableByteStream, flagStream), blockWorkspace);
    }

    @Override
    public SafetyBlockType getBlockType() {
        return SafetyBlockType.SAFETY_GATE;
    }


}
