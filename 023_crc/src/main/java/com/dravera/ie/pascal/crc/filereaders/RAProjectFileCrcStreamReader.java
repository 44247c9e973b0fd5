/*
 * Wraps a byte stream so that single-byte reads return the same text, except that whatever lies
 * between a <crc> tag (letters matched in any case) and the next '<' is replaced by 0x00000000.
 * Bytes read ahead while matching are held in a queue and handed out on later calls before the
 * stream is read again. Only this single-byte read() performs the substitution.
 */
package com.dravera.ie.pascal.crc.filereaders;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedList;

public class RAProjectFileCrcStreamReader extends DataInputStream {

    /**
     * FIFO of characters already taken from the stream but not yet returned; it is drained first
     * on every call, and characters coming out of it are never examined for a tag again.
     */
    LinkedList<Character> buf = new LinkedList<Character>();

    public RAProjectFileCrcStreamReader(InputStream inputStream) {
        super(inputStream);
    }

    @Override
    public int read() throws IOException {
        if (!buf.isEmpty()) {
            return buf.remove();
        }

        int startChar = super.read();
        StringBuffer crc32String = new StringBuffer();
        char charC;

        // Anything other than '<' passes straight through, including -1 at end of stream.
        if (Character.toLowerCase(startChar) != '<') {
            return startChar;
        }
        charC = (char) startChar;


        int c = super.read();
        if (Character.toLowerCase(c) != 'c') {
            for (char ch : crc32String.toString().toCharArray()) {
                buf.add(ch);
            }
            buf.add((char) c);
            return startChar;

        }
        crc32String.append((char) c);

        int cr = super.read();
        if (Character.toLowerCase(cr) != 'r') {
            for (char ch : crc32String.toString().toCharArray()) {
                buf.add(ch);
            }
            buf.add((char) cr);
            return startChar;
        }
        crc32String.append((char) cr);


        int crc = super.read();
        if (Character.toLowerCase(crc) != 'c') {
            for (char ch : crc32String.toString().toCharArray()) {
                buf.add(ch);
            }
            buf.add((char) crc);
            return startChar;
        }
        crc32String.append((char) crc);


        c = super.read();

        // On a mismatch the "crc" letters already read are queued ahead of the last byte, so they
        // are replayed.
        if (c != '>') {
            for (char ch : crc32String.toString().toCharArray()) {
                buf.add(ch);
            }
            buf.add((char) c);
            return startChar;
        }
        crc32String.append((char) c);
        StringBuffer varId = new StringBuffer();

        // skip the stored CRC value up to the closing tag
        while ((c = super.read()) != '<') {
            if (c == -1) {
                throw new EOFException("Unexpected end of stream while reading CRC value");
            }
            varId.append((char) c);
        }

        // Replay order: the '<', the crc> text in its original case, the ten characters
        // 0x00000000, then a '<' to stand in for the one the skip loop consumed. For
        // <CRC>1A2B3C4D</CRC> the caller gets <CRC>0x00000000</CRC>, with /CRC> read from the
        // stream as usual.
        buf.add(charC);


        for (char ch : crc32String.toString().toCharArray()) {
            buf.add(ch);
        }
        for (char ch : "0x00000000".toString().toCharArray()) {
            buf.add(ch);
        }


        buf.add('<');
        // The queued '<' is returned now, so this call yields one byte like any other.
        return buf.remove();
    }
}
