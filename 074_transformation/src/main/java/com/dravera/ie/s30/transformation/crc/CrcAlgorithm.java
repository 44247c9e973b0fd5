package com.dravera.ie.s30.transformation.crc;

import com.dravera.ie.common.util.CRC;

/**
 * The device CRC: the shared table-driven 16-bit CRC over the image bytes before the CRC slot,
 * stored low byte first.
 */
public class CrcAlgorithm extends CRC {

    public CrcAlgorithm(int polynom) {
        super(polynom);
    }

    /**
     * CRC of the first crcOffset bytes, that is of everything before the CRC slot at crcOffset.
     */
    public int readCrcAt(byte[] bytes, int crcOffset) {
        return B_uwfuCalculateCRC(bytes, crcOffset) & 0xFFFF;
    }

    /**
     * Little-endian, as CRCManager.readCrc reads the slot back.
     */
    public static byte[] toBytes(int crc) {
        return new byte[] { (byte) crc, (byte) (crc >> 8) };
    }
}
