/*
 * Two-contact foot-switch block built on NcNoMb1Block. It reports SafetyBlockType.FOOT_SWITCH,
 * fixes its switch type at 2, and rebuilds itself from raw bytes. Its constructors forward all
 * arguments, including isautoStart, to the parent.
 */
package com.dravera.ie.mpnoz.analog.blocks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class FootSwitchDualBlock extends NcNoMb1Block {

	public FootSwitchDualBlock(BlockWorkspace bm, byte canId, int index, List<String> moduleLabels, boolean isautoStart,short switchMode, MonitorMode resetType,boolean startuptest, boolean suppresspulses) {
		super(bm,canId, index, moduleLabels, isautoStart, switchMode, resetType, startuptest, suppresspulses);
	}

	public FootSwitchDualBlock(byte canId, int index, List<String> moduleLabels, boolean isautoStart,short switchMode, MonitorMode resetType,boolean startuptest, boolean suppressTestPulses) {
		super(canId, index, moduleLabels, isautoStart, switchMode, resetType, startuptest, suppressTestPulses);
	}

	public FootSwitchDualBlock(BlockWorkspace bm,byte[] bytes, byte[] inputs, MonitorMode resetType,boolean startuptest, boolean suppresspulses) {
		super(bm,bytes, inputs, resetType, startuptest, suppresspulses);
	}
	
	@Override
	public byte getSwitchType() {
		return 2;
	}


	@Override
	public TableBlock2 cloneBlock(BlockWorkspace bm,byte[] bytes, byte[] inputs) {
		return createGenericFunctionBlock(new FootSwitchDualBlock(bm,bytes, inputs, getResetType(bytes),getStartupTest(bytes),getSuppressTestPulses(bytes)), bm);
	}

	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.FOOT_SWITCH;
	}
}
