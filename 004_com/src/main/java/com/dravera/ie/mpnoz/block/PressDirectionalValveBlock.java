/*
 * Configures a press valve block with five inputs by reading and writing single bytes of the
 * inherited table byte stream at fixed offsets. Offset 16 holds the RFK monitoring flag. The pairs
 * 12–13 and 14–15 hold the switching on and switching off monitoring times in tens of
 * milliseconds. Setters convert through a pooled two-byte buffer, and getters rebuild the value
 * from the two stored bytes and multiply it by 10.
 */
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

public class PressDirectionalValveBlock extends com.dravera.ie.mpnoz.blocks2.IoBlock {

	private static final long serialVersionUID = 4230940861077726873L;
	
	/******************************** Properties ***************************************/	
	
	private static final int rfkIndex = 16;
	/**
	 * Offsets into the table byte stream. Each time value uses two adjacent bytes, byte 0 before
	 * byte 1.
	 */
	private static final int switchOnByte0Index = 12;
	private static final int switchOnByte1Index = 13;
	private static final int switchOffByte0Index = 14;
	private static final int switchOffByte1Index = 15;

	/**
	 * Returned by getNumInputs, separately from the physical input size of 15 below.
	 */
	private static final int numInputs = 5;
	private static short moduleId = 26204;
	private static int inputSize = 15;
	private static int outputSize = 4;
	private static String blockName = "PRESS_BLOCK_DIRECTION_VALVE_mB0";
	
	/********************************* Methods ******************************************/

	
	/**
	 * Constructor which takes a reference to the block manager
	 * @param manager reference to block manager
	 */
	public PressDirectionalValveBlock(BlockWorkspace manager, PoleType poles, boolean sync, int parentId,
			int positionX, List<String> inputNames, byte inputStartIndex0, final int categoryId) {
		super(manager, poles, sync, parentId, positionX, inputNames, inputStartIndex0, categoryId);
	}
	
	public PressDirectionalValveBlock(PoleType poles, boolean sync, int parentId,
			int positionX, List<String> inputNames, byte inputStartIndex0, final int categoryId) {
		super(poles, sync, parentId, positionX, inputNames, inputStartIndex0, categoryId);
	}

	public PressDirectionalValveBlock(BlockWorkspace blocks, byte[] headerBytes, byte[] dataBytes) {
		super(blocks,headerBytes, dataBytes);
	}
	
	@Override
	public boolean setRFKMonitoring(boolean enabled){
		// Only 0 or 1 is ever written, and the method reports true either way.
		if(enabled)
			setTableByteStreamIndex(rfkIndex, (byte)1);
		else
			setTableByteStreamIndex(rfkIndex, (byte)0);
		return true;
	}
	
	@Override
	public boolean isRFKMonitoringEnabled(){
		// Only a stored 1 counts as enabled; any other byte value, such as 2, reads as disabled.
		return (getTableByteStreamIndex(rfkIndex) == 1);
	}
	
	@Override
	public boolean setSwitchingOnMonitoring(int ms){
		ByteArray2Wrapper time = ByteArray2Pool.getNewFreeBytes();
		
		// Integer division truncates toward zero, so 1234 ms stores 123 and reads back as 1230.
		// Read as an unsigned short, the pair can give at most 65535 × 10 = 655350 ms.
		ByteStreamUtils.writeShort(ms/10, time._bytes);
		setTableByteStreamIndex(switchOnByte0Index, time._bytes[0]);
		setTableByteStreamIndex(switchOnByte1Index, time._bytes[1]);
		
		// The pooled buffer is marked free only after both of its bytes have been copied into the
		// table.
		time._isInUse = false;
		return true;
	}

	@Override
	public int getSwitchingOnMonitoring(){
		return ByteStreamUtils.bytesToUnsignedShort(getTableByteStreamIndex(switchOnByte0Index), getTableByteStreamIndex(switchOnByte1Index)) * 10;
	}
	
	@Override
	public boolean setSwitchingOffMonitoring(int ms){
		ByteArray2Wrapper time = ByteArray2Pool.getNewFreeBytes();
		
		ByteStreamUtils.writeShort(ms/10, time._bytes);
		setTableByteStreamIndex(switchOffByte0Index, time._bytes[0]);
		setTableByteStreamIndex(switchOffByte1Index, time._bytes[1]);
		
		time._isInUse = false;
		return true;
	}
	
	@Override
	public int getSwitchingOffMonitoring(){
		byte[] switchOffBytes = new byte[2];
		int counter = 0;
		switchOffBytes[counter++] = getTableByteStreamIndex(switchOffByte0Index);
		switchOffBytes[counter] = getTableByteStreamIndex(switchOffByte1Index);
		
		// The two bytes go through ByteConverter.bytesToInt, byte 0 at array index 0, and the
		// result is multiplied by 10 to give milliseconds.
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
	public TableBlock2 cloneBlock(BlockWorkspace manager, byte[] headerBytes, byte[] dataBytes){
		// The copy takes its state from the given header and data bytes, not from this instance.
		// The copy and the workspace are then passed to createGenericPressValveBlock, whose result
		// is returned.
		final PressDirectionalValveBlock clone = 
				new PressDirectionalValveBlock(manager , headerBytes, dataBytes);
		
		return createGenericPressValveBlock(clone, manager);	
	}
	
	@Override
	public SafetyBlockType getBlockType(){
		return SafetyBlockType.PRESS_BLOCK_DIRECTIONAL_VALVE;
	}

}
