package com.dravera.ie.mpnoz.io.writers;

import com.dravera.ie.mpnoz.io.SyncLock;
import com.dravera.ie.mpnoz.middleware.connection.MultiConnectionManager;

/**
 * Writes to a MPNOZ card programming card.
 * 
 */
public class CardWriter extends BaseWriter {

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static CardWriter instance = null;

    /** Result of the last native call. */
    private static double lastResult;

    /**
     * Returns a native status code. The callers treat any negative value as an error.
     */
    private static native double writeByteSegment(int portnum, byte[] programtable, int offset, int len);

    private static native void validateByteArray(int portnum, byte[] programtable);

    /**
     * Gets the status of the card in the writer.
     */
    private static native double getWriterCardStatus(int portnum);

    /**
     * Gets the size of the card in the writer.
     */
    private static native double getWriterCardSize(int portnum);

    /**
     * Resets and unlocks the card.
     * 
     * @return {@code 0} indicates success else any other double indicates an error.
     */
    private static native double resetAndUnlockCard(int portnum);

    /**
     * Resets the card.
     * 
     * @return {@code 0} indicates success else any other double indicates an error.
     */
    private static native double resetTheCard(int portnum);

    /**
     * Will format the card
     */
    private static native double format();

    /**
     * Creates the single instance on first use. Every later call returns that same object.
     */
    public static CardWriter getInstance() {
        if (instance == null) {
            instance = new CardWriter();
        }
        return instance;
    }

    private CardWriter() {

    }

    @Override
    public int write(byte[] programtable, boolean overwrite) {
        // Always writes the whole table from offset 0. A negative native result is passed through
        // as the error code, and any other result becomes 0.
        int writeResult = (int) writeSegment(0, programtable);

        if (writeResult < 0) {
            return writeResult;
        } else {
            return 0;
        }
    }

    public double writeSegment(int offset, byte[] programtable) {

        // All native card calls take SyncLock.LOCK, so a call made here never overlaps another
        // native call that holds the same lock.
        synchronized (SyncLock.LOCK) { // lock that works across dll calls
            // The port is resolved on every call, so a change to the chip card port takes effect
            // without creating a new writer.
            int cp = MultiConnectionManager.parseComPortNumber(MultiConnectionManager.getChipCardPort());
            // -6 is the port error value
            if (cp == -6) {
                return -6.0;
            }

            lastResult = writeByteSegment(cp, programtable, offset, programtable.length);
            return lastResult;
        }

    }

    @Override
    public int validate(byte[] programtable) {
        synchronized (SyncLock.LOCK) { // lock that works across dll calls
            int cp = MultiConnectionManager.parseComPortNumber(MultiConnectionManager.getChipCardPort());
            if (cp == -6) {
                return -6;
            }

            // The native validation reports nothing back. Once a port is found, this method always
            // returns 0.
            validateByteArray(cp, programtable);
            return 0;
        }

    }

    public static int getCardStatus() {

        synchronized (SyncLock.LOCK) { // lock that works across dll calls

            int cp = MultiConnectionManager.parseComPortNumber(MultiConnectionManager.getChipCardPort());
            if (cp == -6) {
                return -6;
            }

            // The status is truncated to int before it is stored in lastResult.
            lastResult = (int) getWriterCardStatus(cp);
            return (int) lastResult;
        }
    }

    /**
     * Stops at the first 0xFF byte. An empty array gives false.
     */
    public static boolean containsFF(byte[] programtable) {
        boolean containstFF = false;
        for (byte b : programtable) {
            if (b == (byte) 0xFF) {
                containstFF = true;
                break;
            }
        }

        return containstFF;
    }

    public static boolean containsByte(byte parameterbyte, byte[] programtable) {
        boolean containsParam = false;
        for (byte b : programtable) {
            if (b == parameterbyte) {
                containsParam = true;
                break;
            }
        }

        return containsParam;
    }

    /**
     * Returns -1 when no 0xFF byte is found. The index is narrowed to byte, so positions above 127
     * wrap; for example, position 200 comes back as -56.
     */
    public static byte indexOfFF(byte[] programtable) {
        byte index = -1;
        for (int i = 0; i < programtable.length; i++) {
            if (programtable[i] == (byte) 0xFF) {
                index = (byte) i;
                break;
            }
        }

        return index;
    }

    /**
     * Success means the native result is exactly 0.
     */
    public static boolean formatCard() {
        synchronized (SyncLock.LOCK) { // lock that works across dll calls
            lastResult = format();

            return (lastResult == 0);
        }
    }

    public double getTheCardSize() {
        synchronized (SyncLock.LOCK) { // lock that works across dll calls
            int cp = MultiConnectionManager.parseComPortNumber(MultiConnectionManager.getChipCardPort());
            if (cp == -6) {
                return -6.0;
            }

            lastResult = getWriterCardSize(cp);
            return lastResult;
        }
    }

    /**
     * Both a port error (-6) and a non-zero native result give false. Only the native failure
     * updates lastResult.
     */
    public static boolean resetAndUnlock() {
        synchronized (SyncLock.LOCK) { // lock that works across dll calls
            int cp = MultiConnectionManager.parseComPortNumber(MultiConnectionManager.getChipCardPort());
            if (cp == -6) {
                return false;
            }

            lastResult = resetAndUnlockCard(cp);
            return (lastResult == 0.0);
        }
    }

    /**
     * Follows the same rules as resetAndUnlock: false on a port error or on any non-zero native
     * result.
     */
    public static boolean resetCard() {
        synchronized (SyncLock.LOCK) { // lock that works across dll calls
            int cp = MultiConnectionManager.parseComPortNumber(MultiConnectionManager.getChipCardPort());
            if (cp == -6) {
                return false;
            }

            lastResult = resetTheCard(cp);
            return (lastResult == 0.0);
        }
    }

    public static void main(String[] args) {
        getCardStatus();
    }

}
