/*
 * Maps a block's input and output ports onto two-slot entries of its table streams, so each port's
 * connection is read or written as a pair of byte or int values. Inputs start at index 5 in port
 * order, and outputs follow right after the last input pair. Every output index therefore shifts
 * with getNumInputs, which is derived from the physical input size. Getters check the port range
 * and return a fallback pair when it is out of range; setters write without a check.
 */
package com.dravera.ie.mpnoz.analog.blocks;
import com.dravera.ie.mpnoz.blocks.AbstractOutputBlock;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import java.util.List;

public abstract class IndexedIoBlock extends AbstractOutputBlock {

	protected IndexedIoBlock(BlockWorkspace blockManager, byte type, int collectorID, List<String> outputs) {
		super(blockManager,type, collectorID, outputs);
	}

	protected IndexedIoBlock(byte type, int collectorID, List<String> outputs) {
		super(type, collectorID, outputs);
	}

	protected IndexedIoBlock(BlockWorkspace blockManager, byte[] table2, byte[] table3) {
		super(blockManager, table2, table3);
	}

	@Override
	public boolean isMB1PlusBlock() {
		return true;
	}

	/**
	 * Port p uses slots 5 + 2p and 5 + 2p + 1, so input port 1 reads indices 7 and 8.
	 */
	private static final int START_INDEX_OF_INPUTS = 5;

	@Override
	public boolean withWireBreakDetection() {
		return false;
	}

	@Override
	public byte[] getByteInput(byte port) {
		int numInputs = getNumInputs();
		byte[] bytes;
		if (port >= 0 && port < numInputs) {
			bytes = new byte[2];
			bytes[0] = getTableByteStreamIndex(START_INDEX_OF_INPUTS + port * 2);
			bytes[1] = getTableByteStreamIndex(START_INDEX_OF_INPUTS + port * 2 + 1);
		} else {
			// An out-of-range port gets a new {-16, -1} pair, not NO_CONNECTION_BYTES as outputs do.
			return new byte[]{-16, -1};
		}

		return bytes;
	}

	@Override
	public int[] getIntInput(byte port) {
		int numInputs = getNumInputs();
		int[] ints;
		if (port >= 0 && port < numInputs) {
			ints = new int[2];
			ints[0] = getTableIntStreamIndex(START_INDEX_OF_INPUTS + port * 2);
			ints[1] = getTableIntStreamIndex(START_INDEX_OF_INPUTS + port * 2 + 1);
		} else {
			return new int[]{-16, -1};
		}

		return ints;
	}

	@Override
	public int getNumInputs() {
		// Subtracts 3 from the physical input size and halves it: a size of 7 gives (7 - 3) / 2 =
		// 2 inputs, and integer division makes a size of 8 also give 2.
		return (getPhysicalInputSize() - 3) / 2;
	}

	@Override
	public byte[] getByteOutput(byte port) {
		int numInputs = getNumInputs();
		int numOutputs = getNumOutputs();

		byte[] bytes;

		if (port >= 0 && port < numOutputs) {
			bytes = new byte[2];
			// Outputs begin after all input pairs: with 2 inputs, output port 1 reads indices 5 +
			// 4 + 2 = 11 and 12.
			bytes[0] = getTableByteStreamIndex(START_INDEX_OF_INPUTS + (numInputs * 2) + (port * 2));
			bytes[1] = getTableByteStreamIndex(START_INDEX_OF_INPUTS + (numInputs * 2) + (port * 2) + 1);
		} else {
			return NO_CONNECTION_BYTES;
		}

		return bytes;
	}

	@Override
	public int[] getIntOutput(byte port) {
		int numInputs = getNumInputs();
		int numOutputs = getNumOutputs();

		int[] ints;

		if (port >= 0 && port < numOutputs) {
			ints = new int[2];
			ints[0] = getTableIntStreamIndex(START_INDEX_OF_INPUTS + (numInputs * 2) + (port * 2));
			ints[1] = getTableIntStreamIndex(START_INDEX_OF_INPUTS + (numInputs * 2) + (port * 2) + 1);
		} else {
			return NO_CONNECTION_INTS;
		}

		return ints;
	}

	@Override
	public boolean setByteInput(byte port, byte byte0, byte byte1) {
		// Callers must keep port below getNumInputs, because a larger port addresses the slots
		// that getByteOutput reads for outputs.
		setTableByteStreamIndex(START_INDEX_OF_INPUTS + port * 2, byte0);
		setTableByteStreamIndex(START_INDEX_OF_INPUTS + port * 2 + 1, byte1);

		return true;
	}

	@Override
	public boolean setIntInput(int port, int byte0, int byte1) {
		setTableIntStreamIndex(START_INDEX_OF_INPUTS + port * 2, byte0);
		setTableIntStreamIndex(START_INDEX_OF_INPUTS + port * 2 + 1, byte1);

		return true;
	}

	@Override
	public boolean setByteOutput(byte port, byte byte0, byte byte1) {
		int numInputs = getNumInputs();

		// The start is written as 1 + addIfFourDigitModuleID + 3, not START_INDEX_OF_INPUTS, so it
		// lands on the slots getByteOutput reads only when addIfFourDigitModuleID is 1.
		setTableByteStreamIndex(1 + addIfFourDigitModuleID + 3 + (numInputs * 2) + (port * 2), byte0);
		setTableByteStreamIndex(1 + addIfFourDigitModuleID + 3 + (numInputs * 2) + (port * 2) + 1, byte1);

		return true;
	}

	@Override
	public boolean setIntOutput(byte port, int byte0, int byte1) {
		int numInputs = getNumInputs();

		setTableIntStreamIndex(1 + addIfFourDigitModuleID + 3 + (numInputs * 2) + (port * 2), byte0);
		setTableIntStreamIndex(1 + addIfFourDigitModuleID + 3 + (numInputs * 2) + (port * 2) + 1, byte1);

		return true;
	}

}
