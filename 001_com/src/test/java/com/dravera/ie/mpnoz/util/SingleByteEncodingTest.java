package com.dravera.ie.mpnoz.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The single-byte texts of the projects: one byte a character, whatever the platform's charset.
 */
public class SingleByteEncodingTest {

    @Test
    public void aTextWithAnUmlautAndTheEuroSignTakesOneByteACharacterAndReadsBack() {
        ByteStreamCodec codec = SingleByteEncoding.getInstance();
        byte[] stored = {'M', (byte) 0xFC, 'n', 'z', 'e', ' ', (byte) 0x80};

        assertArrayEquals(stored, codec.convertStringToBytes("M\u00fcnze \u20ac"));
        assertEquals("M\u00fcnze \u20ac", codec.convertBytesToString(stored, stored.length));
    }
}
