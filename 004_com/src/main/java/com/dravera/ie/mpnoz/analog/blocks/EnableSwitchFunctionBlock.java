/*
 * Enable-switch variant of NcNcMb1Block that reports SafetyBlockType.ENABLE_SWITCH. It takes an
 * isNormallyOpen flag in its configuring constructors, and every constructor forwards its
 * arguments to the parent unchanged.
 */
package com.dravera.ie.mpnoz.analog.blocks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class EnableSwitchFunctionBlock extends NcNcMb1Block {

	public EnableSwitchFunctionBlock(BlockWorkspace bm, byte canId, int index, List<String> moduleLabels, boolean isNormallyOpen,short switchType, MonitorMode resetType,boolean startuptest, boolean suppresspulses) {
		super(bm,canId, index, moduleLabels, isNormallyOpen, switchType, resetType, startuptest, suppresspulses);
	}

	public EnableSwitchFunctionBlock(byte canId, int index, List<String> moduleLabels, boolean isNormallyOpen,short switchType, MonitorMode resetType,boolean startuptest, boolean suppresspulses) {
		super(canId, index, moduleLabels, isNormallyOpen, switchType, resetType, startuptest, suppresspulses);
	}
	/**
	 * Byte-stream constructor; callers such as cloneBlock supply the settings already decoded from
	 * the bytes.
	 */
	public EnableSwitchFunctionBlock(BlockWorkspace bm,byte[] bytes, byte[] inputs, MonitorMode resetType,boolean startuptest, boolean suppresspulses) {
		super(bm,bytes, inputs, resetType, startuptest, suppresspulses);
	}

	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.ENABLE_SWITCH;
	}

	@Override
	public TableBlock2 cloneBlock(BlockWorkspace bm,byte[] bytes, byte[] inputs) {
		return createGenericFunctionBlock(new EnableSwitchFunctionBlock(bm,bytes, inputs, MonitorMode.AUTOMATIC_AS,getStartupTest(bytes),getSuppressTestPulses(bytes)), bm);
	}
}
