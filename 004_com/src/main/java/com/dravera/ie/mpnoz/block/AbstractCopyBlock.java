package com.dravera.ie.mpnoz.block;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.common.ByteArray2Pool;
import com.dravera.ie.mpnoz.common.ByteArray2Wrapper;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.blocks.AbstractSwitchBlock;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyNetBlockMarker;

import java.util.List;

/**
 * Abstract representation of a Copy Block (module 13886).
 * <p>
 * It can be configured to inverse the incoming signal.
 * <p>
 * This Block does not have any Filter Time functionality
 */
public abstract class AbstractCopyBlock extends AbstractSwitchBlock implements SafetyNetBlockMarker {

	/**
	 * physical module ID.
	 */
	private static short moduleId = 13886;
	/**
	 * number of inputs.
	 */
	private static int inputSize = 6;
	/**
	 * number of outputs.
	 */
	private static int outputSize = 2;
	/**
	 * Internal Name of the modules.
	 */
	private static String internalName = "ICOPY-MB0";

	/**
	 * Constructor with explicit creation of AbstractSwitchBlock.
	 *
	 * @param parent          parent
	 * @param col             col
	 * @param row             row
	 * @param port            port
	 * @param negationEnabled negation enabled
	 * @param delayTime       delay time.
	 */
	public AbstractCopyBlock(final BlockWorkspace parent, final byte col, final int row, final List<String> port,
			final boolean negationEnabled, final short delayTime) {
		// super must run first. The writes below index from the end of the table stream it
		// creates.
		super(parent, col, row, port);
		setNegationByte(negationEnabled);
		setBounceDuration(delayTime);
		// The reserve slot is the last entry. It is written after negation (length - 4) and delay
		// (length - 3, length - 2) so the trailing four entries are all set.
		setReserveByte();
	}

	/**
	 * Constructor with explicit creation of AbstractSwitchBlock.
	 *
	 * @param col             col
	 * @param row             row
	 * @param port            port
	 * @param negationEnabled negation enabled
	 * @param delayTime       delay time.
	 */
	public AbstractCopyBlock(final byte col, final int row, final List<String> port, final boolean negationEnabled,
			final short delayTime) {
		super(col, row, port);
		setNegationByte(negationEnabled);
		setBounceDuration(delayTime);
		setReserveByte();
	}

	/**
	 * Negation, delay and reserve byte are not written here. They are taken as found in the given
	 * table bytes.
	 */
	public AbstractCopyBlock(final BlockWorkspace manager, final byte[] virtualBlockTable, final byte[] functionBlockBits) {
		super(manager, virtualBlockTable, functionBlockBits);
	}

	@Override
	public MonitorMode getResetType() {
		// The reset mode is fixed and cannot be configured for the copy block.
		return MonitorMode.AUTOMATIC_AS;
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
		return internalName;
	}

	@Override
	public int getNumInputs() {
		// Only one logical input is exposed, even though the physical module reports six.
		return 1;
	}

	@Override
	public boolean setByteInput(final byte line, final byte lowByte, final byte highByte) {
		// The input sits just after the outputs. With two outputs, if addIfFourDigitModuleID is 1,
		// the low byte goes to index 4 and the high byte to 5. The line argument is not used.
		final int internalByteStreamIndex = 1 + addIfFourDigitModuleID + getPhysicalOutputSize();
		setTableByteStreamIndex(internalByteStreamIndex, lowByte);
		setTableByteStreamIndex(internalByteStreamIndex + 1, highByte);
		return true;
	}

	/**
	 * Three consecutive int slots are written: highState, then lowState, then a fixed -1.
	 */
	public void setIntInput(final byte line, final int highState, final int lowState) {
		final int internalByteStreamIndex = 1 + addIfFourDigitModuleID + getPhysicalOutputSize();
		setTableIntStreamIndex(internalByteStreamIndex, highState);
		setTableIntStreamIndex(internalByteStreamIndex + 1, lowState);
		setTableIntStreamIndex(internalByteStreamIndex + 2, -1);
	}

	@Override
	public byte[] getByteInput(final byte lowByte) {
		final byte[] res = new byte[2];
		final int internalByteStreamIndex = 1 + addIfFourDigitModuleID + getPhysicalOutputSize();
		res[0] = getTableByteStreamIndex(internalByteStreamIndex);
		res[1] = getTableByteStreamIndex(internalByteStreamIndex + 1);
		return res;
	}

	@Override
	public int[] getIntInput(final byte line) {
		final int[] res = new int[2];
		final int internalByteStreamIndex = 1 + addIfFourDigitModuleID + getPhysicalOutputSize();
		res[0] = getTableIntStreamIndex(internalByteStreamIndex);
		res[1] = getTableIntStreamIndex(internalByteStreamIndex + 1);
		return res;
	}

	@Override
	public void setBounceDuration(final short delayTime) {
		// Trailing layout: negation at length - 4, delay at length - 3 and length - 2, reserve at
		// length - 1. For a length of 20 these are 16, 17/18 and 19.
		final int length = getTableByteStream().length;
		// (1) new short with delay Time
		// (2) set index length -3 and length -2 with bytes from delay time short
		final ByteArray2Wrapper fillingByteStream = ByteArray2Pool.getNewFreeBytes();
		// The pooled buffer is released only after both bytes are copied out. getBounceDuration
		// reads them back in the same order, so keep the pair aligned.
		ByteStreamUtils.writeShort(delayTime, fillingByteStream._bytes);
		setTableByteStreamIndex(length - 3, fillingByteStream._bytes[0]);
		setTableByteStreamIndex(length - 2, fillingByteStream._bytes[1]);
		fillingByteStream._isInUse = false;
	}

	@Override
	public short getBounceDuration() {
		final int length = getTableByteStream().length;
		return (short) ByteStreamUtils.bytesToUnsignedShort(getTableByteStreamIndex(length - 3),
				getTableByteStreamIndex(length - 2));
	}

	/**
	 * Sets the negation to true or false.
	 *
	 * @param negation
	 *            negation
	 */
	public void setNegationByte(final boolean negation) {
		// 0x01 means negated and 0xFF means not negated.
		setTableByteStreamIndex(getTableByteStream().length - 4, negation ? (byte) 0x01 : (byte) 0xFF);
	}

	/**
	 * Returns whether the negation is set.
	 *
	 * @return retrieves the status from bytestream.
	 */
	public boolean isNegated() {
		// Any byte other than 0x01 reads as not negated.
		return getTableByteStreamIndex(getTableByteStream().length - 4) == 0x01;
	}

	/**
	 * Sets the last figure to -1.
	 */
	private void setReserveByte() {
		final int reserveSlotIndex = getTableByteStreamLength() - 1;
		setTableByteStreamIndex(reserveSlotIndex, (byte) 0xFF);
		// The int stream gets -1 in the same slot, matching 0xFF in the byte stream.
		setTableIntStreamIndex(reserveSlotIndex, -1);
	}

	@Override
	public boolean withFilterTime() {
		// No filter time, but the stored bounce duration can still be changed.
		return false;
	}

	@Override
	public boolean supportsDelayTimeChanges() {
		return true;
	}

}
