/*
 * Describes a dual NC input block with startup test and monitored reset: module ID 17, four
 * inputs, one output, switch type 3, MONITORED_MS and startup test on. The two configuration
 * constructors forward to SimultaneityBlock and then apply the simultaneity flag, while the
 * byte-array constructor only forwards. The class is abstract, so only a subclass can be
 * instantiated.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.SimultaneityBlock;
import com.dravera.ie.mpnoz.blocks.MonitorMode;

import java.util.List;

/** 
 * Dual normally closed (NC) input switches block with startup test and monitored reset
 */
public abstract class NcncMonitoredBlock extends SimultaneityBlock {
	
	/**
	 * 17 sits between NcncAutoBlock at 16 and NcncManualStartupBlock at 18.
	 */
	private static short moduleId = 17;
	
	private static int physicalInputSize = 4;
	private static int physicalOutputSize = 1;
	
	private static String internalBlockName = "NCNC-T-MS";  
	
	public NcncMonitoredBlock(
			BlockWorkspace blockManager,  byte clientDefinedBlockId, int startIndex, List<String> inputSwitches, boolean simultaneity){
		super(blockManager, clientDefinedBlockId, startIndex, inputSwitches);
		setSimultanety(simultaneity);
	}
	
	public NcncMonitoredBlock(
			byte clientDefinedBlockId, int startIndex, List<String> inputSwitches, boolean simultaneity){
		super(clientDefinedBlockId, startIndex, inputSwitches);
		setSimultanety(simultaneity);
	}
	
	public NcncMonitoredBlock(BlockWorkspace blockManager, byte[] mainConfiguration, byte[] extraConfiguration) {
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
		// Apart from the ID and the name, MONITORED_MS is the only value that differs from
		// NcncManualStartupBlock.
		return MonitorMode.MONITORED_MS;
	}
	
	@Override
	public boolean isStartupTestOn() {
		return true;
	}
}
