/*
 * Fixes the identity of a monitored dual normally closed switch block for the shared
 * SimultaneityBlock machinery. Every instance reports the same module id, four physical inputs
 * (against three for the unmonitored dual variant), one output, internal name, switch type 3 and
 * MONITORED_MS reset mode, all from static values. The class is abstract. The first two
 * constructors set the simultaneity flag after the superclass has built the block.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SimultaneityBlock;

import java.util.List;

/** 
 * Monitored dual  normally closed (NC) input switches block
 */
public abstract class DualNormallyClosedMonitoredBlock extends SimultaneityBlock {
	
	private static short moduleId = 14;
	
	private static int physicalInputSize = 4;
	private static int physicalOutputSize = 1;
	
	private static String internalBlockName = "NCNC-MS"; 
	
	public DualNormallyClosedMonitoredBlock(
			BlockWorkspace blockManager,  byte clientDefinedBlockId, 
			int startIndex, List<String> inputSwitches, boolean simultaneity){
		super(blockManager, clientDefinedBlockId, startIndex, inputSwitches);
		setSimultanety(simultaneity);
	}
	
	public DualNormallyClosedMonitoredBlock(
			byte clientDefinedBlockId, int startIndex, 
			List<String> inputSwitches, boolean simultaneity){
		super(clientDefinedBlockId, startIndex, inputSwitches);
		setSimultanety(simultaneity);
	}
	
	/**
	 * There is no setSimultanety call here, so the flag is whatever the superclass constructor
	 * leaves.
	 */
	public DualNormallyClosedMonitoredBlock(BlockWorkspace blockManager, byte[] mainConfiguration, byte[] extraConfiguration) {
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
		return MonitorMode.MONITORED_MS;
	}
}
