/*
 * Declares the operations a job's state machine offers its callers and carries no implementation
 * of its own. Several members come as set and get pairs (retries, busy retries, message, received
 * telegram and telegram length), so an implementation has to keep those values between calls.
 */
package com.dravera.ie.mpnoz.io.statemachine;

/**
 * A telegram state machine of a device job: it sends requests, collects the received data blocks and tracks retries, time-outs and cancellation.
 */
public interface IStateMachine {

    boolean isCancelOnMaxMinus1s();

    void startStateMachine();

    void sendData(byte[] data, int length);

    void callTimeOut();

    void addDataArray(byte[] b);

    byte[] getData();

    int getDataCounter();

    void setData(byte[] d);

    byte[] consumeArray(int millis);

    void removeFirstDataElement();

    boolean hasTimedOut();

    byte getRequestByte();

    void resetStates();

    void resetStateMachine();

    void cancelJob();

    boolean isJobCancelled();

    boolean didWriteToPortFail();

    /**
     * Data and next state are typed as Object, so any type checks fall to the implementation and
     * its callers.
     */
    void setReturnVals(Object data, int dataLen, Object nextSt);

    void setHasTimedOut(boolean b);

    void setNumberOfRetries(int r);

    int getNumberOfRetries();

    boolean removeLastDataBlock();

    void cleanup();

    byte getRequestType();

    byte[] getRequestSegmentNumber();

    int getExpectedResponseSize();

    void loadNextDataBlock(boolean error);

    void incrementSegmentNumber();

    void setNumberOfBusyRetries(int busyRetries);

    int getNumberOfBusyRetries();

    int getDataAmount();

    boolean isFinalBlock();

    void setMessage(String m);

    String getMessage();

    void setTelegramReceived(byte[] telegram);

    byte[] getTelegramReceived();

    void setTelegramLength(int telegramLength);

    int getTelegramLength();

    void clearQueue();
}
