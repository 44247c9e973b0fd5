package com.dravera.ie.mpnoz.io.engine;

public interface Job {

    /**
     * SerialJob writes through its port and does nothing when there is no port.
     */
    public abstract void writeTelegram(byte[] data, int numberBytesToSend);

    public abstract void cleanup();

    boolean isJobCancelled();

    void setJobCancelled(boolean cancelled);
    
    boolean didWriteToPortFail();

	void failedToWriteToPort(boolean b);

}
