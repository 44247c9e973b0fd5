/*
 * Shared base for a switch block whose fixed hardware description is a module ID of 12802, four
 * inputs, one output, switch type 1, MONITORED_MS reset and adjustable delay time. It leaves
 * getBlockType and cloneBlock to a concrete subclass such as NcMsGate, which supplies the
 * safety-gate category and cloning.
 */
package com.dravera.ie.mpnoz.blocks4;

import com.dravera.ie.mpnoz.blocks.AbstractSwitchBlock;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.MonitorMode;

import java.util.List;

public abstract class AbstractNcMsGate extends AbstractSwitchBlock {

	/**
	 * Static and shared by every instance of this class and its subclasses; each getter below
	 * returns its field unchanged.
	 */
	private static  short moduleId = 12802;
	private static  int inputSize = 4;
	private static  int outputSize = 1;
	private static String blockName = "NC-MS-BOUNCE";

	public AbstractNcMsGate(BlockWorkspace workspace, byte id,
			int logicAddress, List<String> enabledJumpers, short resistorCode) {
		super(workspace, id, logicAddress, enabledJumpers, resistorCode);
	}

	public AbstractNcMsGate(byte id, int logicAddress,
			List<String> enabledJumpers, short resistorCode) {
		super(id, logicAddress, enabledJumpers, resistorCode);
	}

	public AbstractNcMsGate(BlockWorkspace workspace, byte[] blockPhysicalID,
			byte[] consistentHierarchyID) {
		super(workspace, blockPhysicalID, consistentHierarchyID);
	}

	@Override
	public short getPhysicalModuleID() {
		return moduleId;
	}

	@Override
	public int getPhysicalInputSize() {
		return inputSize;
	}

	@Override
	public int getPhysicalOutputSize() {
		return outputSize;
	}

	@Override
	public String getInternalBlockName() {
		return blockName;
	}

	@Override
	public byte getSwitchType() {
		return 1;
	}

	@Override
	public MonitorMode getResetType() {
		return MonitorMode.MONITORED_MS;
	}

	@Override
	public boolean supportsDelayTimeChanges() {
		return true;
	}
	
	
}
