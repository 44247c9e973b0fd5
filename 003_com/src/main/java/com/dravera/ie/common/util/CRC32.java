package com.dravera.ie.common.util;

import java.nio.charset.StandardCharsets;

/**
 * CRC-32 (polynomial 0xEDB88320, bit-reversed form) over the bytes of strings. The register is
 * returned without a final inversion, so that a result can be passed as the start value of the
 * next string and several strings are checked as one; the first string starts at -1.
 */
public class CRC32 {

    private static final int POLYNOM = 0xEDB88320;

    private static final int[] TABLE = new int[256];

    static {
        for (int n = 0; n < 256; n++) {
            int c = n;
            for (int k = 0; k < 8; k++) {
                c = (c & 1) != 0 ? (c >>> 1) ^ POLYNOM : c >>> 1;
            }
            TABLE[n] = c;
        }
    }

    /** The CRC of the string, starting from -1. */
    public int crc32(String text) {
        return crc32(text, -1);
    }

    /** Continues the CRC in crc over the bytes of the string. */
    public int crc32(String text, int crc) {
        if (text == null) {
            return crc;
        }
        for (byte b : text.getBytes(StandardCharsets.ISO_8859_1)) {
            crc = TABLE[(crc ^ b) & 0xff] ^ (crc >>> 8);
        }
        return crc;
    }
}
