/*
 * Contract for objects that yield their full byte encoding and their header bytes separately.
 */
package com.dravera.ie.mpnoz.pitmode.config;

public interface BinaryPayload<T> {

    byte[] asBytes();
    byte[] getHeaderData();
}
