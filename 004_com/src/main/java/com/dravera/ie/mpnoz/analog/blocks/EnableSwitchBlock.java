/*
 * Enable-switch variant of NcMb1Block that reports SafetyBlockType.ENABLE_SWITCH and forwards all
 * constructor arguments to the parent. Unlike EStopBlock and FootSwitchBlock, its clone does not
 * read the reset type back from the stream.
 */
package com.dravera.ie.mpnoz.analog.blocks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class EnableSwitchBlock extends NcMb1Block {

	public EnableSwitchBlock(BlockWorkspace bm,byte canId, int index, List<String> moduleLabels, short switchMode,MonitorMode resetType,boolean startuptest, boolean suppresspulses) {
		super(bm,canId, index, moduleLabels, switchMode, resetType, startuptest, suppresspulses);
	}

	public EnableSwitchBlock(byte canId, int index, List<String> moduleLabels, short switchMode,MonitorMode resetType,boolean startuptest, boolean suppressTestPulses) {
		super(canId, index, moduleLabels, switchMode, resetType, startuptest, suppressTestPulses);
	}

	public EnableSwitchBlock(BlockWorkspace bm, byte[] bytes, byte[] inputData, MonitorMode resetType,boolean startuptest, boolean suppresspulses) {
		super(bm,bytes, inputData, resetType, startuptest, suppresspulses);
	}
	
	@Override
	public TableBlock2 cloneBlock(BlockWorkspace bm,byte[] bytes, byte[] inputData) {
		boolean startuptest = getStartupTest(bytes);
		boolean suppresspulses = getSuppressTestPulses(bytes);
		return createGenericFunctionBlock(new EnableSwitchBlock(bm,bytes,inputData, MonitorMode.AUTOMATIC_AS,startuptest,suppresspulses), bm);
	}

	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.ENABLE_SWITCH;
	}

}
