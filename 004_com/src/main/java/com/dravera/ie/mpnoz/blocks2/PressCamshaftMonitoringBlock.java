/*
 * Describes the camshaft-monitoring press block: its module ID, I/O sizes and name, plus a
 * dynamic-cam option kept in table byte 7. setDynamicCam writes that byte and isDynamicCamEnabled
 * reads it back. isInputAvailable uses that result to hide input 3 when the option is off, so the
 * three methods must agree on the byte and its values.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockHook;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.DynamicCamSupport;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

public class PressCamshaftMonitoringBlock extends PressBlock implements DynamicCamSupport, BlockHook {

	private static short moduleId = 0xB4;

	private static int inputSize = 5;
	
	private static int outputSize = 3;
	
	private static final int dynamicCamByte = 7;
	
	private static String blockName = "PRESS BLOCK MONITORING CAMSHAFT";
	
	public PressCamshaftMonitoringBlock(BlockWorkspace blockManager, boolean dynamicCam, byte x, int y) {
		super(blockManager, x, y);
		setDynamicCam(dynamicCam);
	}
	
	public PressCamshaftMonitoringBlock(boolean dynamicCam, byte x, int y) {
		super(x, y);
		setDynamicCam(dynamicCam);
	}
	
	public PressCamshaftMonitoringBlock(BlockWorkspace blockManager, byte[] tableData, byte[] userData) {
		super(blockManager, tableData, userData);
	}

	@Override
	public boolean setDynamicCam(boolean shouldEnable) {
		if (shouldEnable) {
			setTableByteStreamIndex(dynamicCamByte, (byte) 0);			
		} else {
			setTableByteStreamIndex(dynamicCamByte, (byte) 0xFF);
		}
		return true;
	}

	@Override
	public boolean isDynamicCamEnabled() {
		boolean result = true;
		if (getTableByteStreamIndex(dynamicCamByte) == (byte) 0xff) {
			result = getTableIntStreamIndex(dynamicCamByte) != -1 && getTableIntStreamIndex(dynamicCamByte) != 255;
		}
		return result;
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
		return createGenericPressCamshaftBlock(new PressCamshaftMonitoringBlock(blockManager, tableData, userData), blockManager);
	}
	
	@Override
	public boolean isInputAvailable(byte inputNumber) {
		if (inputNumber == 3) {
			return isDynamicCamEnabled();
		} else {
			return true;
		}
	}
	
	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.PRESS_BLOCK_MONITORING_CAMSHAFTS;
	}

}
