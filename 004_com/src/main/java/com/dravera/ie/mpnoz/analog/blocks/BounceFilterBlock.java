/*
 * Models a filter block whose settings live in the byte table inherited from BlockStream: a
 * two-byte bounce duration at index 6, one output pair at index 8, and input pairs from index 10.
 * Each input and output accessor maps a pair index to the table slots base + 2 * index, with msb
 * first and lsb second, in byte or int form. The constructors that take a duration write it into
 * the table after the superclass constructor has run. The fixed getters report one input, the
 * physical sizes, the module id and the reset mode.
 */
package com.dravera.ie.mpnoz.analog.blocks;

import com.dravera.ie.mpnoz.common.ByteArray2Pool;
import com.dravera.ie.mpnoz.common.ByteArray2Wrapper;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyNetBlockMarker;

import java.util.List;

/**
 * Bounce filter block with a configurable bounce duration.
 */
public abstract class BounceFilterBlock extends BlockStream implements SafetyNetBlockMarker {
	public final static byte MODULE_CODE = 5;
	private static short PHYSICAL_MODULE_ID = (short) 0x003f;	// 63
	
	private static String blockName = "ICOPY-MB1";

	/**
	 * Byte stream index of the bounce duration bytes.
	 */
	private final static int BOUNCE_DURATION_INDEX = 6;
	/**
	 * The output pair begins directly after the duration bytes 6 and 7; getPhysicalOutputSize
	 * reports this single pair of 2 bytes.
	 */
	private static final int OUTPUT_BASE_INDEX = 8;
	/**
	 * Input pair n occupies slots 10 + 2n and 11 + 2n; for example, inIndex 1 maps to slots 12 and
	 * 13.
	 */
	private static final int INPUT_BASE_INDEX = 10;
	private static final int BYTES_PER_PAIR = 2;

	
	private final static int INPUT_SIZE = 8;
	
	public BounceFilterBlock(BlockWorkspace workspace, byte blockId, int index,
			List<String> names, boolean debounceEnabled, short debounceTime) {
		super(workspace, blockId, index, names);
		// The duration is written only after super(...) has returned, so it lands in bytes 6 and 7
		// of the table the superclass set up.
		setBounceDuration(debounceTime);
	}
	
	public BounceFilterBlock(byte blockId, int index, List<String> names, boolean debounceEnabled,
			short debounceTime) {
		super(blockId, index, names);
		setBounceDuration(debounceTime);
	}

	/**
	 * No duration is written here, so bytes 6 and 7 hold whatever the superclass constructor
	 * leaves in the table.
	 */
	public BounceFilterBlock(BlockWorkspace my_cm, byte[] my_data, byte[] unique_id) {
		super(my_cm, my_data, unique_id);
	}

	@Override
	public MonitorMode getResetType() {
		return MonitorMode.AUTOMATIC_AS;
	}

	@Override
	public short getPhysicalModuleID() {
		return PHYSICAL_MODULE_ID;
	}

	@Override
	public int getPhysicalInputSize() {
		return INPUT_SIZE;
	}

	@Override
	public int getPhysicalOutputSize() {
		return 2;
	}

	@Override
	public String getInternalBlockName() {
		return blockName;
	}

	@Override
	public int getNumInputs() {
		return 1;
	}

	@Override
	public boolean setByteInput(byte inIndex, byte msb, byte lsb) {
		// The pair index is scaled to a byte offset; for example, inIndex 0 writes msb to slot 10
		// and lsb to slot 11.
		int curInputIndex = BYTES_PER_PAIR * inIndex;
		setTableByteStreamIndex(INPUT_BASE_INDEX + curInputIndex, msb);
		setTableByteStreamIndex(INPUT_BASE_INDEX + curInputIndex + 1, lsb);
		return true;
	}

	@Override
	public boolean setIntInput(int inIndex, int msb, int lsb) {
		int curInputIndex = BYTES_PER_PAIR * inIndex;
		// Same slot layout as setByteInput, but it goes through the int-stream table accessors.
		setTableIntStreamIndex(INPUT_BASE_INDEX + curInputIndex, msb);
		setTableIntStreamIndex(INPUT_BASE_INDEX + curInputIndex + 1, lsb);	
		return true;
	}

	@Override
	public byte[] getByteInput(byte inIndex) {
		// A new two-element array is built on each call, with msb at index 0 and lsb at index 1,
		// so callers can change it without touching the table.
		byte[] inValues = new byte[BYTES_PER_PAIR];
		int curInputIndex = BYTES_PER_PAIR * inIndex;
		inValues[0] = getTableByteStreamIndex(INPUT_BASE_INDEX + curInputIndex);
		inValues[1] = getTableByteStreamIndex(INPUT_BASE_INDEX + curInputIndex + 1);
		return inValues;
	}

	@Override
	public int[] getIntInput(byte inIndex) {
		int[] intInputs = new int[BYTES_PER_PAIR];
		int curInputIndex = BYTES_PER_PAIR * inIndex;
		intInputs[0] = getTableIntStreamIndex(INPUT_BASE_INDEX + curInputIndex);
		intInputs[1] = getTableIntStreamIndex(INPUT_BASE_INDEX + curInputIndex + 1);
		return intInputs;
	}

	@Override
	public boolean setByteOutput(byte inIndex, byte msb, byte lsb) {
		int curInputIndex = BYTES_PER_PAIR * inIndex;
		setTableByteStreamIndex(OUTPUT_BASE_INDEX + curInputIndex, msb);
		setTableByteStreamIndex(OUTPUT_BASE_INDEX + curInputIndex + 1, lsb);
		return true;
	}

	@Override
	public boolean setIntOutput(byte inIndex, int msb, int lsb) {
		int curInputIndex = BYTES_PER_PAIR * inIndex;
		setTableIntStreamIndex(OUTPUT_BASE_INDEX + curInputIndex, msb);
		setTableIntStreamIndex(OUTPUT_BASE_INDEX + curInputIndex + 1, lsb);	
		return true;
	}

	@Override
	public byte[] getByteOutput(byte inIndex) {
		byte[] outputValues = new byte[BYTES_PER_PAIR];
		int curInputIndex = BYTES_PER_PAIR * inIndex;
		outputValues[0] = getTableByteStreamIndex(OUTPUT_BASE_INDEX + curInputIndex);
		outputValues[1] = getTableByteStreamIndex(OUTPUT_BASE_INDEX + curInputIndex + 1);
		return outputValues;
	}

	@Override
	public int[] getIntOutput(byte inIndex) {
		int[] outputValues = new int[BYTES_PER_PAIR];
		int curInputIndex = BYTES_PER_PAIR * inIndex;
		outputValues[0] = getTableIntStreamIndex(OUTPUT_BASE_INDEX + curInputIndex);
		outputValues[1] = getTableIntStreamIndex(OUTPUT_BASE_INDEX + curInputIndex + 1);
		return outputValues;
	}

	@Override
	public void setBounceDuration(short durationMillis) {
		// A scratch two-byte buffer is borrowed from the shared pool to convert the short into
		// bytes.
		ByteArray2Wrapper workingBytes = ByteArray2Pool.getNewFreeBytes();
		ByteStreamUtils.writeShort(durationMillis, workingBytes._bytes);
		setTableByteStreamIndex(BOUNCE_DURATION_INDEX, workingBytes._bytes[0]);
		setTableByteStreamIndex(BOUNCE_DURATION_INDEX + 1, workingBytes._bytes[1]);
		// The buffer goes back to the pool by clearing its in-use flag, which must happen only
		// after both bytes have been copied into the table.
		workingBytes._isInUse = false;
	}

	@Override
	public short getBounceDuration() {
		// The two bytes are read as an unsigned value and cast back to short, so a stored value of
		// 40000 comes back as -25536, matching the signed short that setBounceDuration accepts.
		return (short) ByteStreamUtils.bytesToUnsignedShort(getTableByteStreamIndex(BOUNCE_DURATION_INDEX), getTableByteStreamIndex(BOUNCE_DURATION_INDEX + 1)); 
	}

	/**
	 * Returns true: bounce filters support a configurable filter time.
	 */
	@Override
	public boolean withFilterTime() {
		return true;
	}

	@Override
	public boolean supportsDelayTimeChanges() {
		return true;
	}

	
	
}
