/*
 * Marks a ManualNsBlock as a safety gate and lets it be cloned as that same type. All three
 * constructors forward their arguments unchanged to ManualNsBlock, which therefore holds every
 * setting, including simultaneity, impulse time and the report flag. The class adds only the
 * SAFETY_GATE block type and a cloneBlock that rebuilds this class.
 */
package com.dravera.ie.mpnoz.block;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class SafetyGateManualNs extends ManualNsBlock {
	private static final long serialVersionUID = -7252060529109675689L;

	public SafetyGateManualNs(BlockWorkspace workspace, byte output, int inputs, List<String> inputConnectedTo, boolean simultan, short impulse,
			boolean reportFullOrFast) {
		super(workspace, output, inputs, inputConnectedTo, simultan, impulse, reportFullOrFast);
	}

	public SafetyGateManualNs(byte output, int inputs, List<String> inputConnectedTo, boolean simultan, short impulse, boolean reportFullOrFast) {
		super(output, inputs, inputConnectedTo, simultan, impulse, reportFullOrFast);
	}

	public SafetyGateManualNs(BlockWorkspace workspace, byte[] mainData, byte[] subData) {
		super(workspace, mainData, subData);
	}

	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.SAFETY_GATE;
	}

	@Override
	public TableBlock2 cloneBlock(BlockWorkspace workspace, byte[] mainData, byte[] subData) {
		SafetyGateManualNs newBlock = new SafetyGateManualNs(workspace, mainData, subData);
		// Recreating the block as SafetyGateManualNs is what keeps getBlockType returning
		// SAFETY_GATE on the clone.
		return createGenericFunctionBlock(newBlock, workspace);
	}

}
