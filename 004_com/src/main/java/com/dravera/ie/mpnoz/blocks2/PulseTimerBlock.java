/*
 * Defines the pulse timer as a concrete OutputFirstIOBlock, unlike the delay timers, which build
 * on InputFirstIOBlock. It reports a fixed module id, three inputs, one output, internal name and
 * the TIMER_BLOCK_PULSE block type, returns true from isTimeElementPulseOn, and implements
 * SafetyNetBlockMarker. cloneBlock copies a block by constructing a new instance from
 * configuration arrays and passing it, with the workspace, through createGenericTimerBlock.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.SafetyNetBlockMarker;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

/** 
 * Pulse timer block
 */
public class PulseTimerBlock extends OutputFirstIOBlock implements SafetyNetBlockMarker {


	private static short moduleId = 164;
	
	private static int physicalInputSize = 3;
	private static int physicalOutputSize = 1;
	
	private static String internalBlockName= "PULSE TIMER";  
		
	public PulseTimerBlock(
			BlockWorkspace blockManager, byte clientDefinedBlockId, int tableIndex, int timerValueIndex){
		super(blockManager, clientDefinedBlockId, tableIndex, timerValueIndex);
	}  
	
	public PulseTimerBlock(
			byte clientDefinedBlockId, int tableIndex, int timerValueIndex){
		super(clientDefinedBlockId, tableIndex, timerValueIndex);
	}  
	
	public PulseTimerBlock(BlockWorkspace blockManager, byte[] mainConfiguration, byte[] extraConfiguration) {
		super(blockManager, mainConfiguration, extraConfiguration);
	}	
	
	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.TIMER_BLOCK_PULSE;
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
				new PulseTimerBlock(blockManager, mainBlockConfiguration, extraConfiguration), blockManager);
	}

	/**
	 * Returns true unconditionally; none of the delay timers in these files override this method.
	 */
	@Override
	protected boolean isTimeElementPulseOn() {
		return true;
	}

}
