package com.dravera.ie.mpnoz.block;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.project.ByteConverter;
import com.dravera.ie.mpnoz.blocks.PoleType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.common.ByteArray2Pool;
import com.dravera.ie.mpnoz.common.ByteArray2Wrapper;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;

import java.util.List;

/**
 * Press block with four inputs. The table holds the switching-on time at indices 10 and 11, the
 * switching-off time at 12 and 13, and the RFK flag at 14, each two below the directional valve
 * layout.
 */
public class PressDoubleValveBlock extends com.dravera.ie.mpnoz.blocks2.IoBlock {

	private static final long serialVersionUID = -5195013339204839276L;
	
	/******************************** Properties ***************************************/	
	
	private static final int rfkIndex = 14;
	private static final int switchOnByte0Index = 10;
	private static final int switchOnByte1Index = 11;
	private static final int switchOffByte0Index = 12;
	private static final int switchOffByte1Index = 13;

	private static final int numInputs = 4;
	private static short moduleId = 26203;
	private static int inputSize = 13;
	private static int outputSize = 4;
	private static String blockName = "PRESS_BLOCK_DOUBLE_VALVE_mB0";
	
	/********************************* Methods ******************************************/

	/**
	 * Constructor which takes a reference to the block workspace
	 * @param blocks reference to block workspace
	 */
	public PressDoubleValveBlock(BlockWorkspace blocks, PoleType poles, boolean sync, int parentId,
			int positionX, List<String> inputNames, byte inputStartIndex0, final int categoryId) {
		super(blocks, poles, sync, parentId, positionX, inputNames, inputStartIndex0, categoryId);
	}
	
	public PressDoubleValveBlock(PoleType poles, boolean sync, int parentId,
			int positionX, List<String> inputNames, byte inputStartIndex0, final int categoryId) {
		super(poles, sync, parentId, positionX, inputNames, inputStartIndex0, categoryId);
	}


	public PressDoubleValveBlock(BlockWorkspace blocks,byte[] headerBytes,byte[] dataBytes ) {
		super(blocks,headerBytes, dataBytes);
	}
	
	@Override
	public boolean setRFKMonitoring(boolean enabled){
		// Writes exactly 1 or 0 because isRFKMonitoringEnabled compares against 1.
		if(enabled)
			setTableByteStreamIndex(rfkIndex, (byte)1);
		else
			setTableByteStreamIndex(rfkIndex, (byte)0);
		return true;
	}
	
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
		// Integer division drops the remainder, so 995 ms is stored as 99 steps and read back as
		// 990 ms.
		ByteArray2Wrapper time = ByteArray2Pool.getNewFreeBytes();
		
		ByteStreamUtils.writeShort(ms/10, time._bytes);
		setTableByteStreamIndex(switchOnByte0Index, time._bytes[0]);
		setTableByteStreamIndex(switchOnByte1Index, time._bytes[1]);
		
		// _isInUse is cleared only after both bytes are in the table, and the wrapper is not used
		// after this line.
		time._isInUse = false;
		return true;
	}

	/**
	 * Gets the maximum time for the switching on monitoring function
	 * @return time in milliseconds, in steps of ten
	 */
	@Override
	public int getSwitchingOnMonitoring(){
		// Reads back the step count written by setSwitchingOnMonitoring, so 20 stored steps give
		// 200 ms.
		return ByteStreamUtils.bytesToUnsignedShort(getTableByteStreamIndex(switchOnByte0Index), getTableByteStreamIndex(switchOnByte1Index)) * 10;
	}
	
	/**
	 * Sets the maximum time for the switching off monitoring function
	 * @param ms time in milliseconds, stored in steps of ten
	 * @return true
	 */
	@Override
	public boolean setSwitchingOffMonitoring(int ms){
		ByteArray2Wrapper time = ByteArray2Pool.getNewFreeBytes();
		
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
		// The two bytes are placed in table order, lower index first, before
		// ByteConverter.bytesToInt combines them. The step count is then multiplied by 10.
		byte[] switchOffBytes = new byte[2];
		int counter = 0;
		switchOffBytes[counter++] = getTableByteStreamIndex(switchOffByte0Index);
		switchOffBytes[counter] = getTableByteStreamIndex(switchOffByte1Index);
		
		return ByteConverter.bytesToInt(switchOffBytes) * 10;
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
	public TableBlock2 cloneBlock(BlockWorkspace manager,byte[] headerBytes,byte[] dataBytes){
		// createGenericPressValveBlock finishes the clone, and its return value is what callers
		// receive, not the raw clone.
		final PressDoubleValveBlock clone = new PressDoubleValveBlock(manager, headerBytes, dataBytes);
		
		return createGenericPressValveBlock(clone, manager);	
	}
	
	@Override
	public SafetyBlockType getBlockType(){
		return SafetyBlockType.PRESS_BLOCK_DOUBLE_VALVE;
	}

}
