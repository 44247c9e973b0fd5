/*
 * Static helpers that pad and copy primitive arrays, pack shorts into low-byte-first byte pairs
 * and back, convert between signed and unsigned widths, reshape strings and screen Alt key events
 * in the GUI. The array helpers never change their argument: fill copies through backup and
 * returns a new array. split and join work element by element through shortToBytes and
 * bytesToShort, so the two pairs use the same byte order. The only shared state is the static
 * randomiser used by randomize; every other method works only on its arguments and the application
 * locale.
 */
package com.dravera.ie.iec.gui.common;

import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;

import java.awt.event.KeyEvent;
import java.io.File;
import java.util.Locale;
import java.util.Random;

public class Utility {

	public static boolean isEven(int number) {
		return ((number & 1) == 0);
	}

	public static boolean isOdd(int number) {
		// Also right for negatives, since masking with 1 leaves only bit 0, e.g. -3 & 1 is 1.
		return ((number & 1) == 1);
	}

	/**
	 * Returns a new array padded with fillNum up to a multiple of additional; the argument is left
	 * as it was.
	 */
	public static short[] fill(short[] shortArray, int additional, short fillNum) {

		if (shortArray == null) {
			throw new NullPointerException("shortArray arg cannot be null");
		}
		int currentSize = shortArray.length;
		int desiredSize = 0;

		// grow to the next multiple of additional that holds the current size
		while (currentSize > (desiredSize += additional)) {
		}
		short[] shortArrayClone = backup(shortArray);
		short[] returnArray = new short[desiredSize];
		System.arraycopy(shortArrayClone, 0, returnArray, 0, currentSize);

		for (int loop = currentSize; loop < desiredSize; loop++) {
			returnArray[loop] = fillNum;
		}
		return returnArray;
	}

	/**
	 * Byte twin of the short fill above, with the same size rule and the same copy-then-pad steps.
	 */
	public static byte[] fill(byte[] byteArray, int additional, byte fillNum) {

		if (byteArray == null) {
			throw new NullPointerException("byteArray arg cannot be null");
		}
		int currentSize = byteArray.length;
		int desiredSize = 0;

		// grow to the next multiple of additional that holds the current size
		while (currentSize > (desiredSize += additional)) {
		}
		byte[] byteArrayClone = backup(byteArray);
		byte[] returnArray = new byte[desiredSize];
		System.arraycopy(byteArrayClone, 0, returnArray, 0, currentSize);

		for (int loop = currentSize; loop < desiredSize; loop++) {
			returnArray[loop] = fillNum;
		}
		return returnArray;
	}

	public static byte[] backup(byte[] bytes) {
		if (bytes == null) {
			throw new NullPointerException("bytes arg cannot be null");
		}
		int size = bytes.length;
		byte[] returnValue = new byte[size];
		System.arraycopy(bytes, 0, returnValue, 0, size);
		return returnValue;
	}

	public static short[] backup(short[] shorts) {

		if (shorts == null) {
			throw new NullPointerException("shorts arg cannot be null");
		}
		int size = shorts.length;
		short[] returnValue = new short[size];

		System.arraycopy(shorts, 0, returnValue, 0, size);
		return returnValue;
	}

	public static int[] backup(int[] ints) {

		if (ints == null) {
			throw new NullPointerException("ints arg cannot be null");
		}
		int size = ints.length;
		int[] returnValue = new int[size];

		System.arraycopy(ints, 0, returnValue, 0, size);
		return returnValue;
	}

	/**
	 * Copies the references only, so the new array holds the same String objects as the old one.
	 */
	public static String[] backup(String[] strings) {
		if (strings == null) {
			throw new NullPointerException("strings arg cannot be null");
		}

		int size = strings.length;
		String[] returnValue = new String[size];

		System.arraycopy(strings, 0, returnValue, 0, size);
		return returnValue;
	}

	/**
	 * Each short becomes two bytes, low byte first, so {0x1234} gives {0x34, 0x12} and the result
	 * is twice the length.
	 */
	public static byte[] split(short[] shortList) {
		byte[] byteList = null;
		byte[] bytes = new byte[2];

		if (shortList == null) {
			throw new NullPointerException("shortList cannot be null");
		}

		int desiredNumBytes = shortList.length * 2;
		byteList = new byte[desiredNumBytes];

		for (int loop = 0; loop < desiredNumBytes; loop += 2) {
			bytes = shortToBytes(shortList[loop / 2]);
			byteList[loop + 0] = bytes[0];
			byteList[loop + 1] = bytes[1];
		}
		return byteList;
	}

	/**
	 * Reverses split: byte pairs, low byte first, are joined into shorts.
	 */
	public static short[] join(byte[] byteArray) {
		if (byteArray == null) {
			throw new NullPointerException("byteArray arg cannot be null");
		}

		short[] returnShorts = null;
		int size = byteArray.length;
		int desiredSize = size / 2;

		returnShorts = new short[desiredSize];

		byte[] array2Bytes = new byte[2];
		int byteArrayStates = size - 1;
		int shortArrayStates = desiredSize;

		// Walks pairs from the end, so with an odd length the first byte is left out: five bytes
		// fill two shorts from bytes 1..4.
		while (byteArrayStates > 0) {
			array2Bytes[1] = byteArray[byteArrayStates];
			array2Bytes[0] = byteArray[byteArrayStates - 1];
			returnShorts[shortArrayStates - 1] = bytesToShort(array2Bytes);
			byteArrayStates -= 2;
			shortArrayStates--;
		}

		return returnShorts;
	}

	/*
	 * Returns the signed short representation of an unsigned value (0 to
	 * 65535). Throws an exception for values outside of that range.
	 */
	public static short toSigned(int unsignedValue) throws IllegalArgumentException {
		if (unsignedValue > 0xffff || unsignedValue < 0) {
			throw new IllegalArgumentException("Range can only be between and inclusive of 0 to " + 0xffff);
		}

		// Keeps the low 16 bits, so 65535 gives -1 and 40000 gives -25536; 0..32767 come back
		// unchanged.
		return (short) ((short) unsignedValue & 0xffff);
	}

	/*
	 * Returns the signed byte representation of an unsigned value (0 to 255).
	 * Throws an exception for values outside of that range.
	 */
	public static byte toSigned(short unsignedValue) throws IllegalArgumentException {
		if (unsignedValue > 0xff || unsignedValue < 0) {
			throw new IllegalArgumentException("Range can only be between and inclusive of 0 to " + 0xff);
		}

		// Keeps the low 8 bits, so 200 gives -56 and 255 gives -1.
		return (byte) ((byte) unsignedValue & 0xff);
	}

	/**
	 * Returns unsigned representation (0 to 65535) of the given signed short
	 * (-32768 to 32767). No auto-boxing and unboxing in this method; heap usage
	 * avoided.
	 * 
	 * @param signedValue
	 *            The signed short to be converted.
	 * @return The equivalent unsigned int value.
	 * @throws IllegalArgumentException
	 *             Throws this whenever the range is not within -32768 to 32767
	 */
	public static int toUnsigned(short signedValue) throws IllegalArgumentException {
		if (signedValue > Short.MAX_VALUE || signedValue < Short.MIN_VALUE) {
			throw new IllegalArgumentException("Range can only be between and inclusive of "
					+ Short.MIN_VALUE + " to " + Short.MAX_VALUE);
		}

		// Masking the sign-extended short undoes the wrap, e.g. -1 gives 65535 and -25536 gives
		// 40000.
		return signedValue & 0xffff;
	}

	/**
	 * Changes the signed value (-128 to 127) to unsigned value (0 to 255).
	 * 
	 * @param signedValue
	 *            The signed byte to be converted.
	 * @return The equivalent unsigned short value.
	 * @throws IllegalArgumentException
	 *             Throws this whenever the range is not within -128 to 127
	 */
	public static short toUnsigned(byte signedValue) {
		if (signedValue > 127 || signedValue < -128) {
			throw new IllegalArgumentException("Range can only be between and inclusive of " + -128 + " to " + 127);
		}

		// Masking drops the sign extension, so -56 gives 200 and -1 gives 255.
		return (short) ((short) signedValue & 0xff);
	}

	/*
	 * Combines two bytes (low order byte first) into a short.
	 */
	public static short bytesToShort(byte[] byteArray) {
		int lowOrderByte = 0;
		int highOrderByte = 0;
		int shiftAmount = 8;
		int mask = 0xff00;
		short returnShort = 0;

		lowOrderByte = byteArray[0];
		highOrderByte = byteArray[1];
		// Both bytes are sign-extended when widened to int, so the high byte is masked to 0xff00
		// after shifting and the low byte to 0xff: {(byte)0xFF, 0x00} gives 255, not -1, and
		// {0x34, 0x12} gives 0x1234. Only indexes 0 and 1 are read.
		returnShort = (short) (((highOrderByte << shiftAmount) & mask) | (lowOrderByte & 0xff));

		return returnShort;
	}

	public static byte[] shortToBytes(short value) {
		byte[] returnBytes = new byte[2];

		// Low byte goes to index 0 and high byte to index 1, the order bytesToShort reads back.
		returnBytes[0] = (byte) ((value >> 0) & 0xff);
		returnBytes[1] = (byte) ((value >> 8) & 0xff);

		return returnBytes;
	}

	/**
	 * Inserts copies of fillValue at index position so the result is exactly desiredLength long:
	 * "AB12" with '0', position 2 and length 7 becomes "AB00012".
	 */
	public static String fillString(String baseString, char fillValue, int position, int desiredLength) {
		String returnStr = null;

		// A base longer than the room after position is returned as is, e.g. length 6 with
		// position 2 and length 7.
		if (baseString.length() > desiredLength - position) {
			return baseString;
		}

		char[] baseChar = baseString.toCharArray();
		char[] fillStr = new char[desiredLength];
		int loop = 0;

		// Copies the first position characters, then writes fill characters up to the index where
		// the rest of the base must start.
		for (loop = 0; loop < desiredLength - baseChar.length + position; loop++) {
			if (loop < position) {
				fillStr[loop] = baseChar[loop];
			} else {
				fillStr[loop] = fillValue;
			}
		}
		// The rest of the base, from position on, lands at the end, so it ends exactly at
		// desiredLength.
		System.arraycopy(baseChar, position, fillStr, loop, baseChar.length - position);
		returnStr = String.valueOf(fillStr);

		return returnStr;
	}

	/**
	 * Works on the binary digit string of the value widened to int and flips every digit: 5
	 * ("101") gives 2 ("010"), 0 gives 1, and -1, shown as 32 ones, gives 0. Leading zeros of
	 * positive values are not part of the string, so they are not flipped.
	 */
	public static short reverseBits(short value) {
		int decimal = 0;
		String binaryValue = Integer.toBinaryString(value);
		StringBuffer reverseBinaryString = new StringBuffer(binaryValue.length());

		/*
		 * Binary conversion - begin.
		 */
		for (int bloop = 0; bloop < binaryValue.length(); bloop++) {
			int bitFlag = Integer.parseInt(binaryValue.substring(bloop, bloop + 1));

			if (bitFlag == 0) {
				bitFlag = 1;
			} else {
				bitFlag = 0;
			}
			reverseBinaryString.append(bitFlag);
		}

		try {
			// Any flipped string of a negative value starts with 0, so it always fits a positive
			// int; only the low 16 bits are kept by the cast.
			decimal = Integer.parseInt(reverseBinaryString.toString(), BIN_RADIX);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return (short) decimal;
	}

	/**
	 * Draws random entries of values until one differs from reference, so the result is never
	 * equal to reference. An empty array makes Random.nextInt throw, and the loop goes on as long
	 * as every entry equals reference.
	 */
	public static byte randomize(byte[] values, byte reference) {
		int index = 0;
		byte currentByte = reference;

		while (currentByte == reference) {
			index = randomiser.nextInt(values.length);

			// Picks values[index]; the loop only finds the entry at the drawn index.
			for (int loop = 0; loop < values.length; loop++) {
				if (index == loop) {
					currentByte = values[loop];
					break;
				}
			}
		}
		return currentByte;
	}

	/**
	 * Removes only trailing copies of stripChar: "ab.." with '.' gives "ab", while leading ones
	 * stay; a string made only of stripChar gives "".
	 */
	public static String strip(String value, char stripChar) {
		char[] chars = value.toCharArray();
		int length = chars.length;

		while (length > 0 && chars[length - 1] == stripChar) {
			length--;
		}

		return String.valueOf(chars, 0, length);
	}

	public static String replace(String value, char replaceChar, char replaceWith) {
		return value.replace(replaceChar, replaceWith);
	}

	/**
	 * Shortens a long path for display. Names up to MAX_ITEM_LENTH characters, or with fewer than
	 * two separators, come back unchanged.
	 */
	public static String getItemname(String itemName) {
		char sep = File.separatorChar;
		String shortName = null;
		int lastIndex = 0;
		int maxLength = MAX_ITEM_LENTH;
		int indexPart = 42;
		int length = itemName.length();

		if (length <= maxLength) {
			shortName = itemName;
		} else if (itemName.indexOf(File.separator) != itemName.lastIndexOf(File.separator)) {
			// Scans the last indexPart characters from the end down, overwriting lastIndex, so it
			// ends on the leftmost separator in that window and the tail kept is as long as
			// possible.
			for (int loop = length - 1; loop >= length - indexPart; loop--) {
				if (itemName.charAt(loop) == sep) {
					lastIndex = loop;
				}
			}

			if (lastIndex > 0) {
				// Result is the first three characters, "...", then the tail from that separator,
				// e.g. a drive prefix followed by the last folders and the file name.
				shortName = itemName.substring(0, 3) + "..." + itemName.substring(lastIndex, length);
			} else {
				// No separator in the last indexPart characters: a marker separator is put between
				// two "..." and the last indexPart characters are kept as they are.
				shortName = itemName.substring(0, 3) + "..." + File.separator + "..." + itemName.substring(length
						- indexPart, length);
			}
		} else {
			shortName = itemName;
		}

		return shortName;
	}

	public static int countCharacters(String value, char searchCharacter) {
		int counter = 0;
		CharSequence characters = value.subSequence(0, value.length());
		int length = characters.length();

		for (int loop = 0; loop < length; loop++) {
			if (characters.charAt(loop) == searchCharacter) {
				counter++;
			}
		}
		return counter;
	}

	/**
	 * Removes only the plain space SPACE_CHAR; tabs and other whitespace stay.
	 */
	public static String removeSpaces(String value) {
		StringBuffer buffer = new StringBuffer();
		char[] characters = value.toCharArray();

		for (int loop = 0; loop < characters.length; loop++) {
			if (characters[loop] != SPACE_CHAR) {
				buffer.append(characters[loop]);
			}
		}
		return buffer.toString();
	}

	public static boolean contains(String value, char searchCharacter) {
		boolean bool = false;

		for (int loop = 0; loop < value.length(); loop++) {
			if (value.charAt(loop) == searchCharacter) {
				bool = true;
				break;
			}
		}

		return bool;
	}

	/*
	 * Returns the index of the last character that is not a space, or 0 if
	 * there is none.
	 */
	public static int getLocationOfNonSpaceChar(String value) {
		char[] characters = value.toCharArray();
		int location = 0;

		for (int loop = 0; loop < characters.length; loop++) {
			if (characters[loop] != SPACE_CHAR) {
				// Keeps overwriting, so the last non-space index wins; an all-space string and one
				// whose only non-space is at index 0 both give 0.
				location = loop;
			}
		}

		return location;
	}

	/**
	 * Filters key typed events with an Alt+character combination (without
	 * Control), so that they do not reach the base platform key bindings.
	 */
	public static boolean isValidKeyEventForKeyBindings(KeyEvent keyEvent) {
		// is valid keys by default
		if (keyEvent.getID() != KeyEvent.KEY_TYPED) {
			return true;
		}

		// alt pressed without control is an illegal alt key,
		// otherwise it is a valid key for the key binding.
		int modifiers = keyEvent.getModifiers();
		// Uses the older getModifiers masks; Alt together with Ctrl still passes, which keeps such
		// combinations for the bindings.
		if (((modifiers & KeyEvent.ALT_MASK) != 0) && ((modifiers & KeyEvent.CTRL_MASK) == 0)) {
			return false;
		}

		return true;
	}

	/**
	 * Method to disable the illegal Alt key combinations in PG, depending on
	 * the application locale.
	 * 
	 * @param keyEvent
	 *            - Key press or key released event in JFrame
	 * @return boolean - returns true if no illegal key combination pressed,
	 *         otherwise returns false
	 */
	public static boolean filterAltAndKeycombination(KeyEvent keyEvent) {

		// Only events raised on PGMainFrame are screened; those from any other source pass with
		// true.
		if (keyEvent.getSource() instanceof PGMainFrame) {

			// Locales are compared by identity, so only these exact Locale constants pick a
			// branch; any other locale object, even one with the same language, takes the last
			// branch.
			if (((Application.instance().getApplicationLocale() == Locale.ENGLISH)
					|| (Application.instance().getApplicationLocale() == Locale.JAPANESE))) {

				// Exact equality with ALT_MASK means Alt alone, so Alt with Shift or Ctrl is never
				// consumed here. Alt with one of the listed keys, F4 or Enter passes; Alt with any
				// other key is consumed, which stops further processing, and false is returned.
				if (keyEvent.getModifiers() == KeyEvent.ALT_MASK
						&& (keyEvent.getKeyCode() != KeyEvent.VK_P && keyEvent.getKeyCode() != KeyEvent.VK_E
								&& keyEvent.getKeyCode() != KeyEvent.VK_V && keyEvent.getKeyCode() != KeyEvent.VK_B
								&& keyEvent.getKeyCode() != KeyEvent.VK_I && keyEvent.getKeyCode() != KeyEvent.VK_S
								&& keyEvent.getKeyCode() != KeyEvent.VK_T && keyEvent.getKeyCode() != KeyEvent.VK_D
								&& keyEvent.getKeyCode() != KeyEvent.VK_W && keyEvent.getKeyCode() != KeyEvent.VK_H
								&& keyEvent.getKeyCode() != KeyEvent.VK_F4 && keyEvent.getKeyCode() != KeyEvent.VK_ENTER)) {
					keyEvent.consume();
					return false;
				}
			} else if (Application.instance().getApplicationLocale() == Locale.GERMAN) {
				// Same rule as above with the German set of allowed letters.
				if (keyEvent.getModifiers() == KeyEvent.ALT_MASK
						&& (keyEvent.getKeyCode() != KeyEvent.VK_P && keyEvent.getKeyCode() != KeyEvent.VK_E
								&& keyEvent.getKeyCode() != KeyEvent.VK_A && keyEvent.getKeyCode() != KeyEvent.VK_B
								&& keyEvent.getKeyCode() != KeyEvent.VK_I && keyEvent.getKeyCode() != KeyEvent.VK_S
								&& keyEvent.getKeyCode() != KeyEvent.VK_X && keyEvent.getKeyCode() != KeyEvent.VK_D
								&& keyEvent.getKeyCode() != KeyEvent.VK_F && keyEvent.getKeyCode() != KeyEvent.VK_H
								&& keyEvent.getKeyCode() != KeyEvent.VK_F4 && keyEvent.getKeyCode() != KeyEvent.VK_ENTER)) {
					keyEvent.consume();
					return false;
				}
			} else if (Application.instance().getApplicationLocale() == Locale.FRENCH) {
				// Same rule with the French set of allowed letters.
				if (keyEvent.getModifiers() == KeyEvent.ALT_MASK
						&& (keyEvent.getKeyCode() != KeyEvent.VK_P && keyEvent.getKeyCode() != KeyEvent.VK_E
								&& keyEvent.getKeyCode() != KeyEvent.VK_A && keyEvent.getKeyCode() != KeyEvent.VK_B
								&& keyEvent.getKeyCode() != KeyEvent.VK_J && keyEvent.getKeyCode() != KeyEvent.VK_S
								&& keyEvent.getKeyCode() != KeyEvent.VK_X && keyEvent.getKeyCode() != KeyEvent.VK_D
								&& keyEvent.getKeyCode() != KeyEvent.VK_F && keyEvent.getKeyCode() != KeyEvent.VK_I
								&& keyEvent.getKeyCode() != KeyEvent.VK_F4 && keyEvent.getKeyCode() != KeyEvent.VK_ENTER)) {
					keyEvent.consume();
					return false;
				}
			} else if (Application.instance().getApplicationLocale() == Locale.ITALIAN) {
				// Same rule; the Italian branch and the last branch allow the same keys.
				if (keyEvent.getModifiers() == KeyEvent.ALT_MASK
						&& (keyEvent.getKeyCode() != KeyEvent.VK_P && keyEvent.getKeyCode() != KeyEvent.VK_E
								&& keyEvent.getKeyCode() != KeyEvent.VK_V && keyEvent.getKeyCode() != KeyEvent.VK_M
								&& keyEvent.getKeyCode() != KeyEvent.VK_I && keyEvent.getKeyCode() != KeyEvent.VK_S
								&& keyEvent.getKeyCode() != KeyEvent.VK_H && keyEvent.getKeyCode() != KeyEvent.VK_D
								&& keyEvent.getKeyCode() != KeyEvent.VK_N && keyEvent.getKeyCode() != KeyEvent.VK_A
								&& keyEvent.getKeyCode() != KeyEvent.VK_F4 && keyEvent.getKeyCode() != KeyEvent.VK_ENTER)) {
					keyEvent.consume();
					return false;
				}
			} else {
				// Any other locale.
				if (keyEvent.getModifiers() == KeyEvent.ALT_MASK
						&& (keyEvent.getKeyCode() != KeyEvent.VK_P && keyEvent.getKeyCode() != KeyEvent.VK_E
								&& keyEvent.getKeyCode() != KeyEvent.VK_V && keyEvent.getKeyCode() != KeyEvent.VK_M
								&& keyEvent.getKeyCode() != KeyEvent.VK_I && keyEvent.getKeyCode() != KeyEvent.VK_S
								&& keyEvent.getKeyCode() != KeyEvent.VK_H && keyEvent.getKeyCode() != KeyEvent.VK_D
								&& keyEvent.getKeyCode() != KeyEvent.VK_N && keyEvent.getKeyCode() != KeyEvent.VK_A
								&& keyEvent.getKeyCode() != KeyEvent.VK_F4 && keyEvent.getKeyCode() != KeyEvent.VK_ENTER)) {
					keyEvent.consume();
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Converts a hexadecimal string (without the 0x prefix) to a short. An
	 * empty string gives 0.
	 * 
	 * @param upperCased
	 *            the hexadecimal digits
	 * @return the value as short
	 */
	public static short convertHexToShort(String upperCased) throws NumberFormatException {
		if (upperCased == null) {
			throw new IllegalArgumentException("Null string in hexadecimal notation.");
		}
		if (upperCased.equals("")) {
			return 0;
		}

		// The "0x" prefix makes decode read the text as hexadecimal; a sign, a stray prefix or
		// more than eight digits makes decode throw NumberFormatException.
		int intValue = Integer.decode("0x" + upperCased);
		if (intValue > Utility.MAX_UNSIGNED_SHORT || intValue < 0) {
			throw new NumberFormatException("Out of range for short integer.");
		}

		// Values above 32767 wrap, so "FFFF" gives -1 and "8000" gives -32768.
		return (Integer.valueOf(intValue)).shortValue();
	}

	public static final int MAX_UNSIGNED_SHORT = 0xffff; // 65,535
	public static final int MAX_UNSIGNED_BYTE = 0xff; // 255
	public static final int MIN_UNSIGNED_NUM = 0x0000; // 0
	/**
	 * Shared by every call to randomize.
	 */
	protected static Random randomiser = new Random();
	/**
	 * Radix used by reverseBits to read back the flipped digit string.
	 */
	protected static final int BIN_RADIX = 2;
	/**
	 * Longest name getItemname returns unchanged.
	 */
	public static final int MAX_ITEM_LENTH = 48;
	public static final String SPACE = " ";
	public static final char SPACE_CHAR = ' ';
}
