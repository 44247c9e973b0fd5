package com.dravera.ie.mpnoz.middleware.checksum;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Sums every byte returned by the read methods into the given Checksum; skipped bytes are not
 * counted.
 */
final class ChecksumInputStream extends FilterInputStream {
    
    private Checksum checksum;
    
    public ChecksumInputStream(InputStream pInputStream, Checksum pChecksum) {
        super(pInputStream);
        checksum = pChecksum;
    }
    
    /** Reads one byte and updates the CheckSum. 
     * @throws IOException */
    @Override
    public int read() throws IOException {
        // -1 marks end of stream and must not reach the checksum.
        int aByte = in.read();
        if(aByte != -1) {
            checksum.update(aByte);
        }
        return aByte;
    }

    /** Reads data and updates the CheckSum. 
     * @throws IOException */
    @Override
    public int read(byte pDatas[]) throws IOException {
        // Only the bytes actually read are summed, which may be fewer than pDatas.length.
        int someDatasRead = in.read(pDatas, 0, pDatas.length);
        if(someDatasRead != -1) {
            checksum.update(pDatas, 0, someDatasRead);
        }
        return someDatasRead;
    }

    /** Reads data and updates the CheckSum. 
     * @throws IOException */
    @Override
    public int read(byte pDatas[], int pOffset, int pLength) throws IOException {
        int someDatasRead = in.read(pDatas, pOffset, pLength);
        
        if(someDatasRead != -1) {
            checksum.update(pDatas, pOffset, someDatasRead);
        }
        return someDatasRead;
    }

    /** Returns the calculated checksum. */
    public Checksum getChecksum() {
        return checksum;
    }
}
