/*
 * Checksum contract whose field is one static CrcAlgorithm shared by all implementers.
 */
package com.dravera.ie.s30.transformation.crc;

public interface CrcCalculator {

    CrcAlgorithm crcAlgorithm = new CrcAlgorithm(0x1208);

    int readCrc(byte[] byteStream);

    byte[] calculateCrcBytes(byte[] bytesWithoutCRC);
}
