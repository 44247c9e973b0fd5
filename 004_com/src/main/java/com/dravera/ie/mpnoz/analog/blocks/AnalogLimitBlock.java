/*
 * Abstract analog limit block with one input and two outputs whose comparison type is stored as a
 * number in table byte 5; subclasses supply the input size and the start indexes of inputs and
 * outputs. Output 1 holding the CODE_ARRAY_01 bytes marks validation as disabled, and any other
 * content counts as enabled.
 */
package com.dravera.ie.mpnoz.analog.blocks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.blocks.BaseLogicBlock;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.model.blocks.ComparisonType;

public  abstract class AnalogLimitBlock extends BaseLogicBlock {

	
	private static String internalBlockName = "ANALOG LIMIT BLOCK MB1";
	protected static int outputSize = 4;

	protected static final int configIndex = 5;

	@Override
	public abstract int getPhysicalInputSize();

	@Override
	public abstract int getStartIndexOfInputsMb1();

	@Override
	public abstract int getStartIndexOfOutputsMb1();

	
	public AnalogLimitBlock(byte ioNumber, int ix) {
		super(ioNumber,ix);

	}

	
	public AnalogLimitBlock(
			BlockWorkspace m_ijBlkManager, 
			ComparisonType comparisonType,
			byte ioNumber, int ix) {
		
		super(m_ijBlkManager, ioNumber, ix);

		// The comparison type is written right after the superclass has set up the block, so the
		// config byte is filled from the start.
		setConfigValue(comparisonType);
	}

	/**
	 * Constructor where both configuration and output choice are made for the
	 * user.
	 */
	public AnalogLimitBlock(ComparisonType comparisonType, boolean enableValidation,byte ioNumber, int ix) {
		// Built without a workspace; disabling validation writes the marker into output 1, while
		// enabling writes nothing, so output 1 keeps whatever it already holds.
		super(ioNumber,ix);
		
		setConfigValue(comparisonType);
		setOutputValidation(enableValidation);
	}

	

	public AnalogLimitBlock(
			BlockWorkspace m_ijBlkManager, byte[] table, byte[] additionalInfo) {
		super(m_ijBlkManager, table, additionalInfo);
	}


	@Override
	public short getPhysicalModuleID() {
		
		return 108;
	}

	@Override
	public int getPhysicalOutputSize() {
		
		return outputSize;
	}

	@Override
	public String getInternalBlockName() {
		
		return internalBlockName;
	}

	@Override
	public int getNumInputs() {
		
		return 1;
	}

	@Override
	public int getNumOutputs() {
		
		return 2;
	}
	
	
	@Override
	public boolean isMB1PlusBlock() {
		return true;
	}
	
	public ComparisonType getConfigValue() {
		// The stored byte is decoded by ComparisonType.fromNumber, the reverse of comparisonNumber
		// used in setConfigValue.
		byte type = getTableByteStreamIndex(configIndex);
		return ComparisonType.fromNumber(type);
	}
	

	
	
	protected void setOutputValidation(boolean enabled) {
		// Only disabling writes anything; calling with true later leaves an earlier marker in
		// place.
		if (!enabled)
			setByteOutput((byte)1, BlockCodes.CODE_ARRAY_01[0], BlockCodes.CODE_ARRAY_01[1]);
	}
	
	protected boolean isOutputValidationEnabled() {
		// Compared null-safely, so a null output counts as different from the marker and
		// validation reads as enabled.
		return ! ByteStreamUtils.bytesEqualNullSafe(getByteOutput((byte)1), BlockCodes.CODE_ARRAY_01);
		
	}
	
	public void setConfigValue(ComparisonType comparisonType) {
		// The comparison number is narrowed to a byte, so only values that fit in a byte
		// round-trip through getConfigValue.
		final byte comparisonTypeByte = (byte)comparisonType.comparisonNumber();
		setTableByteStreamIndex(configIndex,comparisonTypeByte);
	}
	
	@Override
	public SafetyBlockType getBlockType() {
			return SafetyBlockType.ANALOG_LIMIT_BLOCK;
	}
}
