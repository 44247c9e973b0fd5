/*
 * Defines the on-delay timer as a concrete InputFirstIOBlock with a fixed module id, three inputs,
 * one output, internal name and the TIMER_BLOCK_DELAY block type it shares with both off-delay
 * timers. What sets it apart is that isDelayTimeSwitchOn returns true, while isRetriggerable is
 * left as inherited. cloneBlock copies a block by constructing a new instance from configuration
 * arrays and passing it, with the workspace, through createGenericTimerBlock.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

/** 
 * On-delay timer block
 */
public class OnDelayTimerBlock extends InputFirstIOBlock {

	private static short moduleId = 162;
	
	private static int physicalInputSize = 3;
	private static int physicalOutputSize = 1;	
	
	private static String internalBlockName = "ON DELAY TIMER";	
	
	public OnDelayTimerBlock(
			BlockWorkspace blockManager, byte clientDefinedId, int tableIndex, int timerValueIndex) {
		super(blockManager, clientDefinedId, tableIndex, timerValueIndex);
	}
	
	public OnDelayTimerBlock(
			byte clientDefinedId, int tableIndex, int timerValueIndex) {
		super(clientDefinedId, tableIndex, timerValueIndex);
	}
	
	public OnDelayTimerBlock(BlockWorkspace blockManager, byte[] mainConfiguration, byte[] extraConfiguration) {
		super(blockManager, mainConfiguration, extraConfiguration);
	}	
	
	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.TIMER_BLOCK_DELAY;
	}
	
	@Override
	public short getPhysicalModuleID() {
		return moduleId;
	}
	
	@Override
	public int getPhysicalInputSize() {
		return physicalInputSize;
	}	
	
	@Override
	public int getPhysicalOutputSize() {
		return physicalOutputSize;
	}	

	@Override
	public String getInternalBlockName() {
		return internalBlockName;
	}
	
	@Override
	public TableBlock2 cloneBlock(BlockWorkspace blockManager, byte[] mainBlockConfiguration, byte[] extraConfiguration) {
		return createGenericTimerBlock(
				new OnDelayTimerBlock(blockManager, mainBlockConfiguration, extraConfiguration), blockManager);
	}

	/**
	 * Because the block type matches the off-delay timers, this flag is what tells an on-delay
	 * timer apart from them, besides its module id and name.
	 */
	@Override
	protected boolean isDelayTimeSwitchOn() {
		return true;
	}
	
	
	
}
