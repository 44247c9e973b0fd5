/*
 * An NcTNsBounceBlock subclass that reports SAFETY_GATE, switch type 0x01, MANUAL_NS reset and a
 * startup test that is always on. It inherits its module id, input and output sizes and internal
 * name. cloneBlock rebuilds the same class from table and flag bytes, so these overrides carry
 * over to the copy.
 */
package com.dravera.ie.mpnoz.blocks4;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class ManualNsSafetyGate extends NcTNsBounceBlock {
	
	private static final long serialVersionUID = 4891100402751841581L;

	public ManualNsSafetyGate(BlockWorkspace blockWorkspace, byte tableSize, int switchTime, List<String> connectedInputNames, short blockID) {
        super(blockWorkspace, tableSize, switchTime, connectedInputNames, blockID);
    }
	
	public ManualNsSafetyGate(byte tableSize, int switchTime, List<String> connectedInputNames, short blockID) {
		super(tableSize, switchTime, connectedInputNames, blockID);
	}
	
	public ManualNsSafetyGate(BlockWorkspace blockWorkspace, byte[] tableByteStream, byte[] flagStream) {
		super(blockWorkspace, tableByteStream, flagStream);
	}
	
	/**
	 * Replaces the inherited switch type with 0x01. MonitoredSafetyGate returns the same value but
	 * has a different superclass and reset type.
	 */
	@Override
	public byte getSwitchType() {
		return (byte) 0x01;
	}
	
	@Override
	public boolean isStartupTestOn() {
		return true;
	}
	
	@Override
	public MonitorMode getResetType() {
		return MonitorMode.MANUAL_NS;
	}
	
	@Override
	public TableBlock2 cloneBlock(BlockWorkspace blockWorkspace, byte[] tableByteStream, byte[] flagStream) {
		// Constructing ManualNsSafetyGate rather than the superclass keeps the MANUAL_NS reset and
		// the startup test on the copy.
		return createGenericFunctionBlock(new ManualNsSafetyGate(blockWorkspace, tableByteStream, flagStream), blockWorkspace);
	}

	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.SAFETY_GATE;
	}
}
