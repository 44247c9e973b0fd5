/*
 * Defines the retriggerable off-delay timer as a concrete InputFirstIOBlock with a fixed module
 * id, three inputs, one output, internal name and the TIMER_BLOCK_DELAY block type. It matches
 * OffDelayNonRetriggerableTimerBlock in sizes and block type. Apart from module id and name, the
 * only difference is that isRetriggerable is overridden to return true. cloneBlock makes copies by
 * building a new instance from configuration arrays and passing it through
 * createGenericTimerBlock.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

/** 
 * Retriggerable Off delay block 
 */
public class OffDelayRetriggerableTimerBlock extends InputFirstIOBlock {

	private static short moduleId = 160;
	
	private static int physicalInputSize = 3;
	private static int physicalOutputSize = 1;	
	
	private static String internalBlockName = "OFF DELAY RETRIGGERABLE TIMER";	
	
	public OffDelayRetriggerableTimerBlock(
			BlockWorkspace blockManager, byte clientDefinedId, int tableIndex, int timerValueIndex) {
		super(blockManager, clientDefinedId, tableIndex, timerValueIndex);
	}
	
	public OffDelayRetriggerableTimerBlock(
			byte clientDefinedId, int tableIndex, int timerValueIndex) {
		super(clientDefinedId, tableIndex, timerValueIndex);
	}
	
	public OffDelayRetriggerableTimerBlock(BlockWorkspace blockManager, byte[] mainConfiguration, byte[] extraConfiguration) {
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
				new OffDelayRetriggerableTimerBlock(blockManager, mainBlockConfiguration, extraConfiguration), blockManager);
	}

	/**
	 * This override is what marks the timer as retriggerable. The block type cannot do it, since
	 * the non-retriggerable variant reports the same TIMER_BLOCK_DELAY.
	 */
	@Override
	protected boolean isRetriggerable() {
		return true;
	}
	
	
}
