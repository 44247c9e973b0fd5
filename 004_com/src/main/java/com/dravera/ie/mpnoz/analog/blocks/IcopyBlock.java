/*
 * Abstract copy block with a fixed hardware shape: one input, module id 0x46, physical input size
 * 6, output size 2, automatic reset and no filter time. Its input and output channels are pairs of
 * entries in the table stream held by BlockStream. Each pair is found from a fixed offset plus two
 * entries per channel. The setters and getters use identical index arithmetic, so each getter
 * reads exactly the entries its matching setter writes.
 */
package com.dravera.ie.mpnoz.analog.blocks;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyNetBlockMarker;

import java.util.List;

public abstract class IcopyBlock extends BlockStream implements SafetyNetBlockMarker {

	private static short physicalModuleId = (short) 0x46;
	private static final int physicalOutputSize = 2;
	/**
	 * Derived as 2 + 4 = 6.
	 */
	private static final int physicalInputSize = physicalOutputSize + 4;
	/**
	 * Table index where output channel pairs begin: 2 + 4 = 6. It equals the input size in value
	 * but is used as a position.
	 */
	private static final int outputTableOffset = physicalOutputSize + 4;
	/**
	 * Input pairs start two entries after the output start, at 6 + 2 = 8, so input channel 0 uses
	 * entries 8 and 9.
	 */
	private static final int inputTableOffset = outputTableOffset + 2;
	private static String internalBlockName = "ICOPY-MB1";




	public IcopyBlock(BlockWorkspace ws, byte index, int offset, List<String> source, boolean dataFlag) {
		super(ws, index, offset, source);
	}

	public IcopyBlock(byte index, int offset, List<String> source, boolean dataFlag) {
		super(index, offset, source);
	}

	public IcopyBlock(BlockWorkspace ws, byte[] tableEntry, byte[] metaData) {
		super(ws, tableEntry, metaData);
	}


	@Override
	public MonitorMode getResetType() {
		// Fixed reset type for every instance, independent of the table contents.
		return MonitorMode.AUTOMATIC_AS;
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
	public int getNumInputs() {
		return 1;
	}

	// each channel occupies two consecutive table entries (low byte, high byte)
	@Override
	public boolean setByteInput(byte chan, byte lsB, byte hsB) {
		// Channel start is 8 + 2*chan: chan 0 writes entries 8 and 9, and chan 1 writes 10 and 11.
		// The low byte goes first, and true is returned whatever chan holds.
		int channelStartIndex = inputTableOffset+ 2*(chan);
		setTableByteStreamIndex(channelStartIndex, lsB);
		setTableByteStreamIndex(channelStartIndex+1, hsB);
		return true;
	}

	@Override
	public boolean setIntInput(int chan, int lsB, int hsB) {
		// Same layout as setByteInput, written through the int accessor; chan 0 again maps to
		// entries 8 and 9.
		int channelStartIndex = inputTableOffset+ 2*(chan);
		setTableIntStreamIndex(channelStartIndex, lsB);
		setTableIntStreamIndex(channelStartIndex+1, hsB);
		return true;
	}

	@Override
	public byte[] getByteInput(byte chan) {
		byte[] toReturn = new byte[2];
		// Result is [low, high]: element 0 comes from entry 8 + 2*chan and element 1 from the
		// entry after it.
		int channelStartIndex = inputTableOffset+ 2*(chan);
		toReturn[0] = getTableByteStreamIndex(channelStartIndex);
		toReturn[1] = getTableByteStreamIndex(channelStartIndex+1);
		return toReturn;
	}

	@Override
	public int[] getIntInput(byte chan) {
		int[] toReturn = new int[2];
		int channelStartIndex = inputTableOffset+ 2*(chan);
		toReturn[0] = getTableIntStreamIndex(channelStartIndex);
		toReturn[1] = getTableIntStreamIndex(channelStartIndex+1);
		return toReturn;
	}

	@Override
	public boolean setByteOutput(byte chan, byte lsB, byte hsB) {
		// Output start is 6 + 2*chan, so output channel 0 occupies entries 6 and 7.
		int channelStartIndex = outputTableOffset + 2*(chan);
		setTableByteStreamIndex(channelStartIndex, lsB);
		setTableByteStreamIndex(channelStartIndex+1, hsB);
		return true;
	}

	@Override
	public boolean setIntOutput(byte chan, int lsB, int hsB) {
		int channelStartIndex = outputTableOffset + 2*(chan);
		setTableIntStreamIndex(channelStartIndex, lsB);
		setTableIntStreamIndex(channelStartIndex+1, hsB);
		return true;
	}

	@Override
	public byte[] getByteOutput(byte chan) {
		byte[] toReturn = new byte[2];
		int channelStartIndex = outputTableOffset + 2*(chan);
		toReturn[0] = getTableByteStreamIndex(channelStartIndex);
		toReturn[1] = getTableByteStreamIndex(channelStartIndex+1);
		return toReturn;
	}

	@Override
	public int[] getIntOutput(byte chan) {
		int[] toReturn = new int[2];
		// Reads the same pair that setIntOutput writes, in low-then-high order.
		int channelStartIndex = outputTableOffset + 2*(chan);
		toReturn[0] = getTableIntStreamIndex(channelStartIndex);
		toReturn[1] = getTableIntStreamIndex(channelStartIndex+1);
		return toReturn;
	}

	@Override
	public boolean withFilterTime() {
		return false;
	}

}
