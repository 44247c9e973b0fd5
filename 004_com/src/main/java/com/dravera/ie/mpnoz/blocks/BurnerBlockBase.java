/*
 * Maps the single input and single output of a burner block stream onto fixed positions in the
 * table byte stream. The output starts right after one leading byte and the optional
 * four-digit-module byte, and it uses one or two bytes depending on _supportsDoubleByteAddr; the
 * input follows the output. The overrides that take a module number ignore it and delegate to the
 * methods without one. The bounce duration occupies fixed indices 4 and 5.
 */
package com.dravera.ie.mpnoz.blocks;
import com.dravera.ie.mpnoz.core.model.blocks.BlockStream;

import com.dravera.ie.mpnoz.common.ByteArray2Pool;
import com.dravera.ie.mpnoz.common.ByteArray2Wrapper;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class BurnerBlockBase extends BlockStream
{
	protected static final Logger	LOG				= LoggerFactory.getLogger(BurnerBlockBase.class);
	/**
	 * Only read through getLongUserText in this class.
	 */
	private String _longUserText;

	public String getLongUserText() {
		return _longUserText;
	}

	/**
	 * Only this constructor writes the bounce duration, and it does so after the superclass
	 * constructor has set up the stream.
	 */
	protected BurnerBlockBase(final BlockWorkspace ws, final byte mod, final int pos, final List<String> p2, final short bounceDuration) {
		super(ws, mod, pos, p2);
		setBounceDuration(bounceDuration);
	}
		
	protected BurnerBlockBase(final BlockWorkspace blockWorkspace, final byte mod, final int pos, final List<String> p2) {
	    super(blockWorkspace, mod, pos, p2);
	}

	protected BurnerBlockBase(final BlockWorkspace ws,final  byte mod, final int pos)  {
		super(ws, mod, pos);
	}

	protected BurnerBlockBase(final byte mod, final int pos, final List<String> p2) {
		super(mod, pos, p2);
	}

	protected BurnerBlockBase(final byte mod,final int pos) {
	   super(mod, pos);
	}
	
	protected BurnerBlockBase(final BlockWorkspace blockWorkspace, final byte[] p1, final byte[] p2) {
	      super(blockWorkspace, p1, p2);
    }
	
	public abstract String getInput();

	/**
	 * The first element is the constant 0xF0, and only the second element comes from the stream.
	 */
	public byte[] getByteInput()
	{
		final byte[] bResult = new byte[2];
		// Stream layout: one leading byte, an optional byte for four-digit module IDs, the
		// outputs (two bytes each with double-byte addressing), then the input. With
		// addIfFourDigitModuleID 0 and one single-byte output, the input sits at 1 + 0 + 1 = 2.
		final int firstInputInTableStream = 1 + addIfFourDigitModuleID + getNumOutputs() * (_supportsDoubleByteAddr ? 2 : 1);
		bResult[0] = (byte) 0xF0;
		bResult[1] = getTableByteStreamIndex(firstInputInTableStream);
		return bResult;
	}

	public int[] getIntInput()
	{
		final int[] iResult = new int[2];
		final int firstInputInTableStream = 1 + addIfFourDigitModuleID + getNumOutputs() * (_supportsDoubleByteAddr ? 2 : 1);
		// The byte cast sign-extends, so the first element holds -16 as an int.
		iResult[0] = (byte) 0xF0;
		iResult[1] = getTableIntStreamIndex(firstInputInTableStream);
		return iResult;
	}

	/**
	 * In single-byte mode only one byte is stored, and the high byte is derived from whether that
	 * byte is nonzero.
	 */
	public byte[] getByteOutput()
	{
		final byte[] bResult = new byte[2];
		final int firstOutputInTableStream = 1 + addIfFourDigitModuleID;

		if (_supportsDoubleByteAddr) {
			bResult[0] = getTableByteStreamIndex(firstOutputInTableStream);
			bResult[1] = getTableByteStreamIndex(firstOutputInTableStream + 1);
		} else {
			final byte singleOutput = getTableByteStreamIndex(firstOutputInTableStream);
			bResult[0] = getHighByteForOutputFlagConnection(0, singleOutput != 0x00);
			bResult[1] = singleOutput;
		}
		return bResult;
	}

	public int[] getIntOutput()
	{
		final int[] iResult = new int[2];
		final int firstOutputInTableStream = 1 + addIfFourDigitModuleID;

		if (_supportsDoubleByteAddr) {
			iResult[0] = getTableIntStreamIndex(firstOutputInTableStream);
			iResult[1] = getTableIntStreamIndex(firstOutputInTableStream + 1);
		} else {
			final int singleOutput = getTableIntStreamIndex(firstOutputInTableStream);
			iResult[0] = getHighByteForOutputFlagConnection(0, singleOutput != 0x00);
			iResult[1] = singleOutput;
		}
		return iResult;
	}

	/**
	 * Only connectionByte2 is written, because the input slot holds a single byte in both
	 * addressing modes; connectionByte1 is ignored.
	 */
	public void setByteInput(final byte connectionByte1, final byte connectionByte2)
	{
		final int firstInputInTableStream = 1 + addIfFourDigitModuleID + getNumOutputs() * (_supportsDoubleByteAddr ? 2 : 1);
		setTableByteStreamIndex(firstInputInTableStream, connectionByte2);
	}

	/**
	 * The signal argument is ignored; only connectionByte2 is stored.
	 */
	public void setIntInput(final int signal, final int connectionByte2)
	{
		final int firstInputInTableStream = 1 + addIfFourDigitModuleID + getNumOutputs() * (_supportsDoubleByteAddr ? 2 : 1);
		setTableIntStreamIndex(firstInputInTableStream, connectionByte2);
	}

	/**
	 * In single-byte mode connectionByte1 is dropped, because getByteOutput derives the high byte
	 * again when reading.
	 */
	public void setByteOutput(final byte connectionByte1, final byte connectionByte2)
	{
		final int firstOutputInTableStream = 1 + addIfFourDigitModuleID;
		if (_supportsDoubleByteAddr) {
			setTableByteStreamIndex(firstOutputInTableStream, connectionByte1);
			setTableByteStreamIndex(firstOutputInTableStream + 1, connectionByte2);
		} else {
			setTableByteStreamIndex(0 + firstOutputInTableStream, connectionByte2);
		}
	}

	public void setIntOutput(final int connectionByte1, final int connectionByte2)
	{
		final int firstOutputInTableStream = 1 + addIfFourDigitModuleID;
		if (_supportsDoubleByteAddr) {
			setTableIntStreamIndex(firstOutputInTableStream, connectionByte1);
			setTableIntStreamIndex(firstOutputInTableStream + 1, connectionByte2);
		} else {
			setTableIntStreamIndex(0 + firstOutputInTableStream, connectionByte2);
		}
	}

	/**
	 * lAddr lands in the ignored first parameter of setByteInput, so connectionByte1 is the byte
	 * that gets stored.
	 */
	@Override
	public boolean setByteInput(final byte modNr, final byte lAddr, final byte connectionByte1)
	{
		setByteInput(lAddr, connectionByte1);
		return true;
	}

	@Override
	public boolean setByteOutput(final byte modNr, final byte connectionByte1, final byte connectionByte2)
	{
		setByteOutput(connectionByte1, connectionByte2);
		return true;
	}

	/**
	 * The signal is passed as the first output value, so it is stored only in double-byte mode.
	 */
	@Override
	public boolean setIntOutput(final byte modNr, final int signal, final int connectionByte2)
	{
		setIntOutput(signal, connectionByte2);
		return true;
	}

	@Override
	public byte[] getByteOutput(final byte modNr)
	{
		return getByteOutput();
	}

	@Override
	public int[] getIntOutput(final byte modNr)
	{
		return getIntOutput();
	}

	@Override
	public byte[] getByteInput(final byte modNr)
	{
		return getByteInput();
	}

	/**
	 * Fixed at one input and one output, which the index formulas rely on: the input sits one or
	 * two bytes after the output.
	 */
	@Override
	public int getNumInputs() 		{
		return 1;
	}

	@Override
	public int getNumOutputs() 	{
		return 1;
	}

	@Override
	public boolean setIntInput(final int modNr, final int signal, final int connectionByte2)
	{
		setIntInput(signal, connectionByte2);
		return true;
	}

	@Override
	public int[] getIntInput(final byte modNr)
	{
		return getIntInput();
	}


	/**
	 * The short is written into a pooled buffer and its two bytes are copied to indices 4 and 5 in
	 * buffer order. getBounceDuration reads them back in the same order.
	 */
	public void setBounceDuration(final short bounceDuration)
	{
		// In this block, the bounce duration is split over two bytes.
		final int firstInput = 4;
		final ByteArray2Wrapper freeBytes = ByteArray2Pool.getNewFreeBytes();
		ByteStreamUtils.writeShort(bounceDuration, freeBytes._bytes);
		setTableByteStreamIndex(firstInput, freeBytes._bytes[0]);
		setTableByteStreamIndex(firstInput+1, freeBytes._bytes[1]);
		// Direct access to the array means we need to set this as no longer in use manually
		freeBytes._isInUse = false;
	}

	@Override
	public short getBounceDuration()
	{
		final int firstInput = 4;
		// Read as an unsigned value and cast back to short, so any short written by
		// setBounceDuration comes back unchanged.
		return (short)ByteStreamUtils.bytesToUnsignedShort(getTableByteStreamIndex(firstInput), getTableByteStreamIndex(firstInput+1));
	}

	/**
	 * Both flags are fixed to false for this block type.
	 */
	public boolean isNegated()
	{
		return false;
	}


	public boolean isLOOPStartUpSet()
	{
		return false;
	}


}
