/*
 * Foot-switch variant of NcNcMb1Block that takes an isNormallyOpen flag in its configuring
 * constructors. It reports SafetyBlockType.FOOT_SWITCH, adds no state and forwards every
 * constructor argument unchanged.
 */
package com.dravera.ie.mpnoz.analog.blocks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class FootSwitchFunctionBlock extends NcNcMb1Block {
	public FootSwitchFunctionBlock(BlockWorkspace bm, byte canId, int index, List<String> moduleLabels,boolean isNormallyOpen, short switchMode, MonitorMode resetType,boolean startuptest, boolean suppresspulses) {
		super(bm, canId, index, moduleLabels, isNormallyOpen, switchMode, resetType, startuptest, suppresspulses);
	}

	public FootSwitchFunctionBlock(byte canId, int index, List<String> moduleLabels,boolean isNormallyOpen, short switchMode, MonitorMode resetType,boolean startuptest, boolean suppressTestPulses) {
		super(canId, index, moduleLabels, isNormallyOpen, switchMode, resetType, startuptest, suppressTestPulses);
	}

	/**
	 * Byte-stream constructor; the reset and test settings arrive already decoded, which
	 * cloneBlock does from the same bytes.
	 */
	public FootSwitchFunctionBlock(BlockWorkspace bm,byte[] bytes, byte[] inputs, MonitorMode resetType,boolean startuptest, boolean suppresspulses) {
		super(bm,bytes, inputs, resetType, startuptest, suppresspulses);
	}

	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.FOOT_SWITCH;
	}

	@Override
	public TableBlock2 cloneBlock(BlockWorkspace bm,byte[] bytes, byte[] inputs) {
		return createGenericFunctionBlock(new FootSwitchFunctionBlock(bm,bytes,inputs, getResetType(bytes),getStartupTest(bytes),getSuppressTestPulses(bytes)), bm);
	}
}
