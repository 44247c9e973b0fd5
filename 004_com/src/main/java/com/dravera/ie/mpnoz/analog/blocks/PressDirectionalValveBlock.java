/*
 * Adds an MB1 press block for a directional valve on top of the TimerBlock layout and places its
 * own fields at fixed offsets of the table byte stream: switching-on monitoring at 15 to 18,
 * switching-off monitoring at 19 to 22 and the RFK monitoring flag at 23. The input count, module
 * id, physical sizes and name are fixed constants. cloneBlock wraps a stream pair in a new
 * instance and converts it with createGenericPressValveBlock.
 */
package com.dravera.ie.mpnoz.analog.blocks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.PoleType;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

public class PressDirectionalValveBlock extends TimerBlock {
	
	private static final long serialVersionUID = 6979975308429900973L;
	/**
	 * The two four-byte monitoring values and the flag sit back to back, so moving one index means
	 * moving the others to avoid overlap.
	 */
	private static final int RFK_MONITORING_INDEX = 23;
	private static final int SWITCHING_ON_MONITORING_INDEX = 15;
	private static final int SWITCHING_OFF_MONITORING_INDEX = 19;
	/**
	 * getNumInputs returns this constant whatever the connected input list holds.
	 */
	private static final int fixedInputCount = 5;
	private static short physicalModuleId = 83;
	private static int physicalInputSize = 22;
	private static int physicalOutputSize = 4;
	private static String internalBlockNameText = "PRESS_BLOCK_DIRECTION_VALVE_mB1";
	
	/**
	 * All three constructors pass their settings to TimerBlock unchanged.
	 */
	public PressDirectionalValveBlock(BlockWorkspace myBlockManager, PoleType pole, boolean reset,
			int performReset, int feedBackCntrl, List<String> connectedInputs, byte rfkMonitoring,
			int proposedRFKBlock) {
		super(myBlockManager, pole, reset, performReset, feedBackCntrl, connectedInputs, rfkMonitoring, proposedRFKBlock);
		
	}
	
	public PressDirectionalValveBlock(PoleType pole, boolean reset, int performReset, int feedBackCntrl,
			List<String> connectedInputs, byte rfkMonitoring, int proposedRFKBlock) {
		super(pole, reset, performReset, feedBackCntrl, connectedInputs, rfkMonitoring, proposedRFKBlock);
	}
	
	public PressDirectionalValveBlock(BlockWorkspace myBlockManager, byte[] tableByteStream, byte[] tableIntStream) {
		
		super(myBlockManager, tableByteStream, tableIntStream);
	}
	
	@Override
	public boolean setRFKMonitoring(boolean enable) {
		
		// Writes 1 or 0; the getter treats only an exact 1 as enabled, so a stream byte of 2 reads
		// as disabled.
		if (enable) {
			setTableByteStreamIndex(RFK_MONITORING_INDEX, (byte) 1);
		} else {
			setTableByteStreamIndex(RFK_MONITORING_INDEX, (byte) 0);
		}
		return true;
	}
	
	@Override
	public boolean isRFKMonitoringEnabled() {

		if (getTableByteStreamIndex(RFK_MONITORING_INDEX) == 1) {
			return true;
		} else {
			return false;
		}
	}
	
	@Override
	public boolean setSwitchingOnMonitoring(int switchingOnMonitoring) {

		// The bytes are written one at a time in big-endian order, so 1000 (0x000003E8) stores
		// 0x00, 0x00, 0x03, 0xE8 at bytes 15 to 18, and the getter reads them back from offset 15
		// with readIntAt.
		byte[] array = ByteStreamUtils.intToBytesBigEndian(switchingOnMonitoring);

		setTableByteStreamIndex(SWITCHING_ON_MONITORING_INDEX, array[0]);
		setTableByteStreamIndex(SWITCHING_ON_MONITORING_INDEX + 1, array[1]);
		setTableByteStreamIndex(SWITCHING_ON_MONITORING_INDEX + 2, array[2]);
		setTableByteStreamIndex(SWITCHING_ON_MONITORING_INDEX + 3, array[3]);
		return true;
	}
	
	@Override
	public int getSwitchingOnMonitoring() {

		return ByteStreamUtils.readIntAt(getTableByteStream(), SWITCHING_ON_MONITORING_INDEX);
	}
	
	@Override
	public boolean setSwitchingOffMonitoring(int switchingOffMonitoring){
		
		// Same scheme at bytes 19 to 22, ending just before the RFK flag at 23.
		byte[] array = ByteStreamUtils.intToBytesBigEndian(switchingOffMonitoring);

		setTableByteStreamIndex(SWITCHING_OFF_MONITORING_INDEX, array[0]);
		setTableByteStreamIndex(SWITCHING_OFF_MONITORING_INDEX + 1, array[1]);
		setTableByteStreamIndex(SWITCHING_OFF_MONITORING_INDEX + 2, array[2]);
		setTableByteStreamIndex(SWITCHING_OFF_MONITORING_INDEX + 3, array[3]);
		return true;
	}
	
	@Override
	public int getSwitchingOffMonitoring() {

		return ByteStreamUtils.readIntAt(getTableByteStream(), SWITCHING_OFF_MONITORING_INDEX);
	}
	
	@Override
	public int getNumInputs() {

		return fixedInputCount;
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

		return internalBlockNameText;
	}
	
	@Override
	public TableBlock2 cloneBlock(BlockWorkspace myBlockManager, byte[] tableByteStream, byte[] tableIntStream) {

		// Returns the generic press valve block, not an instance of this class.
		PressDirectionalValveBlock genericModel = new PressDirectionalValveBlock(myBlockManager, tableByteStream,
				tableIntStream);
		return createGenericPressValveBlock(genericModel, myBlockManager);
	}
	
	@Override
	public SafetyBlockType getBlockType() {
		
		return SafetyBlockType.PRESS_BLOCK_DIRECTIONAL_VALVE;
	}
}
