/*
 * Implements a one-input block whose settings live in a byte table stream. The bounce duration
 * sits at fixed offsets 6–7, the output pair at 8–9 and input pairs from offset 10. Each getter
 * and setter reads or writes two table bytes per channel element through the base class stream
 * accessors. The block reports fixed module data to its caller: module ID 63, input size 8, output
 * size 2, an automatic reset type and support for filter and delay-time changes.
 */
package com.dravera.ie.mpnoz.analog.blocks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.common.ByteArray2Pool;
import com.dravera.ie.mpnoz.common.ByteArray2Wrapper;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyNetBlockMarker;

import java.util.List;

public abstract class BounceBlock extends BlockStream implements SafetyNetBlockMarker {

	private static short moduleId = 63;
	/**
	 * Table layout used below: bytes 6 and 7 hold the bounce duration, output element n uses bytes
	 * 8 + 2n and 9 + 2n, and input element n uses bytes 10 + 2n and 11 + 2n.
	 */
	private static final int OUTPUT_SIZE = 2;
	private static final int OUTPUT_OFFSET = 8;
	private static final int BOUNCE_OFFSET = 6;
	private static final int INPUT_SIZE = 8;
	private static final int INPUT_OFFSET = 10;
	public static final byte ELEMENT_ID = 5;
	private static String internalBlockName = "ICOPY-MB1";

	/**
	 * The duration is written only after super returns, because setBounceDuration writes into the
	 * table stream that the base constructor sets up.
	 */
	public BounceBlock(BlockWorkspace manager, byte blockId, int bufferStartAddress, List<String> tags,
			boolean is2ndEditionPlus, short bounceTime) {
		super(manager, blockId, bufferStartAddress, tags);
		this.setBounceDuration(bounceTime);
	}

	public BounceBlock(byte blockId, int bufferStartAddress, List<String> tags, boolean is2ndEditionPlus,
			short bounceTime) {
		super(blockId, bufferStartAddress, tags);
		this.setBounceDuration(bounceTime);
	}

	/**
	 * This constructor rebuilds a block from existing streams and does not call setBounceDuration,
	 * so the duration is whatever bytes 6 and 7 of tableByte already hold.
	 */
	public BounceBlock(BlockWorkspace blockManager, byte[] tableByte, byte[] positionByte) {
		super(blockManager, tableByte, positionByte);
	}

	@Override
	public MonitorMode getResetType() {
		return MonitorMode.AUTOMATIC_AS;
	}

	@Override
	public short getPhysicalModuleID() {
		return moduleId;
	}

	@Override
	public int getPhysicalInputSize() {
		return INPUT_SIZE;
	}

	@Override
	public int getPhysicalOutputSize() {
		return OUTPUT_SIZE;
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
	public boolean setByteInput(byte element, byte i1, byte i2) {
		// With getNumInputs returning 1, the only input element is 0, which goes to bytes 10 and
		// 11; element 1 would go to bytes 12 and 13.
		setTableByteStreamIndex(INPUT_OFFSET + 2 * element, i1);
		setTableByteStreamIndex(INPUT_OFFSET + 2 * element + 1, i2);
		return true;
	}

	@Override
	public boolean setIntInput(int element, int i1, int i2) {
		setTableIntStreamIndex(INPUT_OFFSET + 2 * element, i1);
		setTableIntStreamIndex(INPUT_OFFSET + 2 * element + 1, i2);
		return true;
	}

	@Override
	public byte[] getByteInput(byte element) {
		byte b[] = new byte[2];
		b[0] = getTableByteStreamIndex(INPUT_OFFSET + 2 * element);
		b[1] = getTableByteStreamIndex(INPUT_OFFSET + 2 * element + 1);
		return b;
	}

	@Override
	public int[] getIntInput(byte element) {
		int[] a = new int[2];
		a[0] = getTableIntStreamIndex(INPUT_OFFSET + 2 * element);
		a[1] = getTableIntStreamIndex(INPUT_OFFSET + 2 * element + 1);
		return a;
	}

	@Override
	public boolean setByteOutput(byte element, byte i1, byte i2) {
		setTableByteStreamIndex(OUTPUT_OFFSET + 2 * element, i1);
		setTableByteStreamIndex(OUTPUT_OFFSET + 2 * element + 1, i2);
		return true;
	}

	@Override
	public boolean setIntOutput(byte element, int i1, int i2) {
		setTableIntStreamIndex(OUTPUT_OFFSET + 2 * element, i1);
		setTableIntStreamIndex(OUTPUT_OFFSET + 2 * element + 1, i2);
		return true;
	}

	@Override
	public byte[] getByteOutput(byte element) {
		byte b[] = new byte[2];
		b[0] = getTableByteStreamIndex(OUTPUT_OFFSET + 2 * element);
		b[1] = getTableByteStreamIndex(OUTPUT_OFFSET + 2 * element + 1);
		return b;
	}

	@Override
	public int[] getIntOutput(byte element) {
		int[] a = new int[2];
		a[0] = getTableIntStreamIndex(OUTPUT_OFFSET + 2 * element);
		a[1] = getTableIntStreamIndex(OUTPUT_OFFSET + 2 * element + 1);
		return a;
	}

	@Override
	public void setBounceDuration(short bounceDuration) {
		// Borrows a two-byte scratch buffer from the shared pool rather than allocating one; the
		// buffer is released at the end of the method.
		ByteArray2Wrapper bounceTimeByte = ByteArray2Pool.getNewFreeBytes();
		// The short is split into two bytes here, and the two bytes are copied in that order into
		// offsets 6 and 7.
		ByteStreamUtils.writeShort(bounceDuration, bounceTimeByte._bytes);
		this.setTableByteStreamIndex(BOUNCE_OFFSET, bounceTimeByte._bytes[0]);
		this.setTableByteStreamIndex(BOUNCE_OFFSET + 1, bounceTimeByte._bytes[1]);
		// Clearing the in-use flag hands the buffer back to the pool, so _bytes must not be read
		// after this line.
		bounceTimeByte._isInUse = false;
	}

	@Override
	public short getBounceDuration() {
		// The two bytes are combined as an unsigned value and then cast back to short to match the
		// type that setBounceDuration takes.
		return (short) ByteStreamUtils.bytesToUnsignedShort(this.getTableByteStreamIndex(BOUNCE_OFFSET),
				this.getTableByteStreamIndex(BOUNCE_OFFSET + 1));
	}

	@Override
	public boolean withFilterTime() {
		return true;
	}

	@Override
	public boolean supportsDelayTimeChanges() {
		return true;
	}

}
