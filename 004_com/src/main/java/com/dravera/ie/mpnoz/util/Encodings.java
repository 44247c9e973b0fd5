/*
 * Holds the shared single-byte and UTF-16BE codec singletons, plus the largest bytes-per-character
 * value.
 */
package com.dravera.ie.mpnoz.util;

public class Encodings
{
    public static final ByteStreamCodec SINGLE_BYTE_ENCODING = SingleByteEncoding.getInstance();

    public static final ByteStreamCodec UNICODE_ENCODING = UnicodeEncoding.getUnicodeInstance();

    public static final int MAX_BYTES_PER_CHAR = 2;
    
    private Encodings()
    {
    }
}
