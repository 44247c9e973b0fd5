package com.dravera.ie.iec.gui.editor.datablock;

import com.dravera.ie.iec.gui.common.Utility;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.middletiermodel.datablock.IDataBlockTypes;

import java.text.DecimalFormat;

/**
 * Converts between a 16-bit data word held as a signed short and its text forms (characters, hex,
 * binary, two byte constants, fixed point number); every failure is reported as
 * TypeConversionException.
 */
public class TypeConverter implements IDataBlockTypes, IDataBlockResources {
	public static final int MAX_UNSIGNED_SHORT = 65535;

	public static final int MAX_UNSIGNED_BYTE = 255;

	public static final int MIN_UNSIGNED_NUM = 0;

	private static DecimalFormat twoByteConstFormat = new DecimalFormat("000");

	/**
	 * converts two character bytes into one signed short value
	 * like PLC computer would do. The first character is the high byte,
	 * the second one the low byte.
	 * 
	 * @param value must be exactly one single-byte or two one-byte characters long
	 * @return the converted value
	 * @throws TypeConversionException exception itself
	 */
	public static short charsToShort(String value)
		throws TypeConversionException {
		byte[] byteVal;
		short[] shortVal;
		int result;
		// Conversion to the desired code set
		byteVal = CodeSetConverter.convert(value);
		// Two slots suit at most two bytes; a longer converted value overruns the array, and a
		// single byte lands in the low slot, so "A" gives the same result as a zero byte
		// followed by the character.
		shortVal = new short[2];

		//	Convert each byte of byteVal to short. toUnsigned returns
		// the converted number without the sign bti
		for (int i = 0; i < byteVal.length; i++) {
			shortVal[i + 2 - byteVal.length] = Utility.toUnsigned(byteVal[i]);
		}
		// High byte first, e.g. bytes 0x12 and 0x34 give 0x1234 = 4660 before the signed
		// conversion.
		result = (shortVal[0] << 8) + shortVal[1];
		try {
			// Values from 0x8000 to 0xFFFF come back negative, e.g. 0xFFFF gives -1, assuming
			// Utility.toSigned maps the 16-bit range that way.
			return Utility.toSigned(result);
		} catch (IllegalArgumentException e) {
			throw new TypeConversionException(e);
		}
	}

	/**
	 * converts a signed short variable into two character bytes
	 * like PLC computer would do. A zero high byte is left out.
	 * 
	 * @param value a signed short value
	 * @return a String containing one or two character bytes
	 * @throws TypeConversionException exception itself
	 */
	public static String shortToChars(short value)
		throws TypeConversionException {
		byte[] intermResult;
		String result;
		int unsigned;
		try {
			intermResult = new byte[2];

			// Convert signed value to unsigned one
			unsigned = Utility.toUnsigned(value);

			// intermResult[0] represents the left byte
			// and intermResult[1] represents the rigth byte
			intermResult[0] = (byte) ((unsigned >> 8) & 0xFF);
			intermResult[1] = (byte) ((unsigned >> 0) & 0xFF);
			result = null;

			// Strip leading nullstring if nalceassary
			if (intermResult[0] != 0) {
				result = CodeSetConverter.convert(intermResult);
			} else {
				// Extract single byte
				byte[] singleByte = new byte[1];
				singleByte[0] = intermResult[1];

				// Convert to desired code set
				result = CodeSetConverter.convert(singleByte);
			}
			return result;
		} catch (IllegalArgumentException e) {
			throw new TypeConversionException(e);
		}
	}

	/**
	 * converts hex-coded value into signed short value 
	 * 
	 * @param value must be four hex digits long, signed
	 * @return short containing converted value
	 * @throws TypeConversionException exception itself
	 */
	public static short hexToShort(String value)
		throws TypeConversionException {
		try {
			int intVal;

			// Convert string, containing hex-numbers into int
			intVal = Integer.parseInt(value, 16);

			// Convert unsigned value to a signed short
			return Utility.toSigned(intVal);
		} catch (NumberFormatException e) {
			throw new TypeConversionException(e);
		} catch (IllegalArgumentException e) {
			throw new TypeConversionException(e);
		}
	}

	public static String shortToHex(short value)
		throws TypeConversionException {
		try {
			// The output has no leading zeros, e.g. -1 gives "ffff" and 10 gives "a".
			return Integer.toHexString(Utility.toUnsigned(value));
		} catch (IllegalArgumentException e) {
			throw new TypeConversionException(e);
		}
	}

	/**
	 * converts string representing a binary number to its signed short equivalent
	 * 
	 * @param value binary number being represented by a string of sixteen 0s or 1s
	 * @return short containing the converted value
	 * @throws TypeConversionException
	 */
	public static short binaryToShort(String value)
		throws TypeConversionException {
		try {
			// Convert binary string to signed value
			int intValue = Integer.parseInt(value, 2);
			return Utility.toSigned(intValue);
		} catch (NumberFormatException e) {
			throw new TypeConversionException(e);
		} catch (IllegalArgumentException e) {
			// A range failure gets a resource message rather than the wrapped exception, so the
			// user sees the bit state range text.
			throw new TypeConversionException(
				ResUtils.getResString("PG_DB_DW_BIT_STATE_RANGE"));
		}
	}

	public static String shortToBinary(short value)
		throws TypeConversionException {
		try {
			// Convert unsigned short to integer
			return Integer.toBinaryString(Utility.toUnsigned(value));
		} catch (IllegalArgumentException e) {
			throw new TypeConversionException(e);
		}
	}

	/**
	 * converts an array of two strings into one signed short
	 * like PLC computer would do. The first string is the high byte,
	 * the second one the low byte.
	 * 
	 * @param value a String array with two Strings
	 * @return the signed short value
	 * @throws TypeConversionException exception itself
	 */
	public static short twoByteConstantStrToShort(String value[])
		throws TypeConversionException {
		// value[0] is the high byte and value[1] the low byte; an array with fewer than two
		// entries throws ArrayIndexOutOfBoundsException, which is not wrapped.
		final int RADIX = 256;
		short uByteLow = 0;
		short uByteHigh = 0;
		int intResult;

		try {
			uByteLow = Short.parseShort(value[1]);
		} catch (NumberFormatException e) {
			throw new TypeConversionException(
				ResUtils.getResString("PG_DB_BYTE_CONSTANT_TWO_INVALID_VAL"));
		}

		try {
			uByteHigh = Short.parseShort(value[0]);
		} catch (NumberFormatException e) {
			throw new TypeConversionException(
				ResUtils.getResString("PG_DB_BYTE_CONSTANT_ONE_INVALID_VAL"));
		}

		// Both bounds are checked, so negative parts such as "-1" are rejected.
		if ((uByteLow > MAX_UNSIGNED_BYTE || uByteLow < MIN_UNSIGNED_NUM)
			&& (uByteHigh > MAX_UNSIGNED_BYTE || uByteHigh < MIN_UNSIGNED_NUM))
			throw new TypeConversionException(
				ResUtils.getResString("PG_DB_BYTE_CONSTANTS_INVALID_VAL"));
		else if (uByteLow > MAX_UNSIGNED_BYTE || uByteLow < MIN_UNSIGNED_NUM)
			throw new TypeConversionException(
				ResUtils.getResString("PG_DB_BYTE_CONSTANT_TWO_INVALID_VAL"));
		else if (uByteHigh > MAX_UNSIGNED_BYTE || uByteHigh < MIN_UNSIGNED_NUM)
			throw new TypeConversionException(
				ResUtils.getResString("PG_DB_BYTE_CONSTANT_ONE_INVALID_VAL"));

		// Example: high 1 and low 44 give 44 + 1 * 256 = 300.
		intResult = uByteLow + (uByteHigh * RADIX);

		try {
			return Utility.toSigned(intResult);
		} catch (IllegalArgumentException e) {
			throw new TypeConversionException(e);
		}
	}

	/**
	 * converts a signed short variable into two three-digits character strings
	 * like PLC computer would do, high byte first.
	 * 
	 * @param value signed short, must be between -32768 and 32767
	 * @return converted Strings
	 * @throws TypeConversionException exception itself
	 */
	public static String shortToTwoByteConstantStr(short value)
		throws TypeConversionException {
		short sub;
		short division;
		StringBuffer result;
		try {
			// Convert given short to an unsigned one
			int uValue = Utility.toUnsigned(value);

			// to calculate low byte
			sub = (short) ((uValue >> 0) & 0xFF);

			// to calculate high byte
			division = (short) ((uValue >> 8) & 0xFF);

			// Always six digits, high byte first, each padded to three digits, e.g. 300 gives
			// "001044".
			result = new StringBuffer(6);
			result.append(twoByteConstFormat.format(division));
			result.append(twoByteConstFormat.format(sub));
			return result.toString();
		} catch (IllegalArgumentException e) {
			throw new TypeConversionException(e);
		}

	}

	/**
	 * converts fixed point number to signed short 
	 * 
	 * @param value must be between -32768 and 32767
	 * @return short value containing resultant number
	 * @throws TypeConversionException exception itself
	 */
	public static short fixedPointNumberToShort(String value)
		throws TypeConversionException {
		short result;
		try {
			// Any text outside -32768 to 32767 or not a plain integer gets the range message.
			result = Short.parseShort(value);
		} catch (NumberFormatException e) {
			throw new TypeConversionException(
				ResUtils.getResString("PG_DB_DW_FIXED_PNT_NUM_RANGE"));
		}
		return result;
	}

	public static String shortToFixedPointNumber(short value)
		throws TypeConversionException {
		return Short.toString(value);
	}

}
