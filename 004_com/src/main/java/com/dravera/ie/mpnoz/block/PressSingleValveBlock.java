package com.dravera.ie.mpnoz.block;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.PoleType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.common.ByteArray2Pool;
import com.dravera.ie.mpnoz.common.ByteArray2Wrapper;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;

import java.util.List;

/**
 * Press block with three inputs. Table indices 8 and 9 hold the switching-on time, 10 and 11 the
 * switching-off time, and 12 the RFK flag.
 */
public class PressSingleValveBlock extends com.dravera.ie.mpnoz.blocks2.IoBlock {

	private static final long serialVersionUID = 2291048648896133442L;
	
	/******************************** Properties ***************************************/
	
	private static final short moduleId = 26202;
	private static final int inputSize = 11;
	private static final int outputSize = 2;
	private static final String blockName = "PRESS_BLOCK_SIMPLE_VALVE_mB0";
	private static final int switchOnByte0Index = 8;
	private static final int switchOnByte1Index = 9;
	private static final int switchOffByte0Index = 10;
	private static final int switchOffByte1Index = 11;
	private static final int rfkIndex = 12;
	private static final int numInputs = 3;
	
	/********************************* Methods ******************************************/

	/**
	 * Constructor which takes a reference to the block workspace
	 * @param blocks reference to block workspace
	 */
	public PressSingleValveBlock(BlockWorkspace blocks, PoleType poles, boolean sync, int parentId,
			int positionX, List<String> inputNames, byte inputStartIndex0, final int categoryId) {
		super(blocks, poles, sync, parentId, positionX, inputNames, inputStartIndex0, categoryId);
	}
	
	public PressSingleValveBlock(PoleType poles, boolean sync, int parentId,
			int positionX, List<String> inputNames, byte inputStartIndex0, final int categoryId) {
		super(poles, sync, parentId, positionX, inputNames, inputStartIndex0, categoryId);
	}


	public PressSingleValveBlock(BlockWorkspace blocks,byte[] headerBytes,byte[] dataBytes ) {
		super(blocks,headerBytes, dataBytes);
	}
		
	/**
	 * Enables or disables RFK monitoring
	 * @param enabled if enabled 1 is stored, else 0
	 * @return true
	 */
	@Override
	public boolean setRFKMonitoring(boolean enabled){
		// Exactly 1 or 0 is stored to match the == 1 test in isRFKMonitoringEnabled, and any other
		// byte found there reads as disabled.
		if(enabled)
			setTableByteStreamIndex(rfkIndex, (byte)1);
		else
			setTableByteStreamIndex(rfkIndex, (byte)0);
		return true;
	}
	
	/**
	 * Checks whether RFK monitoring is enabled
	 * @return true if the stored flag is 1
	 */
	@Override
	public boolean isRFKMonitoringEnabled(){
		return (getTableByteStreamIndex(rfkIndex) == 1);
	}
	
	/**
	 * Sets the maximum time for the switching on monitoring function
	 * @param ms time in milliseconds, stored in steps of ten
	 * @return true
	 */
	@Override
	public boolean setSwitchingOnMonitoring(int ms){
		final ByteArray2Wrapper time = ByteArray2Pool.getNewFreeBytes();
		// ms is turned into 10 ms steps before writing, so both 1500 and 1507 become 150.
		ByteStreamUtils.writeShort(ms/10, time._bytes);
		setTableByteStreamIndex(switchOnByte0Index, time._bytes[0]);
		setTableByteStreamIndex(switchOnByte1Index, time._bytes[1]);
		
		// The wrapper is marked free only once both bytes have been copied into the table, and it
		// is not touched afterwards.
		time._isInUse = false;
		return true;
	}

	/**
	 * Gets the maximum time for the switching on monitoring function
	 * @return time in milliseconds, in steps of ten
	 */
	@Override
	public int getSwitchingOnMonitoring(){
		return ByteStreamUtils.bytesToUnsignedShort(getTableByteStreamIndex(switchOnByte0Index), getTableByteStreamIndex(switchOnByte1Index)) * 10;
	}
	
	/**
	 * Sets the maximum time for the switching off monitoring function
	 * @param ms time in milliseconds, stored in steps of ten
	 * @return true
	 */
	@Override
	public boolean setSwitchingOffMonitoring(int ms){
		final ByteArray2Wrapper time = ByteArray2Pool.getNewFreeBytes();
		
		ByteStreamUtils.writeShort(ms/10, time._bytes);
		setTableByteStreamIndex(switchOffByte0Index, time._bytes[0]);
		setTableByteStreamIndex(switchOffByte1Index, time._bytes[1]);
		
		time._isInUse = false;
		return true;
	}
	
	/**
	 * Gets the maximum time for the switching off monitoring function
	 * @return time in milliseconds, in steps of ten
	 */
	@Override
	public int getSwitchingOffMonitoring(){
		// This uses the same byte pair decoding as the switching-on getter, so a value set through
		// setSwitchingOffMonitoring reads back rounded down to a multiple of 10.
		return ByteStreamUtils.bytesToUnsignedShort(getTableByteStreamIndex(switchOffByte0Index), getTableByteStreamIndex(switchOffByte1Index)) * 10;
	}
		
	@Override
	public int getNumInputs() {
		return numInputs;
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
	public TableBlock2 cloneBlock(BlockWorkspace manager, byte[] headerBytes, byte[] dataBytes){
		// The returned block is the result of createGenericPressValveBlock applied to the clone.
		final PressSingleValveBlock clone = new PressSingleValveBlock(manager, headerBytes , dataBytes);
		
		return createGenericPressValveBlock(clone, manager);	
	}
	
	@Override
	public SafetyBlockType getBlockType(){
		return SafetyBlockType.PRESS_BLOCK_SINGLE_VALVE;
	}

}
