/*
 * Reads the checksum stored in a byte stream and computes a checksum for a stream, using the
 * shared CrcAlgorithm from CrcCalculator. The stored checksum's offset comes from the "CRC" entry
 * in S30BytestreamProperties, and buffer wrapping and unsigned conversion go through
 * S30ByteStreamUtilities.
 */
package com.dravera.ie.s30.transformation.crc;

import com.dravera.ie.s30.transformation.S30ByteStreamUtilities;
import com.dravera.ie.s30.transformation.crc.meta.S30BytestreamProperties;

import java.nio.ByteBuffer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Class to manage the checksum (CRC) process.
 *
 */
@Component
public class CRCManager implements CrcCalculator {

    private static final Logger logger = LoggerFactory.getLogger(CRCManager.class);

    @Autowired
    S30BytestreamProperties bytestreamProperties;

    @Autowired
    S30ByteStreamUtilities byteStreamUtilities;


    @Override
    public int readCrc(byte[] byteStream) {
        ByteBuffer bb = byteStreamUtilities.wrapByteBufferLE(byteStream);

        int crcAddress = bytestreamProperties.getAddress("CRC");
        logger.debug("Configuration CRC address is [" + crcAddress + "]");

        // The stored checksum is a 16-bit value read as a signed short, and convertToUnsigned
        // turns it into the int that is returned.
        short configurationCRC = bb.getShort(crcAddress);
        return byteStreamUtilities.convertToUnsigned(configurationCRC);
    }


    /**
     * Copies the two bytes at offsets 839 and 840, so a stream shorter than 841 bytes throws
     * ArrayIndexOutOfBoundsException.
     */
    public byte[] extractReturnBytes(byte[] byteStream) {
        int returnBytes = 839;
        byte[] returnValue= new byte[]{byteStream[returnBytes], byteStream[returnBytes+1]};
        System.out.println("returnValue = " + returnValue);
        return returnValue;
    }
    public void checkUnreachable(byte[] byteStream){
        assert false;
    }

    @Override
    public byte[] calculateCrcBytes(byte[] bytesWithoutCRC) {
        // The shared algorithm receives the input together with the fixed offset 839, and
        // CrcAlgorithm.toBytes turns its int result into the returned bytes.
        int checksum = crcAlgorithm.readCrcAt(bytesWithoutCRC, 839);
        return CrcAlgorithm.toBytes(checksum);
    }
}
