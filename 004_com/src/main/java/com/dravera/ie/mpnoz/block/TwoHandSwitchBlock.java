/*
 * Models an abstract two-hand switch block whose inputs are handled as pairs of stream entries,
 * and whose startup test is reported as off. The number of input pairs is half the physical input
 * size, and the last pair serves as the deactivation input. Newly built blocks reset that pair to
 * unused, while blocks rebuilt from stored rows keep what they had. Deactivation counts as on
 * while that pair is connected, and the reported input count drops by one when it is free. The
 * indexed getters read the pair at a given index from after the leading entry, the optional module
 * ID entry and the output slots.
 */
package com.dravera.ie.mpnoz.block;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.AbstractSwitchBlock;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;

import java.util.List;

public abstract class TwoHandSwitchBlock extends AbstractSwitchBlock {

	public TwoHandSwitchBlock(final BlockWorkspace blockManager, final byte columnIndex, final int rowIndex,
			final List<String> outputBlockNames) {
		super(blockManager, columnIndex, rowIndex, outputBlockNames);

		// New blocks start with the deactivation input unused; the row-based constructor skips
		// this, so a stored connection survives.
		setDefaultDeactivation();
	}

	public TwoHandSwitchBlock(final byte columnIndex, final int rowIndex, final List<String> outputBlockNames) {
		super(columnIndex, rowIndex, outputBlockNames);
		setDefaultDeactivation();
	}

	public TwoHandSwitchBlock(final BlockWorkspace blockManager, final byte[] blockTableByteRow,
			final byte[] blockTableIntRow) {
		super(blockManager, blockTableByteRow, blockTableIntRow);
	}

	@Override
	public SafetyBlockType getBlockType() {
		return SafetyBlockType.TWO_HAND_SWITCH;
	}

	@Override
	public boolean isStartupTestOn() {
		return false;
	}

	@Override
	public boolean isDeactivationOn() {
		// The deactivation input counts as on whenever isInputFree reports its pair, the last one,
		// as taken.
		if (isInputFree(getDeactivationInputIndex())) {
			return false;
		} else {
			return true;
		}
	}

	@Override
	public int getNumInputs() {
		int nInputs = getPhysicalInputSize() / 2;

		// check if there are correct deactivation connections
		if ((getTableByteStream() != null) && !isDeactivationOn()) {
			nInputs--;
		}

		return nInputs;
	}

	private byte getDeactivationInputIndex() {
		// The last input pair, so a physical input size of 6 gives index 2; a size of 0 or 1 gives
		// -1.
		return (byte) ((getPhysicalInputSize() / 2) - 1);
	}

	/**
	 * Set the last input to the default setting (unused).
	 */
	public void setDefaultDeactivation() {
		resetByteInput(getDeactivationInputIndex());
	}

	/**
	 * Returns the two byte array that is located at 'index'
	 * 
	 * @param index
	 * @return byte[2]
	 */
	@Override
	public byte[] getByteInput(final byte index) {
		byte[] inputBytes = new byte[2];

		int physicalInputSize = getPhysicalInputSize() / 2;
		int physicalOutputSize = getPhysicalOutputSize();

		// index out of range
		if ((index < 0) || (index >= physicalInputSize)) {
			return NO_CONNECTION_BYTES;
		}

		// With addIfFourDigitModuleID at 0 and an output size of 2, the start is 3, so index 1
		// reads slots 3 + 2 = 5 and 6.
		int startIndex = 1 + addIfFourDigitModuleID + physicalOutputSize;
		int bias = index * 2;

		inputBytes[0] = getTableByteStreamIndex(startIndex + bias);
		inputBytes[1] = getTableByteStreamIndex(startIndex + (bias + 1));

		return inputBytes;
	}

	/**
	 * Returns the two integer array that is located at 'index'
	 * 
	 * @param index
	 * @return int[2]
	 */
	@Override
	public int[] getIntInput(final byte index) {
		int physicalInputSize = getPhysicalInputSize() / 2;
		int physicalOutputSize = getPhysicalOutputSize();

		int[] inputInts = new int[2];

		// index out of range
		if ((index < 0) || (index >= physicalInputSize)) {
			return NO_CONNECTION_INTS;
		}

		int startIndex = 1 + addIfFourDigitModuleID + physicalOutputSize;
		int bias = index * 2;

		inputInts[0] = getTableIntStreamIndex(startIndex + bias);
		inputInts[1] = getTableIntStreamIndex(startIndex + (bias + 1));

		return inputInts;
	}
}
