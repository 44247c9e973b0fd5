/*
 * Lays out a timer block's port connections in its table streams: input pairs from index 5, then a
 * fixed nine-slot region, then output pairs. Byte and int getters and setters turn a port number
 * into the two indices of its pair. Every output index shifts with getNumInputs and
 * TON_TOFF_PERM_SIZE. Getters return NO_CONNECTION_BYTES or NO_CONNECTION_INTS for a port outside
 * the current count, while setters write to whatever index the port yields.
 */
package com.dravera.ie.mpnoz.analog.blocks;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.PoleType;
import com.dravera.ie.mpnoz.blocks2.IoBlock;

import java.util.List;

public abstract class TimerBlock extends IoBlock {

	/**
	 * Number of table slots kept between the last input pair and the first output pair; changing
	 * it moves every output index.
	 */
	public static final int TON_TOFF_PERM_SIZE = 9;

	public TimerBlock(PoleType poleType, boolean autoAddFilterTime, int collectorID, int checkBoostTime, List<String> outputs, byte outputType, int inputoffset) {
		super(poleType, autoAddFilterTime, collectorID, checkBoostTime, outputs, outputType, inputoffset);
	}

	public TimerBlock(BlockWorkspace blockManager, PoleType poleType, boolean autoAddFilterTime, int collectorID, int checkBoostTime, List<String> outputs, byte outputType, int inputoffset) {
		super(blockManager, poleType, autoAddFilterTime, collectorID, checkBoostTime, outputs, outputType, inputoffset);
	}

	public TimerBlock(BlockWorkspace blockManager, PoleType poleType, byte type, int collectorID, List<String> outputs) {
		super(blockManager, poleType, type, collectorID, outputs);
	}

	public TimerBlock(byte type, int collectorID, PoleType polyType, List<String> outputs) {
		super(type, collectorID, polyType, outputs);
	}

	public TimerBlock(BlockWorkspace blockManager, byte[] table2, byte[] table3) {
		super(blockManager, table2, table3);
	}

	@Override
	public boolean isMB1PlusBlock() {
		return true;
	}

	@Override
	public boolean setByteOutput(byte outputPort, byte byte0, byte byte1) {
		int numInputs = getNumInputs();

		// With 2 inputs, output port 1 starts at 1 + addIfFourDigitModuleID + 3 + 4 + 9 + 2, which
		// equals the index 20 used by getByteOutput only when addIfFourDigitModuleID is 1.
		setTableByteStreamIndex(1 + addIfFourDigitModuleID + 3 // outputStartIndex
				+ numInputs * 2 + TON_TOFF_PERM_SIZE + outputPort * 2, byte0);
		setTableByteStreamIndex(1 + addIfFourDigitModuleID + 3 // outputStartIndex
				+ numInputs * 2 + TON_TOFF_PERM_SIZE + outputPort * 2 + 1, byte1);
		return true;
	}

	@Override
	public byte[] getByteOutput(byte port) {
		int numInputs = getNumInputs();
		int numOutputs = getNumOutputs();

		byte[] bytes;

		if (port >= 0 && port < numOutputs) {
			bytes = new byte[2];
			// With 2 inputs, output port 0 reads indices 5 + 4 + 9 + 0 = 18 and 19, skipping the
			// nine reserved slots.
			bytes[0] = getTableByteStreamIndex(5 + 2 * numInputs + TON_TOFF_PERM_SIZE + port * 2);
			bytes[1] = getTableByteStreamIndex(5 + 2 * numInputs + TON_TOFF_PERM_SIZE + port * 2 + 1);
		} else {
			return NO_CONNECTION_BYTES;
		}

		return bytes;
	}
	
	@Override
	public boolean setIntOutput(byte outputPort, int byte0, int byte1) {
		int numInputs = getNumInputs();

		setTableIntStreamIndex(1 + addIfFourDigitModuleID + 3 + numInputs * 2 + TON_TOFF_PERM_SIZE + outputPort * 2, byte0);
		setTableIntStreamIndex(1 + addIfFourDigitModuleID + 3 + numInputs * 2 + TON_TOFF_PERM_SIZE + outputPort * 2 + 1, byte1);
		return true;
	}

	@Override
	public int[] getIntOutput(byte port) {
		int numInputs = getNumInputs();
		int numOutputs = getNumOutputs();

		int[] ints;

		if (port >= 0 && port < numOutputs) {
			ints = new int[2];
			ints[0] = getTableIntStreamIndex(5 + 2 * numInputs + TON_TOFF_PERM_SIZE + port * 2);
			ints[1] = getTableIntStreamIndex(5 + 2 * numInputs + TON_TOFF_PERM_SIZE + port * 2 + 1);
		} else {
			return NO_CONNECTION_INTS;
		}

		return ints;
	}

	@Override
	public byte[] getByteInput(byte port) {
		int numInputs = getNumInputs();

		byte[] bytes;

		if (port >= 0 && port < numInputs) {
			bytes = new byte[2];
			bytes[0] = getTableByteStreamIndex(5 + port * 2);
			bytes[1] = getTableByteStreamIndex(5 + port * 2 + 1);
		} else {
			// Unlike IndexedIoBlock, an out-of-range input returns the NO_CONNECTION_BYTES field
			// itself, so each such call hands back the same array object.
			return NO_CONNECTION_BYTES;
		}

		return bytes;
	}
	
	@Override
	public int[] getIntInput(byte port) {
		int numInputs = getNumInputs();

		int[] ints;

		if (port >= 0 && port < numInputs) {
			ints = new int[2];
			ints[0] = getTableIntStreamIndex(5 + port * 2);
			ints[1] = getTableIntStreamIndex(5 + port * 2 + 1);
		} else {
			return NO_CONNECTION_INTS;
		}

		return ints;
	}

	@Override
	public boolean setByteInput(byte offset, byte byte0, byte byte1) {
		// Inputs get no addIfFourDigitModuleID term and no range check; an offset equal to
		// getNumInputs writes into the first of the reserved timer slots.
		setTableByteStreamIndex(5 + offset * 2 , byte0);
		setTableByteStreamIndex(5 + offset * 2 + 1, byte1);
		return true;
	}

	@Override
	public boolean setIntInput(int offset, int byte0, int byte1) {
		setTableIntStreamIndex(5 + offset * 2, byte0);
		setTableIntStreamIndex(5 + offset * 2 + 1, byte1);
		return true;
	}

}
