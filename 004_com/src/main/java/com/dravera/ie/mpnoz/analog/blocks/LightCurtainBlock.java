/*
 * Light-curtain block built on NcNcMb1Block that takes an isNormallyOpen flag in its configuring
 * constructors. It reports SafetyBlockType.LIGHT_CURTAIN and keeps no state beyond what the parent
 * holds.
 */
package com.dravera.ie.mpnoz.analog.blocks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class LightCurtainBlock extends NcNcMb1Block {

	public LightCurtainBlock(BlockWorkspace bm, byte canId, int index, List<String> moduleLabels,boolean isNormallyOpen, short switchMode, MonitorMode resetType,boolean startuptest, boolean suppresspulses) {
		super(bm, canId, index, moduleLabels, isNormallyOpen, switchMode, resetType, startuptest, suppresspulses);
	}

	public LightCurtainBlock(byte canId, int index, List<String> moduleLabels,boolean isNormallyOpen, short switchMode, MonitorMode resetType,boolean startuptest, boolean suppressTestPulses) {
		super(canId, index, moduleLabels, isNormallyOpen, switchMode, resetType, startuptest, suppressTestPulses);
	}

	public LightCurtainBlock(BlockWorkspace bm,byte[] bytes, byte[] inputs, MonitorMode resetType,boolean startuptest, boolean suppresspulses) {
		super(bm,bytes,inputs,resetType, startuptest, suppresspulses);
	}
	/**
	 * Returns the LIGHT_CURTAIN tag. Apart from the class built in cloneBlock, this is the only
	 * behaviour the class adds to its parent.
	 */
	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.LIGHT_CURTAIN;
	}

	@Override
	public TableBlock2 cloneBlock(BlockWorkspace bm,byte[] bytes, byte[] inputs) {
		return createGenericFunctionBlock(new LightCurtainBlock(bm,bytes, inputs,getResetType(bytes), getStartupTest(bytes), getSuppressTestPulses(bytes)),bm);
	}
}
