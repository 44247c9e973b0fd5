/*
 * Contract for turning strings into delimited byte streams and back, implemented by
 * SingleByteEncoding (one byte per character, 0xFF delimiter) and UnicodeEncoding (UTF-16BE, 0xFF
 * 0xFF delimiter). Callers write strings with setByteStream or assignCharsWithDelimiter, end them
 * with assignDelimiterAtIndex, and read them back with assignByteStreamWithDelimiterCheck, which
 * returns the index where the next string starts. The remaining methods reshape whole register
 * streams between the one-byte and two-byte delimited layouts.
 */
package com.dravera.ie.mpnoz.util;

import java.io.Serializable;

public interface ByteStreamCodec extends Serializable
{
    byte[] getDelimiter();

    String convertBytesToString(byte[] bytes, int numBytesUsed);

    String convertBytesToString(byte[] bytes, int numBytesUsed, int offset);

    byte[] convertStringToBytes(String string);

    boolean isDelimiter(byte[] bytes, int idx);
    
    void setByteStream(byte[][] regBytes, int[] regLengths, int regIdx, String string);

    int setByteStream(byte[] deviceBytes, String string);

    int setByteStream(byte[] deviceBytes, int offset, String string);

    int assignByteStreamWithDelimiterCheck(byte[] deviceBytes, byte[] mpnozBytesWithDelim, int mpnozBytesStartIdx);
    
    int assignByteStreamWithDelimiterCheck(byte[] deviceBytes, byte[] mpnozBytesWithDelim, 
                                            int mpnozBytesStartIdx, int deviceBytesStartIdx);

    int assignCharsWithDelimiter(byte[] deviceBytes, int startIdx, byte[] mpnozBytes, 
                                             int mpnozBytesStartIdx, int numCharsWODelim);
    
    /**
     * This is 1 or 2 in the implementations, and it is the step used when scanning for delimiters.
     */
    int getNumBytesPerChar();

    int getAmountOfDataPiecesSeparatedByDelimiter(byte[] regNameBytes, int usedByteArraySize);

    int assignDelimiterAtIndex(byte[] deviceBytes, int deviceBytesIdx);

    boolean isDelimiterAtIndex(byte[] bytes, int idx);

    byte[] convertDelimitedByteStreamToUnicode(byte[] scrapBytes, int bytesPerReg);

    byte[] convertAsciiByteStreamToUnicode(byte[] bytes);

    byte[] addExtraUnicodeDelimitersAtUnicodeIndices(byte[] scrapBytes, int bytesPerReg);

    byte[] convertDelimitedByteStreamToAscii(byte[] scrapBytes, int bytesPerReg);

    byte[] convertUnicodeByteStreamToAscii(byte[] scrapBytes);

    byte[] removeExtraAsciiDelimitersAtAsciiIndices(byte[] scrapBytes, int bytesPerReg);

    byte[] generateUnicodeDelimitedByteStreamFrom(byte[][] byteArrays);
}
