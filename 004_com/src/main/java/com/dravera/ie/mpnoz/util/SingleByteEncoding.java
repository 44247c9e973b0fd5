/*
 * Implements ByteStreamCodec with one byte per character: strings map to ISO-8859-1 bytes, the
 * euro sign is stored as byte 0x80, and each string in a buffer ends with a single 0xFF delimiter.
 * The copy loops step through source and destination together using assignWholeCharAt and the
 * delimiter checks, which a subclass overrides to change the character width. Further methods
 * convert whole delimited streams between this one-byte layout and a two-byte layout whose
 * delimiter is 0xFF 0xFF, copying the first bytesPerReg bytes of each register unchanged. A shared
 * instance is created on first use by getInstance.
 */
package com.dravera.ie.mpnoz.util;

import java.nio.charset.StandardCharsets;

import com.google.common.base.CharMatcher;
import com.dravera.ie.mpnoz.common.ByteArray2Pool;
import com.dravera.ie.mpnoz.common.ByteArray2Wrapper;

public class SingleByteEncoding implements ByteStreamCodec
{
    private static final long serialVersionUID = -2284477202450329655L;

    /**
     * The one-byte delimiter 0xFF (-1), which getDelimiter returns.
     */
    public final byte[] DELIMITER_VERSION_1 = new byte[] {-1};
    static ByteStreamCodec instance = null;

    protected static final byte EURO_MARKER_BYTE = (byte) 0x80;
    protected static final int EURO_CODE_POINT = 0x20AC;

    /**
     * Characters that fit the one-byte form: every code point from 0x00 to 0xFF, plus the euro
     * sign, which is stored as 0x80.
     */
    private static final CharMatcher SINGLE_BYTE_CHARS = 
            CharMatcher.inRange((char) 0x00, (char) 0xFF).or(CharMatcher.inRange((char) EURO_CODE_POINT, (char) EURO_CODE_POINT));
    
    /**
     * Builds the instance on the first call and returns the same object afterwards. The static
     * field belongs to this class, so calling getInstance through UnicodeEncoding still yields a
     * SingleByteEncoding.
     */
    public static ByteStreamCodec getInstance()
    {
	if (instance == null)
	{
	    instance = new SingleByteEncoding();
	}
	return instance;
    }
    
    protected SingleByteEncoding()
    {
	// needed for Singleton pattern
    }
    
    @Override
    public byte[] getDelimiter()
    {
	return DELIMITER_VERSION_1;
    }

    public String convertBytesToString(byte[] bytes)
    {
	return convertBytesToString(bytes, bytes.length);
    }

    @Override
    public String convertBytesToString(byte[] bytes, int numBytesUsed)
    {
	return convertBytesToString(bytes, numBytesUsed, 0);
    }

    /**
     * Decodes numBytesUsed bytes starting at offset; a range that reaches past the array throws
     * IndexOutOfBoundsException.
     */
    @Override
    public String convertBytesToString(byte[] bytes, int numBytesUsed, int offset)
    {
	// Decodes one byte per character, with the marker byte 0x80 read as the euro sign, as
	// convertStringToBytes does below.
	return new String(bytes, offset, numBytesUsed, StandardCharsets.ISO_8859_1)
		.replace((char) (EURO_MARKER_BYTE & 0xFF), (char) EURO_CODE_POINT);
    }

    /**
     * Null and empty text both give ByteStreamUtils.EMPTY_BYTES. Euro signs are turned into U+0080
     * before encoding, so they come out as 0x80. Other characters above 0xFF cannot be represented
     * in ISO-8859-1 and are replaced by the charset's substitute byte; needsUnicodeEncoding
     * detects such text beforehand.
     */
    @Override
    public byte[] convertStringToBytes(String text)
    {
	if (text != null && !text.isEmpty())
	{
	    return text.replace((char) EURO_CODE_POINT, (char) (EURO_MARKER_BYTE & 0xFF))
		    .getBytes(StandardCharsets.ISO_8859_1);
	}
	else
	{
	    return ByteStreamUtils.EMPTY_BYTES;
	}
    }

    /**
     * Copies the encoded text into row regIdx and stores its byte count in regLengths; no
     * delimiter is written, and the row must already be long enough to hold the text.
     */
    @Override
    public void setByteStream(byte[][] regBytes, int[] regLengths, int regIdx, String string)
    {
	final byte[] textBytes = this.convertStringToBytes(string);
	int i = 0;
	for (final int length = textBytes.length; i < length; i++)
	{
	    regBytes[regIdx][i] = textBytes[i];
	}
	regLengths[regIdx] = i;
    }

    @Override
    public int assignByteStreamWithDelimiterCheck(byte[] deviceBytes, byte[] mpnozBytesWithDelim, int
						  mpnozBytesStartIdx)
    {
	return assignByteStreamWithDelimiterCheck(deviceBytes, mpnozBytesWithDelim, mpnozBytesStartIdx, 0);
    }
    
    /**
     * Copies characters from mpnozBytes into deviceBytes until a delimiter is found in mpnozBytes,
     * advancing both indexes by the width that assignWholeCharAt reports, so one loop serves both
     * the one-byte and two-byte codecs. Returns the mpnoz index just past the delimiter. Example
     * with one byte per character: mpnoz {'a','b',-1} with start 0 copies two bytes and returns 3.
     * The source needs a delimiter at or after the start index.
     */
    @Override
    public int assignByteStreamWithDelimiterCheck(byte[] deviceBytes, byte[] mpnozBytes, int
            mpnozBytesStartIdx, int deviceBytesStartIdx)
    {
        int nBytes = 0;
        int mpnozIdx = mpnozBytesStartIdx;
        int deviceIdx = deviceBytesStartIdx;

        while (!this.isDelimiter(mpnozBytes, mpnozIdx))
        {
            final int nextDeviceIdx = assignWholeCharAt(deviceBytes, deviceIdx, mpnozBytes, mpnozIdx);
            // delta is the width of one character: 1 here and 2 in UnicodeEncoding.
            final int delta = nextDeviceIdx - deviceIdx;
            mpnozIdx += delta;
            deviceIdx = nextDeviceIdx;
        }
        return mpnozIdx + this.getNumBytesPerChar();
    }
    
    /**
     * Copies mpnozBytes from mpnozBytesStartIdx up to, but not including, numCharsWODelim, which
     * serves as an end index, then appends a delimiter. Returns the index after the delimiter, or
     * -1 from assignDelimiterAtIndex when no slot is left for it.
     */
    @Override
    public int assignCharsWithDelimiter(byte[] deviceBytes, int startIdx, byte[] mpnozBytes, 
                                        int mpnozBytesStartIdx, int numCharsWODelim)
    {
        int deviceBytesIdx = startIdx;
        for (int i = mpnozBytesStartIdx; i < numCharsWODelim; i++) {
            deviceBytes[deviceBytesIdx++] = mpnozBytes[i];
        }
        
        return assignDelimiterAtIndex(deviceBytes, deviceBytesIdx);
    }

    /**
     * An index past the end returns false instead of throwing; negative indexes are not checked
     * here, unlike in isDelimiterAtIndex.
     */
    @Override
    public boolean isDelimiter(byte[] bytes, int idx)
    {
	if (idx >= bytes.length)
	{
	    return false;
	}
	return bytes[idx] == -1;
    }

    /**
     * Copies one byte and returns the next destination index; callers subtract dstIdx from the
     * result to get the character width.
     */
    protected int assignWholeCharAt(byte[] dstArray, int dstIdx, byte[] srcArray, int srcIdx)
    {
	dstArray[dstIdx++] = srcArray[srcIdx];
	return dstIdx;
    }

    /**
     * Returns -1 without writing when the index lies outside the array; otherwise writes 0xFF and
     * returns the index after it.
     */
    @Override
    public int assignDelimiterAtIndex(byte[] deviceBytes, int deviceBytesIdx)
    {
	if (!canAssignDelimiter(deviceBytes, deviceBytesIdx))
	{
	    return -1;
	}
	
	deviceBytes[deviceBytesIdx] = -1;
	deviceBytesIdx++;
	
	return deviceBytesIdx;
    }

    @Override
    public int getNumBytesPerChar()
    {
	return 1;
    }

    @Override
    public int setByteStream(byte[] deviceBytes, String string)
    {
	return setByteStream(deviceBytes, 0, string);
    }

    /**
     * Writes the encoded text starting at startReadNamingIdx, with no delimiter, and returns the
     * number of bytes written.
     */
    @Override
    public int setByteStream(byte[] deviceBytes, int startReadNamingIdx, String string)
    {
	final byte[] textBytes = this.convertStringToBytes(string);
	for (int i = 0; i < textBytes.length; i++)
	{
	    deviceBytes[(i + startReadNamingIdx)] = textBytes[i];
	}
	return textBytes.length;
    }

    /**
     * Counts delimiter positions one character slot at a time. The loop stops only on equality, so
     * numRegBytesUsed must be a multiple of getNumBytesPerChar. Example: {'a',-1,'b',-1} with 4
     * bytes used gives 2.
     */
    @Override
    public int getAmountOfDataPiecesSeparatedByDelimiter(byte[] regBytes, int numRegBytesUsed)
    {
	int amountOfDataPieces = 0;
	for (int numCheckedBytes = 0; numCheckedBytes != numRegBytesUsed; numCheckedBytes += this.getNumBytesPerChar())
	{
	    if (this.isDelimiter(regBytes, numCheckedBytes))
	    {
		amountOfDataPieces++;
	    }
	}
	return amountOfDataPieces;
    }

    @Override
    public boolean isDelimiterAtIndex(byte[] bytes, int idx)
    {
	if (bytes == null)
	{
	    return false;
	}
	if ((idx < 0) || (idx >= bytes.length))
	{
	    return false;
	}
	return bytes[idx] == -1;
    }

    public boolean canAssignDelimiter(byte[] bytes, int idx)
    {
	return bytes != null && idx >= 0 && idx < bytes.length;
    }

    /**
     * @param srcBytes - the byte array with the delimiters
     * @param bytesPerReg - the amount of bytes per string
     * 
     * @return array size optimized for data
     */
    @Override
    @SuppressWarnings("UnusedAssignment") // Gives false positive
    public byte[] convertDelimitedByteStreamToUnicode(byte[] srcBytes, int bytesPerReg)
    {
	byte[] destBytes;

	// Builds the two-byte form of a one-byte delimited stream. The first bytesPerReg bytes of each
	// register are copied unchanged, every later byte up to the delimiter is widened to two bytes,
	// and each delimiter becomes 0xFF 0xFF.
	int numDelimiters = countDelimiters(srcBytes, bytesPerReg);
	// The size is the kept prefix bytes, plus two per delimiter, plus twice the remaining
	// characters. Example: with bytesPerReg 2, input {a,b,c,0xFF} has one delimiter, so 2 + 2 +
	// (4-1-2)*2 = 6, and the output is {a,b,0x00,c,0xFF,0xFF}.
	int initSize = bytesPerReg * numDelimiters + 2 * numDelimiters + (srcBytes.length -
		numDelimiters - bytesPerReg * numDelimiters) * 2;

	int input = 0;
	int output = 0;
	destBytes = new byte[initSize];
	while (output < destBytes.length)
	{
	    for (int bytesCopied = 0; bytesCopied < bytesPerReg; bytesCopied++)
	    {
		destBytes[output++] = srcBytes[input++];
	    }

	    // Each register's characters must end in a 0xFF byte in the input.
	    while (!isDelimiterByte(srcBytes[input]))
	    {
		output = writeUnicodeByte(destBytes, output, srcBytes[input]);
		input++;
	    }
	    
            output = writeUnicodeDelimiter(destBytes, output);
	    
	    // Skip delimiter
	    input++;
	}

	return destBytes;
    }

    /**
     * Counts delimiter bytes by jumping over each register's bytesPerReg prefix, moving to the
     * next 0xFF and counting the run of consecutive 0xFF bytes there. Because the prefix is
     * skipped, 0xFF bytes inside it are not counted. Example: with bytesPerReg 1, {a,b,0xFF,0xFF}
     * gives 2.
     */
    protected static int countDelimiters(byte[] srcBytes, int bytesPerReg)
    {
	// Count the number of delimiters to find the actual long of bytes needed
	int delimiters = 0;
	int idxInit = 0;
	while (idxInit < srcBytes.length)
	{
	    idxInit += bytesPerReg;

	    // Ensure we don't read out of bounds
	    while (idxInit < srcBytes.length && srcBytes[idxInit] != (byte) 0xff)
	    {
		idxInit++;
	    }

	    // Count how many delimiters we have
	    while (idxInit < srcBytes.length && srcBytes[idxInit] == (byte) 0xff)
	    {
		delimiters++; // delimiter detected
		idxInit++;
	    }
	}
	
	return delimiters;
    }

    protected static int getUnicodeCharSize()
    {
	return 2;
    }

    protected static int getAsciiCharSize()
    {
	return 1;
    }

    /**
     * @return output counter advanced by two bytes
     */
    protected static int writeUnicodeByte(byte[] destBytes, int output, byte srcByte)
    {
	// A 0x80 byte becomes the two-byte euro code point. Any other byte gets a leading 0x00, so
	// values 0x00 to 0xFF keep their Latin-1 meaning.
	if (isEuroMarker(srcByte))
	{
	    writeEuroSign(destBytes, output, srcByte);
	} 
	else
	{
	    destBytes[output] = (byte) 0x00;
	    destBytes[output + 1] = srcByte;
	}
	return output + 2;
    }

    protected static int writeUnicodeDelimiter(byte[] destBytes, int output)
    {
        // Effectively sets a double delimiter
        destBytes[output] = (byte) 0xFF;  
        destBytes[output + 1] = (byte) 0xff;

        return output + 2;
    }

    protected static boolean isDelimiterByte(byte a)
    {
	return a == (byte) 0xff;
    }

    /**
     * Assume: both 0xff
     */
    protected static boolean isUnicodeDelimiterAt(byte[] bytes, int idx)
    {
	// The bound excludes the last index so that idx + 1 can always be read; a lone 0xFF at the end
	// is not a delimiter.
	if (idx < 0 || idx >= (bytes.length - 1))
	{
	    return false;
	}
	return (bytes[idx + 0] == (byte) 0xff) && (bytes[idx + 1] == (byte) 0xff);
    }
    
    protected static boolean isAsciiDelimiterAt(byte[] bytes, int idx)
    {
	if (idx < 0 || idx >= (bytes.length))
	{
	    return false;
	}
	return bytes[idx] == -1;
    }

    /**
     * Two-byte version of countDelimiters: after the bytesPerReg prefix it steps in pairs to the
     * next 0xFF 0xFF pair and counts consecutive pairs, each pair once. Example: with bytesPerReg
     * 2, {a,b,0x00,c,0xFF,0xFF} gives 1.
     */
    protected static int countUnicodeDelimiters(byte[] bytes, int bytesPerReg)
    {
	int delimiters = 0;
	int idx = 0;
	while (idx < bytes.length)
	{
	    idx += bytesPerReg;

	    // Ensure we don't read out of bounds
	    while (idx < bytes.length && !isUnicodeDelimiterAt(bytes, idx))
	    {
		idx += 2;
	    }

	    while (idx < bytes.length && (isUnicodeDelimiterAt(bytes, idx)))
	    {
		delimiters++; // delimiter detected
		idx += 2;
	    }
	}
	return delimiters;
    }

    @Override
    public byte[] addExtraUnicodeDelimitersAtUnicodeIndices(byte[] scrapBytes, int bytesPerReg)
    {
	// Doubles every two-byte delimiter, so each 0xFF 0xFF becomes four 0xFF bytes and the result
	// grows by two bytes per delimiter. Example: with bytesPerReg 2, {a,b,0x00,c,0xFF,0xFF}
	// becomes {a,b,0x00,c,0xFF,0xFF,0xFF,0xFF}.
	int numDelimiters = countUnicodeDelimiters(scrapBytes, bytesPerReg);
	byte[] result = new byte[scrapBytes.length + numDelimiters * 2];

	int destIdx = 0;
	int sourceIdx = 0;
	while (destIdx < result.length)
	{
	    // Data
	    for (int i = 0; i < bytesPerReg; i++)
	    {
		result[destIdx] = scrapBytes[sourceIdx];
		destIdx++;
		sourceIdx++;
	    }
	    // Character bytes between the prefix and the delimiter are copied in pairs, keeping both
	    // bytes of each character together.
	    while (!isUnicodeDelimiterAt(scrapBytes, sourceIdx))
	    {
		result[destIdx] = scrapBytes[sourceIdx];
		destIdx++;
		sourceIdx++;
		result[destIdx] = scrapBytes[sourceIdx];
		destIdx++;
		sourceIdx++;
	    }

	    // Delimiters
            destIdx = writeUnicodeDelimiter(result, destIdx);
            destIdx = writeUnicodeDelimiter(result, destIdx);

	    // Skip delimiters
	    sourceIdx += 2;
	}

	return result;
    }

    @Override
    public byte[] convertAsciiByteStreamToUnicode(byte[] bytes)
    {
	// Widens every byte to two, so the result is exactly twice as long: 0x80 becomes the euro code
	// point and every other byte gets a leading 0x00. Delimiters get no special handling, so 0xFF
	// becomes 0x00 0xFF.
	int sourceIdx = 0;
	int destIdx = 0;
	byte[] result = new byte[bytes.length * 2];
	while (destIdx < result.length)
	{
	    if (isEuroMarker(bytes[sourceIdx]))
	    {
		writeEuroSign(result, destIdx, bytes[sourceIdx]);
		sourceIdx++;
		destIdx++;
		destIdx++;
	    } 
	    else
	    {
		result[destIdx] = (byte) 0x00;
		destIdx++;
		result[destIdx] = bytes[sourceIdx];
		destIdx++;
		sourceIdx++;
	    }
	}
	return result;
    }

    protected static int writeAsciiByte(byte[] destBytes, int destIdx, byte Byte)
    {
	destBytes[destIdx + 0] = Byte;
	return destIdx + 1;
    }

    protected static int writeAsciiDelimiter(byte[] destBytes, int destIdx)
    {
	destBytes[destIdx + 0] = (byte) 0xff;
	return destIdx + 1;
    }

    @Override
    public byte[] removeExtraAsciiDelimitersAtAsciiIndices(byte[] bytes, int bytesPerReg)
    {
	// Reverses delimiter doubling in a one-byte stream: the pair of 0xFF bytes after each
	// register's characters becomes one 0xFF, so the result is shorter by half the counted
	// delimiter bytes. Example: with bytesPerReg 1, {a,b,0xFF,0xFF} counts 2 and gives {a,b,0xFF}.
	// The loop expects exactly two 0xFF bytes after each register.
	int numDelimiters = countDelimiters(bytes, bytesPerReg);
	byte[] result = new byte[bytes.length - numDelimiters / 2];

	int destIdx = 0;
	int sourceIdx = 0;
	while (destIdx < result.length)
	{
	    // Data
	    for (int i = 0; i < bytesPerReg; i++)
	    {
		result[destIdx] = bytes[sourceIdx];
		destIdx++;
		sourceIdx++;
	    }
	    while (!isAsciiDelimiterAt(bytes, sourceIdx))
	    {
		result[destIdx] = bytes[sourceIdx];
		destIdx++;
		sourceIdx++;
	    }

	    // Single delimiter
	    destIdx = writeAsciiDelimiter(result, destIdx);

	    // Skip delimiters
	    sourceIdx += 2;
	}

	return result;
    }

    @Override
    public byte[] convertUnicodeByteStreamToAscii(byte[] bytes)
    {
	// Narrows each two-byte character to one byte: the euro code point becomes 0x80 and any other
	// pair keeps only its second byte, so the result is half as long. Example: {0x00,'A'} becomes
	// {'A'}.
	int sourceIdx = 0;
	int destIdx = 0;
	byte[] result = new byte[bytes.length / 2];
	while (destIdx < result.length)
	{
	    // The pair is combined by bytesToUnsignedShort only to compare it with the euro code point. Other
	    // characters keep just their second byte.
	    int cp = ByteStreamUtils.bytesToUnsignedShort(bytes[sourceIdx], bytes[sourceIdx + 1]);

	    if (isEuroCodePoint(cp))
	    {
	        handleSpecialUnicodeCharacter(result, destIdx, cp);
	        // Read a Unicode char so increment dest index but not source index
	        destIdx++;
	        sourceIdx++;
	        sourceIdx++;
	    } 
	    else
	    {
	        // We copy just the lowest (0 - 255) bytes
	        sourceIdx++;
	        result[destIdx] = bytes[sourceIdx];
	        destIdx++;
	        sourceIdx++;
	    }
	}
	return result;
    }

    @Override
    public byte[] convertDelimitedByteStreamToAscii(byte[] scrapBytes, int bytesPerReg)
    {
	// One-byte counterpart of convertDelimitedByteStreamToUnicode. Each register's bytesPerReg
	// prefix is copied unchanged, each later character keeps its second byte or becomes 0x80 for
	// the euro sign, and each 0xFF 0xFF pair becomes one 0xFF.
	int numDelimiters = countUnicodeDelimiters(scrapBytes, bytesPerReg);
	int initSize = numDelimiters * getAsciiCharSize() + bytesPerReg * numDelimiters / 2
		+ (scrapBytes.length - numDelimiters * getUnicodeCharSize() - bytesPerReg * numDelimiters / 2) / 2
		* getAsciiCharSize();
	byte[] result = new byte[initSize];

	int sourceIdx = 0;
	int destIdx = 0;
	while (destIdx < result.length)
	{
	    // Data
	    for (int i = 0; i < bytesPerReg; i++)
	    {
		result[destIdx] = scrapBytes[sourceIdx];
		destIdx++;
		sourceIdx++;
	    }
	    while (!isUnicodeDelimiterAt(scrapBytes, sourceIdx))
	    {
		int cp = ByteStreamUtils.bytesToUnsignedShort(scrapBytes[sourceIdx], scrapBytes[sourceIdx + 1]);
		if (isEuroCodePoint(cp))
		{
		    handleSpecialUnicodeCharacter(result, destIdx, cp);
		    destIdx++;
		}
		else
		{
		    // Keep only the low byte of the Unicode char
		    destIdx = writeAsciiByte(result, destIdx, scrapBytes[sourceIdx + 1]);
		}
		sourceIdx += 2;
	    }

	    // Each Unicode delimiter becomes a single delimiter
	    while (isUnicodeDelimiterAt(scrapBytes, sourceIdx))
	    {
		destIdx = writeAsciiDelimiter(result, destIdx);
		sourceIdx += 2;
	    }
	}
	return result;
    }
    
    private static boolean isEuroMarker(final byte euroMarkerCandidateByte)
    {
	if (euroMarkerCandidateByte == EURO_MARKER_BYTE)
	{
	    return true;
	}
	return false;
    }

    private static void writeEuroSign(final byte[] ascii_bytes, final int euroMarkerByteIdx, 
                                      final byte euroMarkerByteValue)
    {
	if (euroMarkerByteValue == EURO_MARKER_BYTE)
	{
	    // Borrows a two-byte buffer from ByteArray2Pool, lets ByteStreamUtils.writeShort encode
	    // the euro code point into it, copies both bytes to the destination, and only then clears
	    // _isInUse to give the buffer back. A byte other than 0x80 writes nothing.
	    final ByteArray2Wrapper reusableByteArray2 = ByteArray2Pool.getNewFreeBytes();
	    ByteStreamUtils.writeShort(EURO_CODE_POINT, reusableByteArray2._bytes);
	    int writeIdx = euroMarkerByteIdx;
	    ascii_bytes[writeIdx++] = reusableByteArray2._bytes[0];
	    ascii_bytes[writeIdx++] = reusableByteArray2._bytes[1];
	    reusableByteArray2._isInUse = false;
	}
    }

    public static boolean isEuroCodePoint(final int codePoint)
    {
	if (codePoint == EURO_CODE_POINT)
	{
	    return true;
	} 
	else
	{
	    return false;
	}
    }

    /**
     * Writes 0x80 for the euro code point and leaves the slot untouched for any other value.
     */
    private void handleSpecialUnicodeCharacter(final byte[] ascii_bytes, final int euroMarkerByteIdx,
                                               final int euroCodePoint)
    {
	if (euroCodePoint == EURO_CODE_POINT)
	{
	    ascii_bytes[euroMarkerByteIdx] = EURO_MARKER_BYTE;
	} 
    }

    @Override
    public byte[] generateUnicodeDelimitedByteStreamFrom(byte[][] byteArrays)
    {
	// First count nb atybes required
	int arraysLength = 0;
	// Sizes the result as each array's length plus two delimiter bytes per array. Example:
	// {{1,2},{3}} gives seven bytes, {1,2,0xFF,0xFF,3,0xFF,0xFF}.
	for (byte[] oneArray : byteArrays)
	{
	    arraysLength += 2; // delimiters
	    arraysLength += oneArray.length;
	}

	// Now fill byte array
	final byte[] result = new byte[arraysLength];
	int i = 0;
	for (final byte[] oneArray : byteArrays)
	{
	    for (final byte b : oneArray)
	    {
		result[i++] = b;
	    }
	    // Delimiter
	    result[i++] = (byte) 0xff;
	    result[i++] = (byte) 0xff;
	}
	return result;
    }

    /**
     * Returns true when some character lies outside 0x00 to 0xFF and is not the euro sign, meaning
     * the one-byte form cannot hold the string.
     */
    public static boolean needsUnicodeEncoding(String _inString)
    {
        if (!SINGLE_BYTE_CHARS.matchesAllOf(_inString))
        {
            return true;
        }        
        
        return false;
    }
}
