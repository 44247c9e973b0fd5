/*
 * Performs the same single-byte substitution for an attribute: after the letters crc in any case,
 * exactly 32=" must follow, and the value up to the next double quote is replaced by 0x00000000.
 * Bytes read while matching wait in a queue that is served before the stream on later calls.
 */
package com.dravera.ie.pascal.crc.filereaders;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedList;

public class VdmaCrcStreamReader extends DataInputStream {


    /**
     * Pending characters, always drained before the stream is read further; queued characters are
     * not rescanned, so a 'c' among them cannot start a match.
     */
    LinkedList<Character> buf = new LinkedList<Character>();

    public VdmaCrcStreamReader(InputStream inputStream) {
        super(inputStream);
    }

    @Override
    public int read() throws IOException {
        if (!buf.isEmpty()) {
            return buf.remove();
        }

        int c = super.read();
        StringBuffer crc32String = new StringBuffer();
        char charC;

        // Only 'c' or 'C' can open a match; every other value, end of stream included, passes
        // through.
        if (Character.toLowerCase(c) != 'c') {
            return c;
        }
        // Kept so that the first letter's original case is restored when the substituted text is
        // queued.
        charC = (char) c;


        int cr = super.read();
        if (Character.toLowerCase(cr) != 'r') {
            for (char ch : crc32String.toString().toCharArray()) {
                buf.add(ch);
            }
            buf.add((char) cr);
            return c;
        }
        crc32String.append((char) cr);


        int crc = super.read();
        if (Character.toLowerCase(crc) != 'c') {
            for (char ch : crc32String.toString().toCharArray()) {
                buf.add(ch);
            }
            buf.add((char) crc);
            return c;
        }
        crc32String.append((char) crc);

        int crc3 = super.read();
        // Unlike the letters, the digits, the equals sign and the quotes are compared exactly.
        if (crc3 != '3') {
            for (char ch : crc32String.toString().toCharArray()) {
                buf.add(ch);
            }
            buf.add((char) crc3);
            return c;
        }
        crc32String.append((char) crc3);

        int crc32 = super.read();
        if (crc32 != '2') {
            for (char ch : crc32String.toString().toCharArray()) {
                buf.add(ch);
            }
            buf.add((char) crc32);
            return c;
        }
        crc32String.append((char) crc32);

        int crc32EqualSign = super.read();
        if (crc32EqualSign != '=') {
            for (char ch : crc32String.toString().toCharArray()) {
                buf.add(ch);
            }
            buf.add((char) crc32EqualSign);
            return c;
        }
        crc32String.append((char) crc32EqualSign);


        int c2 = super.read();
        // On a mismatch the "rc32=" already read is queued behind 'c', followed by the last byte.
        if (c2 != '"') {
            for (char ch : crc32String.toString().toCharArray()) {
                buf.add(ch);
            }
            buf.add((char) c2);
            return c;
        }
        crc32String.append((char) c2);

        StringBuffer varId = new StringBuffer();

        // skip the stored CRC value up to the closing quote
        while ((c2 = super.read()) != '"') {
            if (c2 == -1) {
                throw new EOFException("Unexpected end of stream while reading CRC value");
            }
            varId.append((char) c2);
        }
        // For crc32="1A2B3C4D" the caller receives crc32="0x00000000" across successive calls. The
        // 'c' is returned now, and the rest comes from the queue, ending with a new closing quote
        // to replace the one the loop consumed.
        buf.add(charC);


        for (char ch : crc32String.toString().toCharArray()) {
            buf.add(ch);
        }

        for (char ch : "0x00000000".toString().toCharArray()) {
            buf.add(ch);
        }
        buf.add('"');
        return buf.remove();
    }

}
