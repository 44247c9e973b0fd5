/*
 * Builds a safety-gate variant on AbstractSafetyGateMonitoredReset and adds only the SAFETY_GATE
 * block type and a cloneBlock that keeps this class. Module ID, sizes, internal name and reset
 * mode are not overridden here, so they come from the superclass.
 */
package com.dravera.ie.mpnoz.block;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class SafetyGateBlockExtended extends AbstractSafetyGateMonitoredReset {

	private static final long serialVersionUID = 7109503191207114271L;

	/**
	 * SSM, delay and startupTest are forwarded unchanged to the superclass, and this class
	 * declares no instance fields of its own to hold them.
	 */
	public SafetyGateBlockExtended(BlockWorkspace blockWorkspace, byte moduleID, int nrOfOutputSignals, List<String> texts,
			boolean SSM, short delay, boolean startupTest) {
		super(blockWorkspace, moduleID, nrOfOutputSignals, texts, SSM, delay, startupTest);
	}

	public SafetyGateBlockExtended(byte moduleID, int nrOfOutputSignals, List<String> texts, boolean SSM, short delay,
			boolean startupTest) {
		super(moduleID, nrOfOutputSignals, texts, SSM, delay, startupTest);
	}

	public SafetyGateBlockExtended(BlockWorkspace blockWorkspace, byte[] allBytes, byte[] objectParameterBytes) {
		super(blockWorkspace, allBytes, objectParameterBytes);
	}

	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.SAFETY_GATE;
	}

	/**
	 * The copy is made with the byte-array constructor so that it stays a SafetyGateBlockExtended.
	 */
	@Override
	public TableBlock2 cloneBlock(BlockWorkspace blockWorkspace, byte[] allBytes, byte[] objectParameterBytes) {
		return createGenericFunctionBlock(
				new SafetyGateBlockExtended(blockWorkspace, allBytes, objectParameterBytes), blockWorkspace);
	}

}
