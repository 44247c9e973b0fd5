/*
 * Defines the non-retriggerable off-delay timer as a concrete InputFirstIOBlock that reports a
 * fixed module id, three inputs, one output, its internal name and the TIMER_BLOCK_DELAY block
 * type. Unlike the retriggerable off-delay and on-delay timers, it overrides none of the timer
 * flag methods, so isRetriggerable and isDelayTimeSwitchOn keep whatever InputFirstIOBlock gives
 * them. Copies are made by cloneBlock, which rebuilds an instance from configuration arrays.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

/** 
 * non retriggerable off delay block 
 */
public class OffDelayNonRetriggerableTimerBlock extends InputFirstIOBlock{

	private static short moduleId = 161;
	
	private static int physicalInputSize = 3;
	private static int physicalOutputSize = 1;	
	
	private static String internalBlockName = "OFF DELAY NON RETRIGGERABLE TIMER";	
	
	public OffDelayNonRetriggerableTimerBlock(
			BlockWorkspace blockManager, byte clientDefinedId, int tableIndex, int timerValueIndex) {
		super(blockManager, clientDefinedId, tableIndex, timerValueIndex);
	}
	
	public OffDelayNonRetriggerableTimerBlock(
			byte clientDefinedId, int tableIndex, int timerValueIndex) {
		super(clientDefinedId, tableIndex, timerValueIndex);
	}
	
	public OffDelayNonRetriggerableTimerBlock(BlockWorkspace blockManager, byte[] mainConfiguration, byte[] extraConfiguration) {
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
	
	/**
	 * Builds a fresh instance from the given configuration arrays and hands it, together with the
	 * workspace, to createGenericTimerBlock, whose result is returned as the copy.
	 */
	@Override
	public TableBlock2 cloneBlock(BlockWorkspace blockManager, byte[] mainBlockConfiguration, byte[] extraConfiguration) {
		return createGenericTimerBlock(
				new OffDelayNonRetriggerableTimerBlock(blockManager, mainBlockConfiguration, extraConfiguration), blockManager);
	}
	
}
