package com.dravera.ie.mpnoz.j.a.table;

/**
 * Something that can generate and parse its byte stream.
 */
public interface ByteStreamable {
    
    public byte[] generateByteStream();
    public void parseBytestream();
}
