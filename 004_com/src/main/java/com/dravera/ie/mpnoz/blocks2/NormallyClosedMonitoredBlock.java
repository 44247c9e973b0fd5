/*
 * Declares the fixed identity of a monitored single normally closed switch block on top of
 * AbstractSwitchBlock. Every instance reports the same module id, two physical inputs, one output,
 * internal name, switch type 1 and MONITORED_MS reset. It shares switch type and output count with
 * NormallyClosedBlock and differs from it only in module id, input count, name and reset type. The
 * class is abstract and adds no state, and each constructor just forwards its arguments to
 * AbstractSwitchBlock.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.AbstractSwitchBlock;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.MonitorMode;

import java.util.List;

/** 
 * Monitored single normally closed (NC) switch block
 */
public abstract class NormallyClosedMonitoredBlock extends AbstractSwitchBlock {
	
	private static short moduleId = 2;
	
	private static int physicalInputSize = 2;
	private static int physicalOutputSize = 1;
	
	private static String internalBlockName = "NC-MS";  
	
	public NormallyClosedMonitoredBlock(
			BlockWorkspace blockManager,  byte clientDefinedBlockId, int startIndex, List<String> inputSwitches){
		super(blockManager, clientDefinedBlockId, startIndex, inputSwitches);
	}
	
	public NormallyClosedMonitoredBlock(
			byte clientDefinedBlockId, int startIndex, List<String> inputSwitches){
		super(clientDefinedBlockId, startIndex, inputSwitches);
	}
	
	public NormallyClosedMonitoredBlock(BlockWorkspace blockManager, byte[] mainConfiguration, byte[] extraConfiguration) {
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
		return MonitorMode.MONITORED_MS;
	}
}
