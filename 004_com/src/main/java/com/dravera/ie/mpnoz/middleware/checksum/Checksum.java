package com.dravera.ie.mpnoz.middleware.checksum;

/**
 * Running checksum; its value reflects every update since creation or the last reset.
 */
public interface Checksum {
    
    /** Updates the CheckSum with the specified byte. */
    void update(int pB);
    
    /** Updates the CheckSum with the specified array of bytes. */
    void update(byte pArrayBytes[], int pOffset, int pLength);
    
    /** Returns the current checksum value. */
    long getValue();
    
    /** Resets the checksum to its initial value. */
    void reset();

}
