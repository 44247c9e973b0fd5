/*
 * Contract for a port job: write bytes, detach from the port, and carry the cancellation and
 * write-failure flags that AbstractJob stores.
 */
package com.dravera.ie.mpnoz.io.engine;

import gnu.io.NoSuchPortException;
import gnu.io.PortInUseException;
import gnu.io.UnsupportedCommOperationException;

import java.io.IOException;
import java.util.TooManyListenersException;

public interface Job {

    /**
     * SerialJob hands both arguments straight to its port and does nothing when it has none.
     */
    public abstract void writeTelegram(byte[] data, int numberBytesToSend) throws NoSuchPortException, PortInUseException, TooManyListenersException, UnsupportedCommOperationException, IOException;

    public abstract void cleanup();

    boolean isJobCancelled();

    void setJobCancelled(boolean cancelled);
    
    boolean didWriteToPortFail();

	void failedToWriteToPort(boolean b);

}
