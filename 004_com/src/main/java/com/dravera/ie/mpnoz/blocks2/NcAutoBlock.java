/*
 * Fixes the traits of a single normally closed switch block with automatic reset and startup test:
 * module ID 4, one input, one output and the name NC-T. The three constructors pass straight to
 * AbstractSwitchBlock, and the class stays abstract, so a subclass supplies what
 * AbstractSwitchBlock leaves open.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.AbstractSwitchBlock;
import com.dravera.ie.mpnoz.blocks.MonitorMode;

import java.util.List;

/** 
 * Single normally closed (NC) switch block with startup test and automatic reset
 */
public abstract class NcAutoBlock extends AbstractSwitchBlock {
	
	/**
	 * These statics are not final, so a change to one applies to every instance of this class.
	 */
	private static short moduleId = 4;
	
	private static int physicalInputSize = 1;
	private static int physicalOutputSize = 1;
	
	private static String internalBlockName = "NC-T";  
	
	public NcAutoBlock(
			BlockWorkspace blockManager,  byte clientDefinedBlockId, int startIndex, List<String> inputSwitches){
		super(blockManager, clientDefinedBlockId, startIndex, inputSwitches);
	}
	
	public NcAutoBlock(
			byte clientDefinedBlockId, int startIndex, List<String> inputSwitches){
		super(clientDefinedBlockId, startIndex, inputSwitches);
	}
	
	public NcAutoBlock(BlockWorkspace blockManager, byte[] mainConfiguration, byte[] extraConfiguration) {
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
		// Same switch type as NC-NS; the reset type, startup test and module ID tell the two
		// apart.
		return 1;
	}
	
	@Override
	public MonitorMode getResetType() {
		// AUTOMATIC_AS carries byte value 1 in MonitorMode, not its ordinal 2.
		return MonitorMode.AUTOMATIC_AS;
	}
	
	@Override
	public boolean isStartupTestOn() {
		return true;
	}
}
