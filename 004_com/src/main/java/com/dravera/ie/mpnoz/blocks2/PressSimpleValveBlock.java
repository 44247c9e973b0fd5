/*
 * Configures the simple valve press block on top of IoBlock, keeping its monitoring settings in
 * the table stream. The switching-on delay sits at bytes 4-5 and the switching-off delay at 6-7,
 * both stored in units of 10 and multiplied by 10 when read back; the RFK monitoring flag is byte
 * 8. Each delay write borrows a scratch wrapper from ByteArray2Pool and releases it by clearing
 * _isInUse. Cloning goes through createGenericPressValveBlock.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.common.ByteArray2Pool;
import com.dravera.ie.mpnoz.common.ByteArray2Wrapper;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.BlockModule;
import com.dravera.ie.mpnoz.blocks.PoleType;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;

import java.util.List;

public class PressSimpleValveBlock extends IoBlock
		implements BlockModule {
	private static final long serialVersionUID = 2259283494502462934L;
	private static short physicalModuleId = 90;
	private static int physicalInputSize = 8;
	private static int physicalOutputSize = 1;
	
	private static String internalBlockName = "PRESS BLOCK SIMPLE VALVE";
	
	public PressSimpleValveBlock(BlockWorkspace workspace, PoleType poleType,
			boolean isMonitored, int delayOn, int delayOff, List<String> pinList,
			byte physicalInputCount, int physicalOutputCount) {
		super(workspace, poleType, isMonitored, delayOn, delayOff, pinList,
				physicalInputCount, physicalOutputCount);
	}
	
	public PressSimpleValveBlock(PoleType poleType, boolean isMonitored,
			int delayOn, int delayOff, List<String> pinList,
			byte physicalInputCount, int physicalOutputCount) {
		super(poleType, isMonitored, delayOn, delayOff, pinList,
				physicalInputCount, physicalOutputCount);
	}
	
	public PressSimpleValveBlock(BlockWorkspace workspace, byte[] tableStream,
			byte[] xmlStream) {
		super(workspace, tableStream, xmlStream);
	}
	
	@Override
	public boolean setRFKMonitoring(boolean isActive) {
		if(isActive) {
			// The flag is written as exactly 1 or 0, and isRFKMonitoringEnabled treats only 1 as
			// on.
			setTableByteStreamIndex(8, (byte) 1);
		} else {
			setTableByteStreamIndex(8, (byte) 0);
		}
		
		return true;
	}

	@Override
	public boolean isRFKMonitoringEnabled() {
		return getTableByteStreamIndex(8) == 1;
	}

	@Override
	public boolean setSwitchingOnMonitoring(int delay) {
		ByteArray2Wrapper oldBytes = ByteArray2Pool.getNewFreeBytes();
		
		// The delay is divided by 10 before storing, so remainders are lost, e.g. 255 stores 25
		// and reads back as 250.
		ByteStreamUtils.writeShort(delay/10, oldBytes._bytes);
		setTableByteStreamIndex(4, oldBytes._bytes[0]);
		setTableByteStreamIndex(5, oldBytes._bytes[1]);
		
		oldBytes._isInUse = false;
		
		return true;
	}

	@Override
	public int getSwitchingOnMonitoring() {
		// Read as unsigned and scaled by 10, so the result is a multiple of 10 from 0 to 655350.
		return ByteStreamUtils.bytesToUnsignedShort(getTableByteStreamIndex(4),
				getTableByteStreamIndex(5)) * 10;
	}

	@Override
	public boolean setSwitchingOffMonitoring(int delay) {
		ByteArray2Wrapper oldBytes = ByteArray2Pool.getNewFreeBytes();
		
		ByteStreamUtils.writeShort(delay/10, oldBytes._bytes);
		setTableByteStreamIndex(6, oldBytes._bytes[0]);
		setTableByteStreamIndex(7, oldBytes._bytes[1]);
		
		oldBytes._isInUse = false;
		
		return true;
	}

	@Override
	public int getSwitchingOffMonitoring() {
		return ByteStreamUtils.bytesToUnsignedShort(getTableByteStreamIndex(6),
				getTableByteStreamIndex(7)) * 10;
	}
	
	@Override
	public int getNumInputs() {
		// Reports five fewer inputs than IoBlock counts for the same configuration.
		return super.getNumInputs() - 5;
	}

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
	public TableBlock2 cloneBlock(BlockWorkspace workspace, byte[] tableStream, byte[] xmlStream) {
		PressSimpleValveBlock clone = new PressSimpleValveBlock(workspace, tableStream,
				xmlStream);
		
		return createGenericPressValveBlock(clone,workspace);
	}

	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.PRESS_BLOCK_SINGLE_VALVE;
	}

}
