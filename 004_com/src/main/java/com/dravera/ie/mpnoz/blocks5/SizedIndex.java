package com.dravera.ie.mpnoz.blocks5;

/**
 * An Interface for defining index and size to be used for reading out or writing the data.
 */
public interface SizedIndex {

    /**
     * @return the index in the byte stream
     */
    int index();

    /**
     * @return the amount of bytes to use for this value.
     */
    int size();
}
