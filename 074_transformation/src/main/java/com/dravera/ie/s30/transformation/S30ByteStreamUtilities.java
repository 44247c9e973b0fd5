/*
 * Helper routines for the project byte stream: debug dumps of byte arrays, packing a frequency
 * into one 16-bit exponent-and-base value and unpacking it into a rounded long, unsigned widening,
 * little-endian ByteBuffer creation, BCD encoding and decoding, null-aware comparison of device
 * settings, string padding, whole-file reads and single-bit tests. The methods are independent of
 * each other except for the BCD and print helpers, which call their companions. The only injected
 * state is the units conversion helper, and only formatFrequencyAsShort uses it.
 */
package com.dravera.ie.s30.transformation;

import com.dravera.ie.s30.server.common.project.model.settings.S30AbstractDeviceSettings;
import com.dravera.ie.s30.server.common.util.S30UnitsConversionUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class S30ByteStreamUtilities {

	@Autowired
    S30UnitsConversionUtil unitsConversionUtil;

	private static final Logger _logger = LoggerFactory.getLogger(S30ByteStreamUtilities.class);

	static final byte[] EMPTY_BYTES = new byte[0];

	private static final Float EDGES_FACTOR = 4.0f;

	private static String UTF_8 = "UTF-8";

	/**
	 * 2^32 and 2^16, the number of distinct values an unsigned int and an unsigned short can hold.
	 */
	public static long INTEGER_OVERFLOW = 4294967296L;
	public static long SHORT_OVERFLOW = 65536L;

	/**
	 * Packed frequency layout: the low 11 bits hold the base (0..2047) and the next 5 bits hold
	 * the exponent (0..31); the exponent is shifted left by BIT_POSITION_OFFSET_FOR_BASE.
	 */
	static final short BIT_MASK_5 = (short) 31;
	static final short SPEED_EXPONENT_MAX_VALUE = 31;
	static final short BIT_MASK_11 = (short) 2047; 
	static final short SPEED_BASE_MAX_VALUE = (short) 2047;
	static final short BIT_POSITION_OFFSET_FOR_BASE = 11;

	private void S30BytestreamUtilities() {
	}

	/**
	 * Only the first theByteStreamLength entries are read, so it must not exceed the array length;
	 * values print as signed decimals, ten per line, each line prefixed with its starting index.
	 */
	public String printByteStream(String byteStreamName, byte[] theByteStream, int theByteStreamLength) {
		StringBuffer outputBuffer = new StringBuffer();

		outputBuffer.append("**BYTESTREAM " + byteStreamName + "(L: " + theByteStreamLength + "): ");
		for (int i = 0; i < theByteStreamLength; i++) {
			if (i % 10 == 0) {
				outputBuffer.append("\n");
				outputBuffer.append(i + ": ");
				outputBuffer.append(printSpaces(i));
			}
			outputBuffer.append(theByteStream[i] + ", ");
			outputBuffer.append(printSpaces(i));
		}
		
		return outputBuffer.toString();

	}

	/**
	 * Gives 3, 2 or 1 spaces for an index below 10, below 100 or above, so the index prefixes line
	 * up roughly.
	 */
	private StringBuffer printSpaces(int i) {
		StringBuffer outputBuffer = new StringBuffer();

		int jMax;

		if (i < 10) {
			jMax = 3;
		} else if (i < 100) {
			jMax = 2;
		} else {
			jMax = 1;
		}

		for (int j = 0; j < jMax; j++) {
			outputBuffer.append(" ");
		}
		return outputBuffer;
	}

	/**
	 * Converts to mHz unless the unit is null or already "mHz", then halves until the value fits
	 * 11 bits, counting halvings as the exponent; e.g. 5000 becomes 2500 and then 1250 with
	 * exponent 2, giving (2<<11)|1250 = 5346.
	 */
	public short formatFrequencyAsShort(double frequencyToConvert, String unit, double unitConversionRate, String unitConversionType) {
		//N<<11+B extract: 5 bits for N, 11 bits for B
		// N ... speedExponent
		// B ... speedBase
		double originalFrequencyInVirtualUnit = frequencyToConvert;
		 if(unit != null && !"mHz".equals(unit)) {
			originalFrequencyInVirtualUnit = unitsConversionUtil.getSpeedInMilliHz(frequencyToConvert, unit, unitConversionRate, unitConversionType);
		}
		 //converting the frequency to 5 bit and 11 bit data
		byte speedExponent = 0;
		while (originalFrequencyInVirtualUnit > 2047) {
			originalFrequencyInVirtualUnit = originalFrequencyInVirtualUnit / 2;
			speedExponent++;
		}
		// These asserts run only with assertions enabled; otherwise the masks below keep just 5
		// exponent bits and 11 truncated base bits.
		assert (speedExponent <= SPEED_EXPONENT_MAX_VALUE);
		assert (originalFrequencyInVirtualUnit <= SPEED_BASE_MAX_VALUE);
		// convert the bit patterns to prepare the single short value

		return (short) ((speedExponent & BIT_MASK_5) << BIT_POSITION_OFFSET_FOR_BASE

				| ((short) originalFrequencyInVirtualUnit) & BIT_MASK_11);

	}

	/**
	 * Reverses formatFrequencyAsShort: when the exponent is nonzero the base is raised by one to
	 * offset halving loss, rolling over to 1024 with exponent+1 if it reaches 2048, then doubled
	 * exponent times and cut to three leading decimal digits. Example 5346: base 1250, exponent 2,
	 * becomes 1251, then 5004; the leading power is 1000, digits 5,0,0 are kept and 4 dropped, so
	 * it returns 5000.
	 */
	public Long getFrequencyFromShort(final short frequencyValue) {
		
		int[] powerOfTen = new int[10];
		powerOfTen[0] = 1;
		for (int k = 1; k <= 9; k++) {
			powerOfTen[k] = powerOfTen[k - 1] * 10;
		}
		short inputValue = frequencyValue;

		long retVal = 0L;
		byte numberOfPowerOfTen = 9;
		long valueForBatchProcessing = (inputValue & BIT_MASK_11); // get rid of five higher-order bits
		byte speedExponent = (byte) ((inputValue >>> BIT_POSITION_OFFSET_FOR_BASE) & BIT_MASK_5);
		if (speedExponent > 0) {		
			valueForBatchProcessing += 1;
			//up-rounding
			if (valueForBatchProcessing >= BIT_MASK_11 + 1) {
				valueForBatchProcessing = (BIT_MASK_11 + 1) / 2;
				speedExponent++;
			}
		}
		while (speedExponent > 0) {
			valueForBatchProcessing *= 2; // will give exact result
			speedExponent--;
		}

		// find the highest power of ten not above the value
		while (valueForBatchProcessing < powerOfTen[numberOfPowerOfTen]) {
			if (numberOfPowerOfTen > 0) {
				numberOfPowerOfTen--;
			} else {
				break;
			}
		}
		
		// keep only the three leading decimal digits
		for (byte position = numberOfPowerOfTen; position >= 0 && position >= numberOfPowerOfTen - 3; position--) {
			byte occurrences = 0;
			int bp = powerOfTen[position];
			while (valueForBatchProcessing >= bp) {
				valueForBatchProcessing -= bp;
				occurrences++;
			}

			// Four positions are scanned but only the top three add to the result; the fourth is
			// consumed and discarded.
			if (position > (numberOfPowerOfTen - 3)) {
				retVal += (bp * occurrences);
			}
		}
		return retVal;
	} 

	/**
	 * Reads the first two bytes as an unsigned little-endian 16-bit value (0x34, 0x12 gives 4660);
	 * the array needs at least two bytes.
	 */
	public int getIntFromLittleEndianBytes(byte[] integerBytes) {
		Long returnValue = (long) (convertToUnsignedInt(integerBytes[0])
				+ (convertToUnsignedInt(integerBytes[1])) * 256);
		return returnValue.intValue();
	}
	
	public int convertToUnsignedInt (byte x) {
		return Byte.toUnsignedInt(x);
	}
	
	public int convertToUnsigned (short x) {
		return Short.toUnsignedInt(x);
	}
	
	 public long convertToUnsigned(int intToCheck) {
				
		return Integer.toUnsignedLong(intToCheck);
	}
	
	/**
	 * The new buffer is zero-filled; little-endian order governs multi-byte gets and puts.
	 */
	public static ByteBuffer allocateByteBufferLE(final int arraySize) {
		final ByteBuffer bb = ByteBuffer.allocate(arraySize);
		bb.order(ByteOrder.LITTLE_ENDIAN);
		return bb;
	}

	/**
	 * The buffer is backed by the given array, so writes through it change that array.
	 */
	public ByteBuffer wrapByteBufferLE(final byte[] theProjectBytes) {
		final ByteBuffer bb = ByteBuffer.wrap(theProjectBytes);
		bb.order(ByteOrder.LITTLE_ENDIAN);
		return bb;
	}
	
	/**
	 * Converts a non-negative decimal number into its BCD representation. Example:
	 * <code>decimalToBCD(123456789)</code> yields the byte array
	 * <code>{0x89, 0x67, 0x45, 0x23, 0x01}</code>.
	 * 
	 * It does NOT prepend BCD zeros (<code>0</code>). Hence
	 * <code>decimalToBCD(0)</code> yields an empty array.
	 */
	public byte[] decimalToBCD(long num) {
		int nonZeroNibbles = 0;
		for (long rest = num; rest != 0; rest /= 10) {
			nonZeroNibbles++;
		}
		// Rounds the digit count up to whole bytes; 1234 gives {0x34, 0x12}, while five digits
		// take three bytes with the top nibble left 0.
		int nonZeroBytes = nonZeroNibbles % 2 == 0
				? nonZeroNibbles / 2
				: (nonZeroNibbles + 1) / 2;
		final byte[] bcd = new byte[nonZeroBytes];
		for (int i = 0; i < nonZeroNibbles; i++) {
			final byte digit = (byte) (num % 10);
			if (i % 2 == 0) {
				// even nibble --> "lower nibble" within a byte
				bcd[i / 2] = digit;
			} else {
				// odd nibble --> "upper nibble" within a byte
				bcd[i / 2] |= (byte) (digit << 4);
			}
			num /= 10;
		}
		return bcd;
	}

	/**
	 * Converts one @code{byte} of BCD data into a 2-digits decimal @code{String}
	 */
	public static String bcdToString(final byte bcdData) {
		final StringBuffer result = new StringBuffer();

		// The nibbles are appended as decimal numbers, so 0x42 gives "42"; the final & 0x0F clears
		// sign bits copied in when the byte is widened to an int.
		final byte upperNible = (byte) ((bcdData) & 0xF0);
		final byte lowerNible = (byte) (bcdData & 0x0F);
		result.append((byte) (upperNible >>> 4) & 0x0F);
		result.append(lowerNible);

		return result.toString();
	}

	/**
	 * Converts an array of BCD data into a decimal @code{String} (one byte
	 * corresponding to two number-digits)
	 */
	public String bcdToString(final byte[] bcdData) {
		final StringBuffer result = new StringBuffer();

		// Bytes are emitted in array order, so {0x34, 0x12} gives "3412".
		for (int j = 0; j < bcdData.length; j++) {
			result.append(bcdToString(bcdData[j]));
		}
		return result.toString();
	}

	/**
	 * Returns true only when type, value, boolValue, stringValue, units and gIndex are each both
	 * null or equal by equals; it stops at the first mismatch and needs both devices non-null.
	 */
	public static boolean shadowCompare(final S30AbstractDeviceSettings device1,
			final S30AbstractDeviceSettings device2) {
		if (!(device2.getType() != null ? device2.getType().equals(device1.getType()) : device1.getType() == null)) {
			return false;
		}
		if (!(device2.getValue() != null ? device2.getValue().equals(device1.getValue()) : device1.getValue() == null)) {
			return false;
		}
		if (!(device2.getBoolValue() != null ? device2.getBoolValue().equals(device1.getBoolValue())
				: device1.getBoolValue() == null)) {
			return false;
		}
		if (!(device2.getStringValue() != null ? device2.getStringValue().equals(device1.getStringValue())
				: device1.getStringValue() == null)) {
			return false;
		}
		if (!(device2.getUnits() != null ? device2.getUnits().equals(device1.getUnits())
				: device1.getUnits() == null)) {
			return false;
		}
		if (!(device2.getgIndex() != null ? device2.getgIndex().equals(device1.getgIndex())
				: device1.getgIndex() == null)) {
			return false;
		}
		return true;
	}

	/**
	 * Strings already of length n or longer are returned unchanged, not cut.
	 */
	public String padRight(final String s, final int n, final char padChar) {
		final StringBuilder builder = new StringBuilder(s);
		while (builder.length() < n) {
			builder.append(padChar);
		}
		return builder.toString();
	}
	
	/**
	 * Logs and returns null on any open or read failure; on success the array is sized from
	 * available() and filled with a single read call.
	 */
	public byte[] getBytesFromFile(final String fileName)  {
		InputStream is = null;
		byte[] fileBytes = EMPTY_BYTES;
		try {
			is  = new FileInputStream(new File(fileName).getAbsolutePath());
		
			fileBytes = new byte[ is.available()];
			is.read(fileBytes);
			is.close();
			
		} catch (FileNotFoundException e) {
			_logger.error(e.getMessage(), e);
			return null;
		} catch (IOException e) {
			_logger.error(e.getMessage(), e);
			return null;
		}
		return fileBytes;
	}
	
	/**
	 * Index 0 is the least significant bit; index 7 also works because both operands are
	 * sign-extended alike before the &.
	 */
	public static boolean getBitInByte(final byte theByte, final byte index) {
		final byte mask = (byte) (1 << index);
		return ((theByte & mask) == mask);
	}
}
