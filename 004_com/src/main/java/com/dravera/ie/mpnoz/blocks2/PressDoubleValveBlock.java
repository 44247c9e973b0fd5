/*
 * Configures the double-valve press block on top of IoBlock, using the same scheme as the
 * directional valve block but shifted one byte earlier. The RFK flag is in table byte 9, the
 * switching-on limit in bytes 5 and 6, and the switching-off limit in bytes 7 and 8, both limits
 * in units of 10 ms. Setters write straight into the table byte stream and return true; getters
 * decode the same positions and multiply by 10. The class also supplies its module ID, I/O sizes,
 * name and a clone path that restores it from raw table data.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.BlockModule;
import com.dravera.ie.mpnoz.blocks.PoleType;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.common.ByteArray2Pool;
import com.dravera.ie.mpnoz.common.ByteArray2Wrapper;
import com.dravera.ie.mpnoz.project.ByteConverter;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;

import java.util.List;

public class PressDoubleValveBlock extends IoBlock implements BlockModule {

	private static final long serialVersionUID = 9082689863539823194L;

	private static short moduleId = 0x5B;

	private static int inputSize = 9;
	
	private static int outputSize = 2;
	
	private static String blockName = "PRESS BLOCK DOUBLE VALVE";
	
	public PressDoubleValveBlock(BlockWorkspace blockManager, PoleType poleType, boolean isSingleChannel, int maxSwitchingOnTimeMs, int maxSwitchingOffTimeMs, List<String> feedbackConnections, byte x, int y) {
		super(blockManager, poleType, isSingleChannel, maxSwitchingOnTimeMs, maxSwitchingOffTimeMs, feedbackConnections, x, y);
	}
	
	public PressDoubleValveBlock(PoleType poleType, boolean isSingleChannel, int maxSwitchingOnTimeMs, int maxSwitchingOffTimeMs, List<String> feedbackConnections, byte x, int y) {
		super(poleType, isSingleChannel, maxSwitchingOnTimeMs, maxSwitchingOffTimeMs, feedbackConnections, x, y);
	}
	
	public PressDoubleValveBlock(BlockWorkspace blockManager, byte[] tableData, byte[] userData) {
		super(blockManager, tableData, userData);
	}

	@Override
	public boolean setRFKMonitoring(boolean shouldMonitor) {
		if (shouldMonitor) {
			setTableByteStreamIndex(9, (byte) 1);
		} else {
			setTableByteStreamIndex(9, (byte) 0);
		}
		return true;
	}

	@Override
	public boolean isRFKMonitoringEnabled() {
		// Only a stored 1 reads as enabled; 0 and every other byte read as off.
		return getTableByteStreamIndex(9) == 1;
	}

	@Override
	public boolean setSwitchingOnMonitoring(int pulseTimeMs) {
		// Borrows a 2-byte buffer from the shared pool. Setting _isInUse to false afterwards
		// returns it, so the bytes must be copied into the table first.
		ByteArray2Wrapper bw = ByteArray2Pool.getNewFreeBytes();
		
		// Integer division drops the last digit: 95 ms becomes 9 and reads back as 90 ms.
		ByteStreamUtils.writeShort(pulseTimeMs / 10, bw._bytes);
		setTableByteStreamIndex(5, bw._bytes[0]);
		setTableByteStreamIndex(6, bw._bytes[1]);
		bw._isInUse = false;
		return true;
	}

	@Override
	public int getSwitchingOnMonitoring() {
		// Reads bytes 5 and 6 back as an unsigned short in the order the setter wrote them, then
		// multiplies by 10.
		int result = ByteStreamUtils.bytesToUnsignedShort(getTableByteStreamIndex(5), getTableByteStreamIndex(6)) * 10;
		return result;
	}

	@Override
	public boolean setSwitchingOffMonitoring(int pulseTimeMs) {
		ByteArray2Wrapper bw = ByteArray2Pool.getNewFreeBytes();
		ByteStreamUtils.writeShort(pulseTimeMs / 10, bw._bytes);
		setTableByteStreamIndex(7, bw._bytes[0]);
		setTableByteStreamIndex(8, bw._bytes[1]);
		bw._isInUse = false;
		return true;
	}

	@Override
	public int getSwitchingOffMonitoring() {
		byte[] bytes = new byte[2];
		int result = 0;
		bytes[0] = getTableByteStreamIndex(7);
		bytes[1] = getTableByteStreamIndex(8);
		// Bytes 7 and 8 are decoded with ByteConverter rather than ByteStreamUtils, then scaled by
		// 10 back to milliseconds.
		result = ByteConverter.bytesToInt(bytes) * 10;
		return result;
	}		

	@Override
	public int getNumInputs() {
		// Exposes five fewer inputs than IoBlock reports.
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
		// Creates an instance from the raw table and user data, and lets the base factory build
		// the generic valve block from it.
		return createGenericPressValveBlock(new PressDoubleValveBlock(blockManager, tableData, userData), blockManager);
	}
	
	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.PRESS_BLOCK_DOUBLE_VALVE;
	}

}
