/*
 * Foot-switch variant of NcMb1Block that carries no state of its own. It tags itself as
 * SafetyBlockType.FOOT_SWITCH and forwards every constructor argument to the parent.
 */
package com.dravera.ie.mpnoz.analog.blocks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class FootSwitchBlock extends NcMb1Block {

	public FootSwitchBlock(BlockWorkspace bm, byte canId, int index, List<String> moduleLabels,short switchMode, MonitorMode resetType,boolean startuptest, boolean suppresspulses) {
		super(bm,canId, index, moduleLabels, switchMode, resetType, startuptest, suppresspulses);
	}

	public FootSwitchBlock(byte canId, int index, List<String> moduleLabels,short switchMode, MonitorMode resetType,boolean startuptest, boolean suppressTestPulses) {
		super(canId, index, moduleLabels, switchMode, resetType, startuptest, suppressTestPulses);
	}

	/**
	 * Byte-stream constructor; its settings arrive already decoded, as cloneBlock does from the
	 * same bytes.
	 */
	public FootSwitchBlock(BlockWorkspace bm,byte[] bytes, byte[] inputs, MonitorMode resetType,boolean startuptest, boolean suppresspulses) {
		super(bm,bytes, inputs, resetType, startuptest, suppresspulses);
	}

	@Override
	public TableBlock2 cloneBlock(BlockWorkspace bm,byte[] bytes, byte[] inputs) {
		return createGenericFunctionBlock(new FootSwitchBlock(bm,bytes, inputs, getResetType(bytes),getStartupTest(bytes),getSuppressTestPulses(bytes)), bm);
	 }

	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.FOOT_SWITCH;
	}

}
