/*
 * Static helpers for bit and byte manipulation on byte, short, int and long values: swapping
 * halves, testing single bits, clearing leading or trailing bits, joining two smaller values into
 * a larger one, and splitting values into bytes widened to non-negative shorts. The methods keep
 * no state and can be called in any order; the readUnsignedBytes and readUnsignedByte overloads
 * all pass each extracted byte through getUnsignedValue. Bit and byte indexes are range-checked
 * and rejected with PilzBitRangeException or PilzByteRangeException. Byte order differs between
 * callers: readUnsignedBytes lists the most significant byte first, while readUnsignedByte counts
 * index 0 from the least significant byte.
 */
package com.dravera.ie.common.util.dconverter;

/**
 * Static methods to convert data from byte <-> int
 */

public class DataConverter {

	/**
	 * Swaps the two bytes of a 16-bit value, e.g. 0xF1F2 becomes 0xF2F1. The masks with 0xff00 and
	 * 0xff drop the ones Java adds when a negative byte or short is widened to int, so they do not
	 * spill into the other byte.
	 */
	public static short swapBytes(final short sBytesToSwap) {
		short sTmp = 0;
		sTmp = (short) (((byte) (sBytesToSwap & 0x00ff)) << 8 & 0xff00);
		sTmp = (short) (sTmp | (((byte) (sBytesToSwap >>> 8 & 0x00ff)) & 0xff));
		return sTmp;
	}

	/**
	 * Returns a new array of the same length with each element swapped as the single-value
	 * overload does. The input array is left unchanged, an empty array yields an empty array, and
	 * a null array throws NullPointerException when its length is read.
	 */
	public static short[] swapBytes(final short[] sBytesToSwap) {
		short[] sSwappedBytes = new short[sBytesToSwap.length];
		int i = 0;
		short sTmp = 0;

		for (i = 0; i < sBytesToSwap.length; i++) {
			sTmp = (short) (((byte) (sBytesToSwap[i] & 0x00ff)) << 8 & 0xff00);
			sTmp = (short) (sTmp | (((byte) (sBytesToSwap[i] >>> 8 & 0x00ff)) & 0xff));
			sSwappedBytes[i] = sTmp;
		}
		return sSwappedBytes;
	}

	/**
	 * Bit index 0 is the least significant bit. The byte is sign-extended when widened, which is
	 * harmless because only bits 0 to 7 are tested; e.g. (byte) 0x80 with index 7 gives true.
	 * Every overload checks its range because Java takes shift counts modulo the operand width, so
	 * an unchecked index would silently test another bit.
	 */
	public static boolean bitDecode(final byte bInToSet, final int iBitIndex) {
		boolean bRetVal = false;

		if (iBitIndex >= 0 && iBitIndex <= 7) {
			bRetVal = (bInToSet & (1 << iBitIndex)) != 0;
		} else {
			throw new PilzBitRangeException("iBitIndex is out of range, BitRange must be between 0-7");
		}

		return bRetVal;
	}

	public static boolean bitDecode(final short sInToSet, final int iBitIndex) {
		boolean bRetVal = false;

		if (iBitIndex >= 0 && iBitIndex <= 15) {
			bRetVal = (sInToSet & (1 << iBitIndex)) != 0;
		} else {
			throw new PilzBitRangeException("iBitIndex is out of range, BitRange must be between 0-15");
		}

		return bRetVal;
	}

	public static boolean bitDecode(final int iInToSet, final int iBitIndex) {
		boolean bRetVal = false;

		if (iBitIndex >= 0 && iBitIndex <= 31) {
			bRetVal = (iInToSet & (1 << iBitIndex)) != 0;
		} else {
			throw new PilzBitRangeException("iBitIndex is out of range, BitRange must be between 0-31");
		}

		return bRetVal;
	}

	public static boolean bitDecode(final long lInToSet, final int iBitIndex) {
		boolean bRetVal = false;

		if (iBitIndex >= 0 && iBitIndex <= 63) {
			// The 1L literal matters: an int 1 shifted by 40 would be shifted by 8 instead, since
			// int shift counts are taken modulo 32.
			bRetVal = (lInToSet & (1L << iBitIndex)) != 0L;
		} else {
			throw new PilzBitRangeException("iBitIndex is out of range, BitRange must be between 0-63");
		}

		return bRetVal;
	}

	/**
	 * Clears the iBitsToMask most significant bits and keeps the rest. Shifting the sign-extended
	 * all-ones int right by n + 24 leaves 8 - n low ones; e.g. n = 3 gives mask 0x1F, so (byte)
	 * 0xF3 becomes 0x13, and n = 0 returns the input unchanged.
	 */
	public static byte maskFromLeft(final byte bByteToMask, final int iBitsToMask) {
		byte bRetVal = 0;

		if (iBitsToMask >= 0 && iBitsToMask <= 7) {
			// the all-ones byte is sign-extended to int before the shift
			bRetVal = (byte) ((byte) 0xff >>> (iBitsToMask + 24));
			bRetVal = (byte) (bByteToMask & bRetVal);
		} else {
			throw new PilzBitRangeException("iBits is out of range, BitRange must be between 0-7");
		}
		return bRetVal;

	}

	/**
	 * Same scheme with a 16-bit mask: the shift by n + 16 leaves 16 - n ones, e.g. n = 4 gives
	 * 0x0FFF, so (short) 0xABCD becomes 0x0BCD.
	 */
	public static short maskFromLeft(final short sShortToMask, final int iBitsToMask) {
		short sRetVal = 0;

		if (iBitsToMask >= 0 && iBitsToMask <= 15) {
			// the all-ones short is sign-extended to int before the shift
			sRetVal = (short) ((short) 0xffff >>> (iBitsToMask + 16));
			sRetVal = (short) (sShortToMask & sRetVal);
		} else {
			throw new PilzBitRangeException("iBits is out of range, BitRange must be between 0-15");
		}
		return sRetVal;
	}

	/**
	 * The range stops at 31 because an int shift by 32 acts as a shift by 0 and would clear
	 * nothing; n = 31 keeps only bit 0.
	 */
	public static int maskFromLeft(final int iIntToMask, final int iBitsToMask) {
		int iRetVal = 0;

		if (iBitsToMask >= 0 && iBitsToMask <= 31) {
			iRetVal = 0xFFFFFFFF;
			iRetVal = iRetVal >>> iBitsToMask;
			iRetVal = (iIntToMask & iRetVal);
		} else {
			throw new PilzBitRangeException("iBits is out of range, BitRange must be between 0-31");
		}
		return iRetVal;
	}

	/**
	 * Same as the int version over 64 bits; n = 63 keeps only bit 0.
	 */
	public static long maskFromLeft(final long lLongToMask, final int iBitsToMask) {
		long lRetVal = 0;

		if (iBitsToMask >= 0 && iBitsToMask <= 63) {
			lRetVal = 0xFFFFFFFFFFFFFFFFL;
			lRetVal = lRetVal >>> iBitsToMask;
			lRetVal = (lLongToMask & lRetVal);
		} else {
			throw new PilzBitRangeException("iBits is out of range, BitRange must be between 0-63");
		}
		return lRetVal;
	}

	/**
	 * Clears the iBitsToMask least significant bits. The int 0xff shifted left is truncated back
	 * to a byte, e.g. n = 3 gives 0x7F8, whose cast is 0xF8, so (byte) 0xF3 becomes (byte) 0xF0.
	 */
	public static byte maskFromRight(final byte bByteToMask, final int iBitsToMask) {
		byte bRetVal = 0;

		if (iBitsToMask >= 0 && iBitsToMask <= 7) {
			bRetVal = (byte) (0xff << iBitsToMask);
			bRetVal = (byte) (bByteToMask & bRetVal);
		} else {
			throw new PilzBitRangeException("iBits is out of range, BitRange must be between 0-7");
		}
		return bRetVal;

	}

	/**
	 * Same as the byte version with a 16-bit mask; e.g. n = 4 gives 0xFFF0 after the cast.
	 */
	public static short maskFromRight(final short sShortToMask, final int iBitsToMask) {
		short sRetVal = 0;

		if (iBitsToMask >= 0 && iBitsToMask <= 15) {
			sRetVal = (short) (0xffff << iBitsToMask);
			sRetVal = (short) (sShortToMask & sRetVal);
		} else {
			throw new PilzBitRangeException("iBits is out of range, BitRange must be between 0-15");
		}
		return sRetVal;
	}

	/**
	 * n = 0 returns the input unchanged; n = 31 keeps only the sign bit.
	 */
	public static int maskFromRight(final int iIntToMask, final int iBitsToMask) {
		int iRetVal = 0;

		if (iBitsToMask >= 0 && iBitsToMask <= 31) {
			iRetVal = 0xFFFFFFFF;
			iRetVal = iRetVal << iBitsToMask;
			iRetVal = (iIntToMask & iRetVal);
		} else {
			throw new PilzBitRangeException("iBits is out of range, BitRange must be between 0-31");
		}
		return iRetVal;
	}

	public static long maskFromRight(final long lLongToMask, final int iBitsToMask) {
		long lRetVal = 0;

		if (iBitsToMask >= 0 && iBitsToMask <= 63) {
			lRetVal = 0xFFFFFFFFFFFFFFFFL;
			lRetVal = lRetVal << iBitsToMask;
			lRetVal = (lLongToMask & lRetVal);
		} else {
			throw new PilzBitRangeException("iBits is out of range, BitRange must be between 0-63");
		}
		return lRetVal;
	}

	/**
	 * Swaps the two 16-bit halves of an int, e.g. 0x1234ABCD becomes 0xABCD1234.
	 */
	public static int swapDWords(final int iToSwap) {
		int iSwapped = 0;
		// The short cast sign-extends the low half, e.g. 0xABCD becomes 0xFFFFABCD, but the left
		// shift by 16 pushes those extra ones out.
		int sPart1 = (short) (iToSwap & 0xffff);

		sPart1 <<= 16;
		sPart1 &= 0xffff0000;

		// The cast to short sign-extends again, so the following mask with 0xffff is what stops a
		// high half such as 0xABCD from filling the upper bits with ones.
		int sPart2 = (short) (iToSwap >>> 16 & 0x0000ffff);
		sPart2 &= 0xffff;

		iSwapped = sPart1 | sPart2;

		return iSwapped;

	}

	/**
	 * Swaps the two 32-bit halves of a long, e.g. 0x1111222233334444L becomes 0x3333444411112222L;
	 * the unsigned shift keeps the old upper half from being sign-extended.
	 */
	public static long swapDoubleDWords(final long lToSwap) {

		long lSwapped = 0;
		long iPart1 = (lToSwap & 0xffffffffL) << 32;
		iPart1 &= 0xffffffff00000000L;

		long iPart2 = lToSwap >>> 32 & 0x00000000FFFFFFFFL;
		iPart2 &= 0xffffffffL;

		lSwapped = iPart1 | iPart2;

		return lSwapped;
	}

	/**
	 * Joins two bytes into a word with bHighOrder in bits 8 to 15. Masking the low byte with
	 * 0x00ff is required: without it (byte) 0xF4 would widen to 0xFFFFFFF4 and overwrite the high
	 * byte, while with it 0x12 and 0xF4 give 0x12F4.
	 */
	public static short assembleWord(final byte bHighOrder, final byte bLowOrder) {
		return (short) ((bHighOrder << 8 & 0xff00) | (bLowOrder & 0x00ff));
	}

	/**
	 * Joins two shorts into an int, e.g. 0x1234 and (short) 0xABCD give 0x1234ABCD; the 0x0000ffff
	 * mask again stops the low half's sign extension.
	 */
	public static int assembleDoubleDWord(final short sHighOrder, final short sLowOrder) {
		return ((sHighOrder << 16 & 0xffff0000) | (sLowOrder & 0x0000ffff));
	}

	/**
	 * 
	 * @param sByteData
	 *            sByteData data memory to be read in
	 * @return short [] An array containing sequential unsigned bytes from the
	 *         sByteData param, e.g. if sByteData == 0xF1F2 then shortArray =
	 *         (short) 0x00F1, (short) 0x00F2
	 */

	public static short[] readUnsignedBytes(final short sByteData) {
		short[] sUnSignedBytes = new short[2];
		byte[] bSigned = new byte[2];

		// Index 0 receives the most significant byte; each cast keeps only the low 8 bits of the
		// shifted value.
		bSigned[0] = (byte) (sByteData >>> 8);
		bSigned[1] = (byte) (sByteData);

		for (int i = 0; i < bSigned.length; i++) {
			sUnSignedBytes[i] = getUnsignedValue(bSigned[i]);
		}

		return sUnSignedBytes;
	}

	/**
	 * 
	 * @param iByteData
	 *            iByteData data memory to be read in
	 * @return short [] An array containing sequential unsigned bytes from the
	 *         iByteData param, e.g. if iByteData == 0xF1F2F3F4 then shortArray =
	 *         (short) 0x00F1, (short) 0x00F2, (short) 0x00F3, (short) 0x00F4
	 *
	 */

	public static short[] readUnsignedBytes(final int iByteData) {

		short[] sUnSignedBytes = new short[4];
		byte[] bSigned = new byte[4];

		bSigned[0] = (byte) (iByteData >>> 24);
		bSigned[1] = (byte) (iByteData >>> 16);
		bSigned[2] = (byte) (iByteData >>> 8);
		bSigned[3] = (byte) (iByteData);

		for (int i = 0; i < bSigned.length; i++) {
			sUnSignedBytes[i] = getUnsignedValue(bSigned[i]);
		}

		return sUnSignedBytes;
	}

	/**
	 * 
	 * @param lByteData
	 *            lByteData data memory to be read in
	 * @return short [] An array containing the eight sequential unsigned bytes
	 *         from the lByteData param, most significant byte first, e.g. if
	 *         lByteData == 0xF1F2F3F4F5F6F7F8 then shortArray = (short) 0x00F1,
	 *         (short) 0x00F2, ..., (short) 0x00F8
	 *
	 */

	public static short[] readUnsignedBytes(final long lByteData) {
		short[] sUnSignedBytes = new short[8];
		byte[] bSigned = new byte[8];

		bSigned[0] = (byte) (lByteData >>> 56);
		bSigned[1] = (byte) (lByteData >>> 48);
		bSigned[2] = (byte) (lByteData >>> 40);
		bSigned[3] = (byte) (lByteData >>> 32);

		bSigned[4] = (byte) (lByteData >>> 24);
		bSigned[5] = (byte) (lByteData >>> 16);
		bSigned[6] = (byte) (lByteData >>> 8);
		bSigned[7] = (byte) (lByteData);

		for (int i = 0; i < bSigned.length; i++) {
			sUnSignedBytes[i] = getUnsignedValue(bSigned[i]);
		}

		return sUnSignedBytes;
	}

	/**
	 * Unlike readUnsignedBytes, index 0 selects the least significant byte here, e.g. (short)
	 * 0xF1F2 with index 0 gives 0xF2 and with index 1 gives 0xF1.
	 */
	public static short readUnsignedByte(final short iByteData, final int iByteIndex) {
		short sUnsignedByte = 0;
		byte bSigned;
		if (iByteIndex >= 0 && iByteIndex <= 1) {
			bSigned = (byte) (iByteData >>> iByteIndex * 8);
			sUnsignedByte = getUnsignedValue(bSigned);
		} else {
			throw new PilzByteRangeException("iByteIndex is out of range, ByteRange must be either 0 or 1");
		}

		return sUnsignedByte;

	}

	/**
	 * Index 0 is the least significant byte: 0xF1F2F3F4 with index 0 gives 0xF4 (244), whereas
	 * readUnsignedBytes puts 0xF1 first.
	 */
	public static short readUnsignedByte(final int iByteData, final int iByteIndex) {
		short sUnsignedByte = 0;
		byte bSigned;
		if (iByteIndex >= 0 && iByteIndex <= 3) {
			bSigned = (byte) (iByteData >>> iByteIndex * 8);
			sUnsignedByte = getUnsignedValue(bSigned);
		} else {
			throw new PilzByteRangeException("iByteIndex is out of range, ByteRange must be between 0-3");
		}

		return sUnsignedByte;

	}

	/**
	 * The shift runs from 0 to 56 bits; an index of 8 is rejected rather than wrapping, since a
	 * long shift by 64 would act as a shift by 0.
	 */
	public static short readUnsignedByte(final long lByteData, final int iByteIndex) {
		short sUnsignedByte = 0;
		byte bSigned;
		if (iByteIndex >= 0 && iByteIndex <= 7) {
			bSigned = (byte) (lByteData >>> iByteIndex * 8);
			sUnsignedByte = getUnsignedValue(bSigned);
		} else {
			throw new PilzByteRangeException("iByteIndex is out of range, ByteRange must be between 0-7");
		}

		return sUnsignedByte;

	}

	/**
	 * Widens a byte to its unsigned value 0 to 255 in a short: the cast sign-extends, e.g. (byte)
	 * 0xF1 is -15 and becomes 0xFFF1, and the 0xFF mask leaves 241.
	 */
	public static short getUnsignedValue(final byte bSignedValue) {
		short sUnsignedVal = 0;
		sUnsignedVal = (short) ((((short) bSignedValue) & (short) 0xFF));
		return sUnsignedVal;
	}

}
