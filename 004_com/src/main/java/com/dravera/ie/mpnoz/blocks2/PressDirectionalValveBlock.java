/*
 * Configures the directional-valve pulse block on top of IoBlock: its module ID, I/O sizes and
 * name, plus three settings kept in the table byte stream. The RFK flag sits in byte 10, the
 * switching-on limit in bytes 6 and 7, and the switching-off limit in bytes 8 and 9. Both limits
 * are stored in units of 10 ms. Every setter writes the bytes directly and returns true, and each
 * getter decodes the same positions, so a setter and its getter must stay on matching indices.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.PoleType;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.common.ByteArray2Pool;
import com.dravera.ie.mpnoz.common.ByteArray2Wrapper;
import com.dravera.ie.mpnoz.project.ByteConverter;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;

import java.util.List;

public class PressDirectionalValveBlock extends IoBlock {

	private static final long serialVersionUID = -7250833682637715321L;

	private static short moduleId = 0x5C;

	private static int inputSize = 10;
	
	private static int outputSize = 2;
	
	private static String blockName = "PULSE BLOCK DIRECTION VALVE";

	public PressDirectionalValveBlock(BlockWorkspace blockManager, PoleType poleType, boolean singleChannel, int maxSwitchingIntervalMs, int maxSwitchingOffTime, List<String> feedbackSensors, byte x, int y) {
		super(blockManager, poleType, singleChannel, maxSwitchingIntervalMs, maxSwitchingOffTime, feedbackSensors, x, y);
	}
	
	public PressDirectionalValveBlock(PoleType poleType, boolean singleChannel, int maxSwitchingIntervalMs, int maxSwitchingOffTime, List<String> feedbackSensors, byte x, int y) {
		super(poleType, singleChannel, maxSwitchingIntervalMs, maxSwitchingOffTime, feedbackSensors, x, y);
	}
	
	public PressDirectionalValveBlock(BlockWorkspace blockManager, byte[] tableData, byte[] userData) {
		super(blockManager, tableData, userData);
	}

	@Override
	public boolean setRFKMonitoring(boolean shouldMonitor) {
		if (shouldMonitor) {
			setTableByteStreamIndex(10, (byte) 1);
		} else {
			setTableByteStreamIndex(10, (byte) 0);
		}
		return true;
	}

	@Override
	public boolean isRFKMonitoringEnabled() {
		// Only a stored 1 counts as enabled; any other value, including one loaded from table
		// data, reads as off.
		return getTableByteStreamIndex(10) == 1;
	}

	@Override
	public boolean setSwitchingOnMonitoring(int pulseTimeMs) {
		// A pooled 2-byte buffer holds the encoded short. Clearing _isInUse hands the buffer back,
		// so that must happen only after both bytes are copied into the table.
		ByteArray2Wrapper bw = ByteArray2Pool.getNewFreeBytes();
		// Milliseconds are divided by 10 with truncation: 1234 ms is stored as 123 and reads back
		// as 1230 ms.
		ByteStreamUtils.writeShort(pulseTimeMs / 10, bw._bytes);
		setTableByteStreamIndex(6, bw._bytes[0]);
		setTableByteStreamIndex(7, bw._bytes[1]);
		bw._isInUse = false;
		return true;
	}

	@Override
	public int getSwitchingOnMonitoring() {
		// Reassembles bytes 6 and 7 as an unsigned short in the same order the setter wrote them,
		// then scales back to milliseconds; a stored 50 gives 500 ms.
		int result = ByteStreamUtils.bytesToUnsignedShort(getTableByteStreamIndex(6), getTableByteStreamIndex(7)) * 10;
		return result;
	}

	@Override
	public boolean setSwitchingOffMonitoring(int pulseTimeMs) {
		ByteArray2Wrapper bw = ByteArray2Pool.getNewFreeBytes();
		ByteStreamUtils.writeShort(pulseTimeMs / 10, bw._bytes);
		setTableByteStreamIndex(8, bw._bytes[0]);
		setTableByteStreamIndex(9, bw._bytes[1]);
		bw._isInUse = false;
		return true;
	}

	@Override
	public int getSwitchingOffMonitoring() {
		byte[] bytes = new byte[2];
		int result = 0;
		bytes[0] = getTableByteStreamIndex(8);
		bytes[1] = getTableByteStreamIndex(9);
		// The off limit is decoded through ByteConverter rather than ByteStreamUtils, then
		// multiplied by 10 to give milliseconds.
		result = ByteConverter.bytesToInt(bytes) * 10;
		return result;
	}

	@Override
	public int getNumInputs() {
		// Reports five fewer inputs than the IoBlock count.
		return super.getNumInputs() - 5;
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
	public TableBlock2 cloneBlock(BlockWorkspace blockManager, byte[] tableData, byte[] userData) {
		// Restores an instance from raw table and user data and lets the base factory build the
		// generic valve block from it.
		return createGenericPressValveBlock(new PressDirectionalValveBlock(blockManager, tableData, userData), blockManager);
	}
	
	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.PRESS_BLOCK_DIRECTIONAL_VALVE;
	}

}
