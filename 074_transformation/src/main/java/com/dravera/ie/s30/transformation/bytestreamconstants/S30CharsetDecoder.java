package com.dravera.ie.s30.transformation.bytestreamconstants;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CoderResult;
import java.nio.charset.StandardCharsets;

/**
 * Decodes one byte to one char: four bytes are remapped and every other byte falls back to
 * ISO-8859-1.
 */
public class S30CharsetDecoder extends CharsetDecoder {
    /**
     * Initializes a new decoder producing one character per byte.
     *
     * @param cs the charset that created this decoder
     */
    S30CharsetDecoder(S30Charset cs) {
        super(cs, 1, 1);
    }

    @Override
    protected CoderResult decodeLoop(ByteBuffer in, CharBuffer out) {

        while (in.hasRemaining()) {
            // Checked before reading so the byte stays in the input when the output is full.
            if (!out.hasRemaining()) return CoderResult.OVERFLOW;
            byte c = in.get();
            char mapped;
            // Unsigned value so the cases above 0x7F match; a signed byte would never equal 0xd4.
            switch (Byte.toUnsignedInt(c)) {
                case 0xd4 -> mapped = 'ç';
                case 0xd6 -> mapped = 'é';
                case 0xc4 -> mapped = 'Ă';
                case 0xe9 -> mapped = 'Ŏ';
                default -> mapped = new String(new byte[] {c}, StandardCharsets.ISO_8859_1).charAt(0);
            }

            out.put(mapped);
        }

        return CoderResult.UNDERFLOW;
    }
}
