/*
 * Two-contact enable-switch block built on NcNoMb1Block. It reports SafetyBlockType.ENABLE_SWITCH,
 * overrides the switch type to 2, and can rebuild itself from raw bytes. Its constructors pass
 * their arguments, including isAutoStart, to the parent unchanged.
 */
package com.dravera.ie.mpnoz.analog.blocks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class EnableSwitchDualBlock extends NcNoMb1Block {
	public EnableSwitchDualBlock(BlockWorkspace bm, byte canId, int index, List<String> moduleLabels, boolean isAutoStart, short switchMode,MonitorMode resetType,boolean startuptest, boolean suppresspulses) {
		super(bm,canId, index, moduleLabels, isAutoStart, switchMode, resetType, startuptest, suppresspulses);
	}
	public EnableSwitchDualBlock(byte canId, int index, List<String> moduleLabels, boolean isAutoStart, short switchMode,MonitorMode resetType,boolean startuptest, boolean suppressTestPulses) {
		super(canId, index, moduleLabels, isAutoStart, switchMode, resetType, startuptest, suppressTestPulses);
	}
	public EnableSwitchDualBlock(BlockWorkspace bm,byte[] bytes, byte[] inputData, MonitorMode resetType,boolean startuptest, boolean suppresspulses) {
		super(bm,bytes, inputData, resetType, startuptest, suppresspulses);
	}

	@Override
	public byte getSwitchType() {
		return 2;
	}

	@Override
	public TableBlock2 cloneBlock(BlockWorkspace bm,byte[] bytes, byte[] inputData) {
		return createGenericFunctionBlock(new EnableSwitchDualBlock(bm,bytes,inputData, getResetType(bytes),getStartupTest(bytes),getSuppressTestPulses(bytes)), bm);
	}


	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.ENABLE_SWITCH;
	}

}
