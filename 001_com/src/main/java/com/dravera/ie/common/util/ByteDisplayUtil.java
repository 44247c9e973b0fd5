package com.dravera.ie.common.util;

public class ByteDisplayUtil
{

  /**
   * Display The Bytes in a String to be output to Screen, each pair of bytes as a word with a 0x prefix.
   * @param byteArray The Bytes to be displayed.
   * @param lilEndian Whether the bytes of each pair are stored in little endian order.
   * @param withSpaces Whether or not spaces are to be added to the string output for readability purposes.
   * @return Formatted String output.
   */
  public static String displayBytesAsHexWithOX(byte[] byteArray, boolean lilEndian, boolean withSpaces)
  {
    // Bytes are consumed two at a time, so an odd length throws ArrayIndexOutOfBoundsException on
    // the last pair, and an empty array returns an empty string.
    int bA = byteArray.length;
    String displayInfo = "";
    for (int i = 0; i < bA; i += 2)
    {
      byte lowerByte;
      byte higherByte;
      // if its little endian then add the bytes in the opposite order.
      if (lilEndian)
      {
        // In little endian order the first byte of each pair is the low byte, so it is printed
        // second.
        higherByte = byteArray[i + 1];
        lowerByte = byteArray[i];
      }
      // if big endian then add the higher value first
      else
      {
        lowerByte = byteArray[i + 1];
        higherByte = byteArray[i];
      }
      // A negative byte sign-extends to an int, so toHexString gives eight digits, e.g. (byte)0xAB
      // becomes "ffffffab"; keeping the last two digits restores "ab", and single digits are
      // padded, so 5 becomes "05".
      String l = Integer.toHexString(higherByte);
      if (l.length() < 2) l = "0" + l;
      else l = l.substring(l.length() - 2, l.length());
      String m = Integer.toHexString(lowerByte);
      if (m.length() < 2) m = "0" + m;
      else m = m.substring(m.length() - 2, m.length());
      m = l + m;
      // With spaces every word, including the last, is followed by one space; bytes {0x12, 0x34}
      // big endian give "0x1234 ".
      if (withSpaces) displayInfo = displayInfo + ("0x" + m.toUpperCase()) + " ";
      else displayInfo = displayInfo + ("0x" + m.toUpperCase());
    }
    return displayInfo;
  }

  /**
   * Returns a string of the Hex bytes in the byteArray paramater. If its lillEndian we will swap the bytes of each pair.
   * @param byteArray the bytes to be displayed
   * @param lilEndian whether the bytes of each pair are stored in little endian order
   * @return a string value of the Hex bytes
   */
  public static String displayBytesAsHexNo0X(byte[] byteArray, boolean lilEndian)
  {
    int bA = byteArray.length;
    String displayInfo = "";
    // Same pairing and odd-length rule as displayBytesAsHexWithOX.
    for (int i = 0; i < bA; i += 2)
    {
      byte lowerByte;
      byte higherByte;
      // if its little endian then add the bytes in the opposite order.
      if (lilEndian)
      {
        higherByte = byteArray[i + 1];
        lowerByte = byteArray[i];
      }
      // if big endian then add the higher value first
      else
      {
        lowerByte = byteArray[i + 1];
        higherByte = byteArray[i];
      }
      String l = Integer.toHexString(higherByte);
      if (l.length() < 2) l = "0" + l;
      else l = l.substring(l.length() - 2, l.length());
      String m = Integer.toHexString(lowerByte);
      if (m.length() < 2) m = "0" + m;
      else m = m.substring(m.length() - 2, m.length());
      // Each byte is printed separately with a trailing space, so {0x12, 0x34} little endian gives
      // "34 12 ".
      m = l + " " + m + " ";
      displayInfo = displayInfo + (m.toUpperCase());
    }
    return displayInfo;
  }

  /**
   * Convert Integer value into a string-hex value of at least 4 digits with 0x prefix, used to display a word.
   * @param value the Integer to be displayed.
   * @return formatted string output.
   */
  public static String displayAsWordWith0x(int value)
  {
    String valueStr1 = Integer.toHexString(value);
    // Values are padded to four digits but never cut, so 0x12345 stays five digits and a negative
    // value prints eight, e.g. -1 gives "0xffffffff".
    while (valueStr1.length() < 4)
    {
      valueStr1 = "0" + valueStr1;
    }
    valueStr1 = "0x" + valueStr1;
    return valueStr1;
  }
}
