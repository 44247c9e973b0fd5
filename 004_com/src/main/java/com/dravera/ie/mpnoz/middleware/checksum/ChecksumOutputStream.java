package com.dravera.ie.mpnoz.middleware.checksum;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

final class ChecksumOutputStream extends FilterOutputStream {
    
    private Checksum checksum;
    
    protected ChecksumOutputStream(OutputStream pOutputStream, Checksum pChecksum) {
        super(pOutputStream);
        
        checksum = pChecksum;
    }
    
    /** Writes one byte and updates the CheckSum. */
    @Override
    public void write(int pByte) throws IOException {
        // Written first, so a failing write leaves the checksum unchanged.
        out.write(pByte);
        checksum.update(pByte);
    }

    /** Writes data and updates the CheckSum. */
    @Override
    public void write(byte[] pDatas) throws IOException {
        // Array writes go straight to out, not super.write, which would route each byte through
        // write(int) and sum it twice.
        out.write(pDatas, 0, pDatas.length);
        checksum.update(pDatas, 0, pDatas.length);
    }

    /** Writes data and updates the CheckSum. */
    @Override
    public void write(byte pDatas[], int pOffset, int pLength) throws IOException {
        out.write(pDatas, pOffset, pLength);
        checksum.update(pDatas, pOffset, pLength);
    }

    /** Returns the calculated checksum. */
    protected Checksum getChecksum() {
        return checksum;
    }
}
