package com.dravera.ie.pascal.crc;

/**
 * Constants of the CRC service.
 */
public interface ICrcConstants {
}
