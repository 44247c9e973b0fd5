/*
 * Declares the fixed identity of a single normally closed switch block on top of
 * AbstractSwitchBlock. Every instance reports the same module id, one physical input, one output,
 * internal name "NC", switch type 1 and AUTOMATIC_AS reset, all from static fields or constants.
 * The class is abstract and adds no state. Its three constructors only pass their arguments to the
 * matching AbstractSwitchBlock constructors, taking either a start index and switch list or
 * configuration byte arrays.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.AbstractSwitchBlock;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.MonitorMode;

import java.util.List;

/** 
 * Single normally closed (NC) switch block
 */
public abstract  class NormallyClosedBlock extends AbstractSwitchBlock{
	
	private static short moduleId = 1;
	
	private static int physicalInputSize = 1;
	private static int physicalOutputSize = 1;
	
	private static String internalBlockName = "NC";  
	
	public NormallyClosedBlock(
			BlockWorkspace blockManager,  byte clientDefinedBlockId, int startIndex, List<String> inputSwitches){
		super(blockManager, clientDefinedBlockId, startIndex, inputSwitches);
	}
	
	public NormallyClosedBlock(
			byte clientDefinedBlockId, int startIndex, List<String> inputSwitches){
		super(clientDefinedBlockId, startIndex, inputSwitches);
	}
	
	public NormallyClosedBlock(BlockWorkspace blockManager, byte[] mainConfiguration, byte[] extraConfiguration) {
		super(blockManager, mainConfiguration, extraConfiguration);
	}		
	
	@Override
	public byte getSwitchType() {
		return 1;
	}
	
	@Override
	public MonitorMode getResetType() {
		return MonitorMode.AUTOMATIC_AS;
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
}
