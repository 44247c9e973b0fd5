package com.dravera.ie.mpnoz.middleware.checksum;

/**
 * Adler-32 checksum.
 * <p>
 * Take A as the sum of the bytes D1, D2, ... Dn (bytes are considered
 * unsigned) of a message, plus 1. Take B as the sum of the successive values
 * of A. Both sums are calculated modulo 65521.
 * <p>
 * A is stored in the low-order word, and B is stored in the high-order word.
 ***/
final class AdlerChecksum implements Checksum {

    /**
     * Starting at 1 gives A = 1 and B = 0, the Adler-32 initial state; reset restores it.
     */
    private int value = 1;
    
    /**
     * Largest prime below 65536, as Adler-32 requires.
     */
    private static final int MODULUS = 65521;
    
    /** Maximum number of bytes summed before the sums are reduced. */
    private static final int MAX_CHUNK = 5552;

    /** Updates the checksum with the specified byte. */
    public void update(int pByte) {
        int s1 = value & 0xffff; // Low part
        int s2 = (value >> 16) & 0xffff; // High part

        s1 += pByte & 0xff;

        // From the initial value, byte 97 gives s1 = 98, s2 = 98, value 0x00620062.
        s2 += s1;

        s2 = s2 % MODULUS;
        s1 = s1 % MODULUS;
        
        value = (s2 << 16) | s1;
    }

    /**
     * Updates the checksum with the specified array of bytes.
     */
    public void update(byte pArrayBytes[], int pOffset, int pLength) {
        long s1 = value & 0xffff; // Low part
        long s2 = (value >> 16) & 0xffff; // High part

        while (pLength > 0) {
            // Sum in chunks so that the sums cannot overflow before the modulo

            int chunkSize = pLength < MAX_CHUNK ? pLength : MAX_CHUNK;
            pLength -= chunkSize;

            // Each byte adds the whole of s1 to s2, so s2 grows fastest; both are reduced once per
            // chunk.
            while (chunkSize-- > 0) {
                s1 += (pArrayBytes[pOffset++] & 0xff);
                s2 += s1;
            }

            s1 = s1 % MODULUS;
            s2 = s2 % MODULUS;
        }
        value = (int) ((s2 << 16) | s1);
    }

    /**
     * Clears the internal value to 1. This is the value to which Adler-32 is initialised.
     **/
    public void reset() {
        value = 1;
    }

    /** 
     * Returns the current checksum value, sign-extended from the int value.
     **/
    public long getValue() {
        return value & ~0L;
    }
}
