/*
 * Adds a test-pulse suppression flag to an abstract simultaneity block by storing it in bit 7 of
 * the first byte of the bounce duration. Constructors that take a bounce duration and a
 * suppression choice apply the flag right after the base constructor runs. The other constructors
 * leave the stored duration as it is. Setting the flag reads the current duration, sets the bit
 * and writes the value back through setBounceDuration. Reading the flag checks bit 7 of the
 * second-to-last table byte.
 */
package com.dravera.ie.mpnoz.block;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.common.ByteArray2Pool;
import com.dravera.ie.mpnoz.common.ByteArray2Wrapper;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.SimultaneityBlock;

import java.util.List;

public abstract class TestPulseSuppressionBlock extends SimultaneityBlock {

	protected TestPulseSuppressionBlock(final BlockWorkspace blockManager, final byte columnIndex, final int rowIndex,
			final List<String> outputBlockNames) {
		super(blockManager, columnIndex, rowIndex, outputBlockNames);
	}

	protected TestPulseSuppressionBlock(final BlockWorkspace blockManager, final byte columnIndex, final int rowIndex,
			final List<String> outputBlockNames, final short bounceDuration, final boolean suppressTestPulses) {
		super(blockManager, columnIndex, rowIndex, outputBlockNames, bounceDuration);

		// Must follow super, because setTestPulseSuppression reads the current bounce duration and
		// writes it back with the bit added.
		setTestPulseSuppression(suppressTestPulses);
	}

	protected TestPulseSuppressionBlock(final byte columnIndex, final int rowIndex,
			final List<String> outputBlockNames) {
		super(columnIndex, rowIndex, outputBlockNames);
	}

	protected TestPulseSuppressionBlock(final byte columnIndex, final int rowIndex,
			final List<String> outputBlockNames, final short bounceDuration, final boolean suppressTestPulses) {
		super(columnIndex, rowIndex, outputBlockNames, bounceDuration);

		setTestPulseSuppression(suppressTestPulses);
	}

	protected TestPulseSuppressionBlock(final BlockWorkspace blockManager, final byte[] blockTableByteRow,
			final byte[] blockTableIntRow) {
		super(blockManager, blockTableByteRow, blockTableIntRow);
	}

	protected void setTestPulseSuppression(final boolean suppress) {
		// test pulse suppression is marked by bit 7 of the first bounce duration byte
		short bounceDuration = getBounceDuration();

		// Only true changes anything; false leaves the stored value as it is, so this call cannot
		// clear an earlier suppression.
		if (suppress) {
			ByteArray2Wrapper bares = ByteArray2Pool.getNewFreeBytes();

			ByteStreamUtils.writeShort(bounceDuration, bares._bytes);

			// Rebuilds the short from the two bytes with bit 7 set in the first; a value that
			// already carries the bit comes out unchanged.
			bounceDuration = (short) ByteStreamUtils
					.bytesToUnsignedShort(ByteStreamUtils.setBit(bares._bytes[0], (byte) 7), bares._bytes[1]);

			setBounceDuration(bounceDuration);
		}
	}

	@Override
	public boolean areTestPulsesSuppressed() {
		// Checks the second-to-last table byte, so it agrees with setTestPulseSuppression only
		// where setBounceDuration keeps its first byte in that slot.
		int index = getTableByteStream().length - 2;
		return ByteStreamUtils.isBitSet(getTableByteStreamIndex(index), (byte) 7);
	}
}
