/*
 * Describes a single NC switch block with startup test and manual reset by returning fixed values
 * from the AbstractSwitchBlock overrides: module ID 6, two physical inputs, one output, switch
 * type 1, MANUAL_NS and isStartupTestOn true. All three constructors pass their arguments
 * unchanged to AbstractSwitchBlock. The class is abstract, so only a subclass can be instantiated.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.AbstractSwitchBlock;
import com.dravera.ie.mpnoz.blocks.MonitorMode;

import java.util.List;

/** 
 * Single normally closed (NC) switch block with startup test and manual reset
 */
public abstract class NcManualStartupBlock extends AbstractSwitchBlock {
	
	/**
	 * Static and not final, so one value is shared by every instance and a write anywhere changes
	 * it for all. NcMonitoredBlock uses 5 for the matching monitored-reset variant.
	 */
	private static short moduleId = 6;
	
	private static int physicalInputSize = 2;
	private static int physicalOutputSize = 1;
	
	private static String internalBlockName = "NC-T-NS";  
	
	public NcManualStartupBlock(
			BlockWorkspace blockManager,  byte clientDefinedBlockId, int startIndex, List<String> inputSwitches){
		super(blockManager, clientDefinedBlockId, startIndex, inputSwitches);
	}
	
	public NcManualStartupBlock(
			byte clientDefinedBlockId, int startIndex, List<String> inputSwitches){
		super(clientDefinedBlockId, startIndex, inputSwitches);
	}
	
	public NcManualStartupBlock(BlockWorkspace blockManager, byte[] mainConfiguration, byte[] extraConfiguration) {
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
		return 1;
	}
	
	@Override
	public MonitorMode getResetType() {
		return MonitorMode.MANUAL_NS;
	}
	
	@Override
	public boolean isStartupTestOn() {
		return true;
	}
}
