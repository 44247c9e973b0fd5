package com.dravera.ie.mpnoz.blocks;

/**
 * Shifts I/O values by a fixed adjustment when converting to and from the bytestream.
 */
public class BytestreamAdjuster implements ByteStreamConverter
{

	private final int adjustment;

	public BytestreamAdjuster(int adjustment)
	{
		this.adjustment = adjustment;
	}

	@Override
	public byte toBytestream(byte mpnozValue)
	{
		// The byte versions wrap around. With adjustment 1, 5 goes out as 4 and comes back as 5,
		// and -128 goes out as 127 and comes back as -128.
		return (byte) (mpnozValue - this.adjustment);
	}

	@Override
	public byte fromBytestream(byte bytestreamValue)
	{
		return (byte) (bytestreamValue + this.adjustment);
	}

	@Override
	public int toBytestream(int mpnozValue)
	{
		// The int versions do not wrap within byte range; 200 with adjustment 1 goes out as 199.
		return mpnozValue - this.adjustment;
	}

	@Override
	public int fromBytestream(int bytestreamValue)
	{
		return bytestreamValue + this.adjustment;
	}

}
