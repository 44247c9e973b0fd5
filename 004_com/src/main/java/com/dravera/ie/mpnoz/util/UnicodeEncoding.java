/*
 * Switches the inherited codec to two bytes per character: text is encoded and decoded as
 * UTF-16BE, and each string ends with the delimiter 0xFF 0xFF. Only methods that depend on
 * character width or delimiter length are overridden. Inherited copy loops such as
 * assignByteStreamWithDelimiterCheck pick up these overrides through dynamic dispatch. The shared
 * instance of this class is kept in unicodeInstance, separate from the parent's.
 */
package com.dravera.ie.mpnoz.util;

import java.io.UnsupportedEncodingException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

public class UnicodeEncoding extends SingleByteEncoding {
    private static final Logger logger = LoggerFactory.getLogger(UnicodeEncoding.class);
    
    private static final long serialVersionUID = 3264844923772072406L;
    
    /**
     * UTF-16BE encodes each Basic Multilingual Plane character as two bytes, high byte first,
     * matching getNumBytesPerChar; for example, the euro sign becomes 0x20 0xAC. Characters
     * outside that plane take four bytes.
     */
    private static String charsetName = "UTF-16BE";
    
    public static final byte[] DOUBLE_DELIMITER = new byte[] {(byte) 0xFF, (byte) 0xFF};

    static ByteStreamCodec unicodeInstance = null;
    
    /**
     * Creates the two-byte codec on the first call and returns the same object afterwards; it is
     * independent of SingleByteEncoding.getInstance.
     */
    public static ByteStreamCodec getUnicodeInstance()
    {
        if (unicodeInstance == null)
	{
            unicodeInstance = new UnicodeEncoding();
        }
        return unicodeInstance;
    }

    protected UnicodeEncoding()
    {
	// Needed to be here for singleton pattern to work properly
    }

    @Override
    public byte[] getDelimiter()
    {
        return DOUBLE_DELIMITER;
    }
    
    @Override
    public String convertBytesToString(byte[] bytes) {
        return convertBytesToString(bytes, bytes.length, 0);
    }

    // Checks for the two-byte delimiter that marks the end of a string
    @Override
    public boolean isDelimiter(byte[] bytes, int idx) {
        final int maxNumBytes = 0;
        // With fewer than two bytes left at idx, no delimiter can start there, so the case is
        // logged and reported as false rather than throwing.
        if (idx >= bytes.length - 1) {
            logger.error("Attempt to read out of array bounds: index=" + idx + ": array length=" + bytes.length);
            int test=maxNumBytes;
            return false;
        }
        return ((bytes[idx] == (byte) 0xFF) && (bytes[idx + 1] == (byte) 0xFF));
    }

    @Override
    protected int assignWholeCharAt(byte[] dstArray, int dstIdx, byte[] srcArray, int srcIdx)
    {	
	// Copies one two-byte character and returns dstIdx + 2, which gives the inherited copy loop
	// its step of two.
	dstArray[dstIdx++] = srcArray[srcIdx++];
	// Read a unicode char so increment src index.
	dstArray[dstIdx++] = srcArray[srcIdx];
	return dstIdx;
    }
    
    @Override
    public int assignDelimiterAtIndex(byte[] deviceBytes, int deviceBytesIdx)
    {
	// The overridden canAssignDelimiter requires two free slots, so both 0xFF writes stay inside
	// the array; otherwise -1 is returned and nothing is written.
	if (!canAssignDelimiter(deviceBytes, deviceBytesIdx))
	{
	    return -1;
	}
	
	deviceBytes[deviceBytesIdx] = (byte) 0xFF;
	deviceBytesIdx++;
	
	// write another FF, so we get a double delimiter 0xFFFF
	deviceBytes[deviceBytesIdx] = (byte) 0xFF;
	deviceBytesIdx++;
	
	return deviceBytesIdx;
    }
    
    @Override
    public int getNumBytesPerChar()
    {
	return 2;
    }
    
    @Override
    public String convertBytesToString(byte[] bytes, int numBytesUsed) {
        return convertBytesToString(bytes, numBytesUsed, 0);
    }
    
    @Override
    public String convertBytesToString(byte[] bytes, int numBytesUsed, int offset) {
        // Every Java platform must support UTF-16BE, so the logged fallback to an empty string is
        // not expected in practice; numBytesUsed bytes starting at offset are decoded.
        String returnString = "";
        try {
            returnString = new String(bytes, offset, numBytesUsed, charsetName);
        } catch (final UnsupportedEncodingException e) {
            logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
        }
        return returnString;
    }
    
    @Override
    public byte[] convertStringToBytes(String string) {
        // Null gives EMPTY_BYTES; unlike in the parent, an empty string goes through getBytes and
        // yields a new empty array.
        byte[] returnArray = ByteStreamUtils.EMPTY_BYTES;
        if (string != null)
	{
            try
	    {
                returnArray = string.getBytes(charsetName);
            }
	    catch (final UnsupportedEncodingException e)
	    {
                logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
            }
        }
        return returnArray;
    }
    
    @Override
    public boolean isDelimiterAtIndex(byte[] bytes, int idx) {
        if (bytes == null)
	{
            return false;
        }
        // Both idx and idx + 1 must lie inside the array, and both bytes must be 0xFF; a null
        // array or a negative index gives false.
        if ((idx < 0) || (idx >= (bytes.length - 1)))
	{
            return false;
        }
        return ((bytes[idx]) == (byte) 0xFF) && (bytes[idx + 1] == (byte) 0xFF);
    }
    
    @Override
    public boolean canAssignDelimiter(byte[] bytes, int idx) {
        if (bytes == null)
	{
            return false;
        }
        // Leaves room for both delimiter bytes: for a 4-byte array, indexes 0 to 2 pass and 3 does
        // not.
        if ((idx < 0) || (idx >= (bytes.length - 1)))
	{
            return false;
        }
        return true;
    }
}
