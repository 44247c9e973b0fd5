/*
 * Describes a camshaft monitoring press block whose settings live in the table byte stream kept by
 * PressBlock. The dynamic cam option is stored as a pair of bytes: a flag at index 5 (0x01 on,
 * 0x00 off) and a status byte at index 18 (0x00 on, 0xFF off). isDynamicCamEnabled reads only the
 * status byte, and isInputAvailable uses it to hide input 3 when the option is off. The two
 * count-based constructors write the pair, while the stream constructor and cloneBlock keep
 * whatever bytes the given stream holds.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.DynamicCamSupport;
import com.dravera.ie.mpnoz.blocks.BlockHook;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;

public class PressMonitoringCamshaftBlock extends PressBlock
		implements DynamicCamSupport, BlockHook {
	/**
	 * Module id and table sizes are reported through the getters below.
	 */
	private static short physicalModuleId = 95;
	private static int physicalInputSize = 14;
	private static int physicalOutputSize = 6;
	
	/**
	 * Byte positions in the table stream: the dynamic cam flag and its status byte.
	 */
	private static final int dynamicCamByteIndex = 5;
	private static final int dynamicCamStatusByteIndex = 18;
	
	private static final int startIndexOfInputsMb1 = 12;
	private static final int startIndexOfOutputsMb1 = 6;
	
	private static String internalBlockName = "PRESS BLOCK MONITORING CAMSHAFT DUAL POLE";
	
	public PressMonitoringCamshaftBlock(BlockWorkspace workspace,
			boolean dynamicCamEnabled, byte physicalInputCount, int physicalOutputCount){
		super(workspace,physicalInputCount,physicalOutputCount);
		setDynamicCam(dynamicCamEnabled);
	}
	
	public PressMonitoringCamshaftBlock(boolean dynamicCamEnabled,
			byte physicalInputCount, int physicalOutputCount){
		super(physicalInputCount,physicalOutputCount);
		setDynamicCam(dynamicCamEnabled);
	}
	
	/**
	 * Rebuilds a block from saved streams; the dynamic cam bytes are taken as stored, not
	 * rewritten.
	 */
	public PressMonitoringCamshaftBlock(BlockWorkspace workspace,
			byte[] tableStream, byte[] xmlStream){
		super(workspace,tableStream,xmlStream);
	}
	
	@Override
	public boolean isMB1PlusBlock() {
		return true;
	}
	
	@Override
	public int getStartIndexOfInputsMb1() {
		return startIndexOfInputsMb1;
	}

	@Override
	public int getStartIndexOfOutputsMb1() {
		return startIndexOfOutputsMb1;
	}
	
	@Override
	public int getNumInputs() {
		return 5;
	}
	
	@Override
	public boolean setDynamicCam(boolean isDynamic) {
		// Both bytes are always written together, so the flag and status stay consistent, e.g.
		// true gives 0x01 at index 5 and 0x00 at index 18.
		if(isDynamic) {
			setTableByteStreamIndex(dynamicCamByteIndex, (byte) 0x01);
			setTableByteStreamIndex(dynamicCamStatusByteIndex, (byte) 0x00);
		} else {
			setTableByteStreamIndex(dynamicCamByteIndex, (byte) 0x00);
			setTableByteStreamIndex(dynamicCamStatusByteIndex, (byte) 0XFF);
		}
		return true;
	}

	@Override
	public boolean isDynamicCamEnabled() {
		boolean isEnabled = true;
		
		// Only a status byte reading -1 (0xFF as a signed Java byte) makes the result depend on
		// the int view of index 18, which must be neither -1 nor 0xFF; any other byte value,
		// including 0x00, counts as enabled.
		if(getTableByteStreamIndex(dynamicCamStatusByteIndex) == -1)
			isEnabled = (getTableIntStreamIndex(dynamicCamStatusByteIndex) != -1) &&
				(getTableIntStreamIndex(dynamicCamStatusByteIndex) != 0xFF);
		
		return isEnabled;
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
		PressMonitoringCamshaftBlock clone = new PressMonitoringCamshaftBlock(workspace,
				tableStream, xmlStream);
		
		return createGenericPressCamshaftBlock(clone,workspace);
	}
	
	@Override
	public boolean isInputAvailable(byte index) {
		// Input 0x03 exists only while dynamic cam is enabled; every other index is reported as
		// available.
		switch(index) {
		case 0x03:
			return isDynamicCamEnabled();
		default:
			return true;
		}
	}

	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.PRESS_BLOCK_MONITORING_CAMSHAFTS;
	}
}
