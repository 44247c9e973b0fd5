/*
 * Abstract switch block that gives AbstractSwitchBlock fixed values: a module id, 6 physical
 * inputs and 2 outputs, an internal block name, switch type 0x01 and the MONITORED_MS reset mode.
 * It also allows delay-time changes. Because it is abstract and defines neither getBlockType nor
 * cloneBlock, it is only used through subclasses, which inherit all of these values.
 */
package com.dravera.ie.mpnoz.block;

import com.dravera.ie.mpnoz.blocks.AbstractSwitchBlock;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.MonitorMode;

import java.util.List;

public abstract class MonitoredSwitch extends AbstractSwitchBlock {

	/**
	 * These are static, so every instance of every subclass shares the same values; the getters
	 * below return them directly.
	 */
	private static short physicalModuleId = 13826;
	private static int physicalInputSize = 6;
	private static int physicalOutputSize = 2;
	private static String internalBlockName = "NC-MS-MB0";

	public MonitoredSwitch(BlockWorkspace bw, byte length, int blockSize, List<String> blockNameList, short physicalModuleID) {
		super(bw, length, blockSize, blockNameList, physicalModuleID);
	}

	public MonitoredSwitch(byte length, int blockSize, List<String> blockNameList, short physicalModuleID) {
		super(length, blockSize, blockNameList, physicalModuleID);
	}

	public MonitoredSwitch(BlockWorkspace currentBlockWorkspace, byte[] oldInternalInputFormat, byte[] oldInternalOutputFormat) {
		super(currentBlockWorkspace, oldInternalInputFormat, oldInternalOutputFormat);
	}

	/**
	 * Returns the fixed id whatever physicalModuleID was passed to a constructor.
	 */
	@Override
	public short getPhysicalModuleID() {
		return physicalModuleId;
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
		return (byte) 0x01;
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
