/*
 * Reuses MonitoredSwitch, changing only the block type it reports, SAFETY_GATE, and having
 * cloneBlock build this class. All three constructors forward their arguments unchanged to the
 * matching MonitoredSwitch constructor.
 */
package com.dravera.ie.mpnoz.block;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

/**
 * Wrapper class for MonitoredSwitch with the safety gate block type
 *
 */
public class SafetyGateBlock extends MonitoredSwitch {
	private static final long serialVersionUID = 6980753585186022769L;

	public SafetyGateBlock(BlockWorkspace blockWorkspace, byte moduleID, int nrOfOutputSignals, List<String> texts,
			short delay) {
		super(blockWorkspace, moduleID, nrOfOutputSignals, texts, delay);
	}

	public SafetyGateBlock(byte moduleID, int nrOfOutputSignals, List<String> texts, short delay) {
		super(moduleID, nrOfOutputSignals, texts, delay);
	}

	public SafetyGateBlock(BlockWorkspace blockWorkspace, byte[] allBytes, byte[] objectParameterBytes) {
		super(blockWorkspace, allBytes, objectParameterBytes);
	}

	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.SAFETY_GATE;
	}

	/**
	 * Uses the byte-array constructor of this class, so the copy keeps the SAFETY_GATE type. It
	 * returns whatever createGenericFunctionBlock yields for that copy and the workspace.
	 */
	@Override
	protected TableBlock2 cloneBlock(BlockWorkspace blockWorkspace, byte[] allBytes, byte[] objectParameterBytes) {
		return createGenericFunctionBlock(
				new SafetyGateBlock(blockWorkspace, allBytes, objectParameterBytes), blockWorkspace);
	}

}
