/*
 * Marks a ManualNsNcBlock as a safety gate and makes it cloneable as that type. Unlike the
 * simultaneity-based gates, the configuring constructors take only wiring and a test pulse time,
 * with no simultaneity flag, and pass them straight to ManualNsNcBlock. The class adds just the
 * SAFETY_GATE block type and a type-preserving cloneBlock.
 */
package com.dravera.ie.mpnoz.block;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class SafetyGateManualNsNc extends ManualNsNcBlock {
	private static final long serialVersionUID = -2900912102253155780L;

	public SafetyGateManualNsNc(BlockWorkspace workspace, byte output, int inputs, List<String> inputConnectedTo, short testPulseTime) {
		super(workspace, output, inputs, inputConnectedTo, testPulseTime);
	}

	public SafetyGateManualNsNc(byte output, int inputs, List<String> inputConnectedTo, short testPulseTime) {
		super(output, inputs, inputConnectedTo, testPulseTime);
	}

	public SafetyGateManualNsNc(BlockWorkspace workspace, byte[] mainData, byte[] subData) {
		super(workspace, mainData, subData);
	}

	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.SAFETY_GATE;
	}

	@Override
	public TableBlock2 cloneBlock(BlockWorkspace workspace, byte[] mainData, byte[] subData) {
		SafetyGateManualNsNc newBlock = new SafetyGateManualNsNc(workspace, mainData, subData);
		// Building the copy as this class keeps the SAFETY_GATE type, which the superclass alone
		// would not give.
		return createGenericFunctionBlock(newBlock, workspace);
	}

}
