/*
 * Singleton that writes program tables, through native methods, to a card identified by the name
 * stored with setCard. Every native call runs while holding SyncLock.LOCK, the same lock
 * CardWriter uses, so calls from the two classes never overlap. setCard must come before write,
 * getTheCardSize or status, since each passes the stored name to native code. write reads the card
 * size, copies the table into a zero-filled array of that size and writes it whole from offset 0;
 * negative native results are passed back as error codes.
 */
package com.dravera.ie.mpnoz.io.writers;

import com.dravera.ie.mpnoz.MPNOZ;
import com.dravera.ie.mpnoz.io.SyncLock;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Writes to a MPNOZ USB card.
 * 
 */
class USBCardWriter extends BaseWriter {

    private static final Logger logger = LoggerFactory.getLogger(USBCardWriter.class);

    /**
     * Returns a double result; write treats any negative value as an error code.
     */
    private static native double writeByteSegment(byte[] programtable, int offset, int len, String card);

    private static native void validateByteArray(byte[] programtable);

    /**
     * Gets the status of the given card.
     */
    private native double getWriterCardStatus(String card);

    /**
     * Gets the size of the given card.
     */
    private native double getWriterCardSize(String card);

    private String card;

    private static USBCardWriter instance = null;

    static USBCardWriter getInstance() {
        if (instance == null) {
            instance = new USBCardWriter();
        }
        return instance;
    }

    private USBCardWriter() {

    }

    /**
     * Returns this so calls can be chained, as in getInstance().setCard(name).write(table, false);
     * the name is stored under the lock so it cannot change while another native call holds it.
     */
    USBCardWriter setCard(final String card) {
        synchronized (SyncLock.LOCK) { // lock that works across dll calls
            this.card = card;
        }
        return this;
    }

    @Override
    public int write(byte[] programtable, boolean overwrite) {
        logger.trace(">>> USBCardWriter.write(newTable: length: " + programtable.length + ")");

        double writeResult;
        // The size lookup and the write share one lock hold, so the card name cannot change
        // between them; Java monitors are reentrant, so the nested locks in getTheCardSize and
        // writeSegment do not block.
        synchronized (SyncLock.LOCK) { // lock that works across dll calls
            double cardsize = getTheCardSize();

            if (cardsize < 0) {
                logger.error("<<< USBCardWriter.write(newTable: length: " + programtable.length
                        + ") getting card Size failure result = " + cardsize);
                return (int) cardsize;
            }
            // The new array is zero-filled, so a 100-byte table on a 256-byte card is written with
            // 156 trailing zeros; the table must be no longer than the card size, or arraycopy
            // throws IndexOutOfBoundsException.
            byte[] newtable = new byte[(int) cardsize];

            // make new table the size of the card and copy the program table into it
            System.arraycopy(programtable, 0, newtable, 0, programtable.length);

            writeResult = writeSegment(0, newtable, card);
        }

        // Every non-negative native result maps to 0; a negative one is logged as hex and returned
        // truncated to int.
        if (writeResult < 0) {
            logger.error("<<< USBCardWriter.write(newTable: length: " + programtable.length + ") failure result = "
                    + Long.toHexString(Double.valueOf(writeResult).longValue()));
            return (int) writeResult;
        } else {
            logger.trace("<<< USBCardWriter.write(newTable: length: " + programtable.length + ") result = "
                    + Double.toHexString(writeResult));
            return 0;
        }

    }

    private double writeSegment(int offset, byte[] programtable, String card) {
        double result;
        synchronized (SyncLock.LOCK) {
            result = writeByteSegment(programtable, offset, programtable.length, card);
        }
        return result;
    }

    /**
     * Returns 0 whatever the native check finds, since validateByteArray returns nothing.
     */
    @Override
    public int validate(byte[] programtable) {
        synchronized (SyncLock.LOCK) { // lock that works across dll calls
            validateByteArray(programtable);
        }
        return 0;
    }

    private int status() {
        logger.trace("status waiting on IOAccessManager.canAccess");

        synchronized (SyncLock.LOCK) {
            logger.trace("status obtained sync lock on IOAccessManager.canAccess, getting writer card status...");

            return (int) getWriterCardStatus(card);
        }

    }

    /**
     * Stops at the first 0xFF; an empty array gives false.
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

    public double getTheCardSize() {
        logger.trace("getTheCardSize waiting on IOAccessManager.canAccess");
        synchronized (SyncLock.LOCK) { // lock that works across dll calls
            logger.trace("getTheCardSize obtained sync lock on IOAccessManager.canAccess, getting card writer size...");
            double cardsize = getWriterCardSize(card);
            logger.trace("cardsize=" + Double.valueOf(cardsize).longValue());
            return cardsize;
        }
    }

    @Override
    public String toString() {
        // Shows null as the card name when setCard was never called.
        return String.format("[Chipcard: %s]", card);
    }

    public static void main(String[] args) {
        MPNOZ.loadWriteToUsbDll();
        getInstance().status();
    }
}
