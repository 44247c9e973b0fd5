/*
 * Encodes text for S30Charset at one byte per char. The four characters in the switch get the byte
 * codes that S30CharsetDecoder maps back, and every other char takes the first byte of its
 * encoding in S30BytesConstants.ISO_8859_ENCODING.
 */
package com.dravera.ie.s30.transformation.bytestreamconstants;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CoderResult;

public class S30CharsetEncoder extends CharsetEncoder {
    /**
     * Initializes a new encoder producing one byte per character.
     *
     * @param cs the charset that created this encoder
     */
    S30CharsetEncoder(S30Charset cs) {
        super(cs, 1, 1);
    }

    @Override
    protected CoderResult encodeLoop(CharBuffer in, ByteBuffer out) {

        while (in.hasRemaining()) {
            // Checked before in.get() so that no char is consumed when OVERFLOW is returned; the
            // caller can drain out and call again to resume.
            if (!out.hasRemaining()) return CoderResult.OVERFLOW;
            byte mapped;
            char c = in.get();
            String s = Character.toString(c);
            switch (c) {
                case 'ç' -> mapped = (byte) 0xd4;
                case 'é' -> mapped = (byte) 0xd6;
                case 'Ă' -> mapped = (byte) 0xc4;
                case 'Ŏ' -> mapped = (byte) 0xe9;
                // default to ISO_8859 encoding
                default -> mapped = s.getBytes(S30BytesConstants.ISO_8859_ENCODING)[0];
            }

            if (!out.hasRemaining()) return CoderResult.OVERFLOW;
            out.put(mapped);
        }

        return CoderResult.UNDERFLOW;
    }
}
