/*
 * Describes an input-side copy-module block. Its table row holds an output pair at fixed bytes 2
 * and 3, an input pair after the module ID and output area, a negation flag at byte 6 and a
 * reserve entry in the last slot. The building constructors write the negation flag and the
 * reserve entry into the rows set up by the superclass. The row-reading constructor keeps whatever
 * the stored rows already hold. The input getters and setters share one prefix formula, so reads
 * return exactly the pair the setters wrote.
 */
package com.dravera.ie.mpnoz.block;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.CopyModuleBlock;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;

import java.util.List;

public class CopyModuleOutputInputSideBlock extends CopyModuleBlock {
	
	
	protected static short physicalModuleId    = 0x3641;

	protected static int physicalInputSize = 6;
	protected static int physicalOutputSize = 2;

	/**
	 * Fixed byte index of the negation flag; unlike the input pair, it does not move with
	 * addIfFourDigitModuleID.
	 */
	private static final int negationIndex = 6;
	
	private static String internalBlockName      = "INPUT COPY MODULE OUTPUT MBO";
	
	public CopyModuleOutputInputSideBlock(final BlockWorkspace blockManager, final byte rowB, final int rowA, final List<String> outputBlockNames, final boolean negation) {
		super(blockManager, rowB, rowA, outputBlockNames);
		setNegation(negation);
		setReserveByte();
	}
	
	@Override
	public boolean supportsDelayTimeChanges() {
		return false;
	}

	public CopyModuleOutputInputSideBlock(final byte rowB, final int rowA, final List<String> outputBlockNames, final boolean negation) {
		super(rowB, rowA, outputBlockNames);
		setNegation(negation);
		setReserveByte();
	}

	public void setNegation(final boolean negation) {
		// Stored as 1 or 0; isNegated treats any byte other than 1, such as an odd value read from
		// a row, as not negated.
		setTableByteStreamIndex(negationIndex, negation?(byte)1:(byte)0);
	}

	@Override
	public boolean isNegated() {
		if (getTableByteStream()[negationIndex] == 1)
			return true;

		return false;
	}

	/**
	 * sets the byte as empty
	 */
	private void setReserveByte() {
		// The last slot of the stream is the reserve entry, marked empty with 0xFF in the byte
		// stream and -1 at the same index of the int stream.
		int index = getTableByteStreamLength() - 1;
		setTableByteStreamIndex(index, (byte) 0xFF);
		setTableIntStreamIndex(index, -1);
	}
	
	public CopyModuleOutputInputSideBlock(final BlockWorkspace blockManager, final byte[] blockTableByteRow, final byte[] blockTableIntRow) {
		super(blockManager, blockTableByteRow, blockTableIntRow);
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
	public TableBlock2 cloneBlock(final BlockWorkspace blockManager, final byte[] blockTableByteRow, final byte[] blockTableIntRow)
	{
		// Built from the given rows, so the clone takes its negation flag and reserve entry from
		// those rows rather than resetting them.
		return createGenericCopyModuleInputBlock(new CopyModuleOutputInputSideBlock(blockManager, blockTableByteRow, blockTableIntRow), blockManager);
	}

	@Override
	public byte[] getByteOutput() {
		byte[] out = new byte[2];
		int prefix = 2;

		out[0] = getTableByteStreamIndex(prefix);
		out[1] = getTableByteStreamIndex(prefix + 1);

		return out;
	}

	@Override
	public int[] getIntOutput(final byte modPos) {
		int[] out = new int[2];
		int prefix = 2;

		out[0] = getTableIntStreamIndex(prefix);
		out[1] = getTableIntStreamIndex(prefix + 1);

		return out;
	}
	//inputside
	@Override
	public byte[] getByteInput() {
		byte[] out = new byte[2];
		// Skips the leading byte, the optional extra ID byte and the two-byte output area; with
		// addIfFourDigitModuleID of 1 the prefix is 1+1+2 = 4, so the input pair sits at bytes 4
		// and 5.
		int prefix = 1 + addIfFourDigitModuleID + getPhysicalOutputSize();
		out[0] = getTableByteStreamIndex(prefix);
		out[1] = getTableByteStreamIndex(prefix + 1);
		return out;
	}

	@Override
	public int[] getIntInput(final byte modPos) {
		int[] out = new int[2];
		int prefix = 1 + addIfFourDigitModuleID + getPhysicalOutputSize();
		out[0] = getTableIntStreamIndex(prefix);
		out[1] = getTableIntStreamIndex(prefix + 1);
		return out;
	}
	//input side
	@Override
	public void setByteInput(final byte firstByte, final byte secondByte) {
		setByteInput((byte) 0, firstByte, secondByte);
	}

	@Override
	public void setIntInput(final int firstInt, final int secondInt) {
		setIntInput(0, firstInt, secondInt);
	}

	@Override
	public boolean setByteInput(final byte ignoredIndex, final byte firstByte, final byte secondByte) {
		int prefix = 1 + addIfFourDigitModuleID + getPhysicalOutputSize();
		setTableByteStreamIndex(prefix, firstByte);
		setTableByteStreamIndex(prefix + 1, secondByte);
		return true;
	}

	@Override
	public boolean setIntInput(final int ignoredIndex, final int firstInt, final int secondInt) {
		int prefix = 1 + addIfFourDigitModuleID + getPhysicalOutputSize();
		setTableIntStreamIndex(prefix, firstInt);
		setTableIntStreamIndex(prefix + 1, secondInt);
		return true;
	}

	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.COPY_MODULE_OUTPUT_BLOCK_ON_INPUT_SIDE;
	}
}
