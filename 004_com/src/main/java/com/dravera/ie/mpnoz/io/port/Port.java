/*
 * Contract a transport must meet: open, write request frames, close, and deliver replies to a
 * registered SerialJob listener, with response and job timeouts for callers. open declares the
 * gnu.io serial exceptions and IOException so serial and socket implementations can share the
 * signature.
 */
package com.dravera.ie.mpnoz.io.port;

import gnu.io.NoSuchPortException;
import gnu.io.PortInUseException;
import gnu.io.UnsupportedCommOperationException;

import java.io.IOException;
import java.util.TooManyListenersException;

import com.dravera.ie.mpnoz.io.engine.SerialJob;

/**
 * Port Interface 
 *
 */
public interface Port {

	void open() throws NoSuchPortException, PortInUseException, TooManyListenersException, UnsupportedCommOperationException, IOException;

	void close();

	void write(byte[] buffer, int size);

	int getJobTimeout();

	void cancelWaitingForCurrentResponse() ;

	public abstract void addDataListener(SerialJob listener);

	public abstract void removeDataListener(SerialJob listener);

	int getResponseTimeout();

	public String getPortName();
}
