/*
 * Fixes the identity of a dual normally closed switch block for the shared SimultaneityBlock
 * machinery. Every instance reports the same module id, input and output sizes, internal name,
 * switch type 3 and automatic reset mode, all from static values. The class is abstract, so only
 * subclasses are created. The first two constructors build a block from a start index and a switch
 * list, and the third builds it from configuration byte arrays.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SimultaneityBlock;

import java.util.List;

/** 
 * Dual channel normally closed (NC) input switches block
 */
public abstract class DualNormallyClosedBlock extends SimultaneityBlock {
	
	private static short moduleId = 13;
	
	private static int physicalInputSize = 3;
	private static int physicalOutputSize = 1;
	
	private static String internalBlockName = "NCNC"; 
	
	public DualNormallyClosedBlock(
			BlockWorkspace blockManager,  byte clientDefinedBlockId, 
			int startIndex, List<String> inputSwitches, boolean simultaneity){
		super(blockManager, clientDefinedBlockId, startIndex, inputSwitches);
		setSimultanety(simultaneity);
	}
	
	public DualNormallyClosedBlock(
			byte clientDefinedBlockId, int startIndex, 
			List<String> inputSwitches, boolean simultaneity){
		super(clientDefinedBlockId, startIndex, inputSwitches);
		setSimultanety(simultaneity);		
	}
	
	/**
	 * Unlike the other two constructors, this one never calls setSimultanety, so the flag is
	 * whatever the superclass constructor leaves.
	 */
	public DualNormallyClosedBlock(BlockWorkspace blockManager, byte[] mainConfiguration, byte[] extraConfiguration) {
		super(blockManager, mainConfiguration, extraConfiguration);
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
	public byte getSwitchType() {
		return 3;
	}
	
	@Override
	public MonitorMode getResetType() {
		return MonitorMode.AUTOMATIC_AS;
	}
}
