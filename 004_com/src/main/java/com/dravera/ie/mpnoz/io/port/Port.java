package com.dravera.ie.mpnoz.io.port;

import com.dravera.ie.mpnoz.io.engine.SerialJob;

/**
 * Port Interface 
 *
 */
public interface Port {

	void open();

	void close();

	/**
	 * EthernetTcpPort takes the length from the buffer header, not from size.
	 */
	void write(byte[] buffer, int size);

	int getJobTimeout();

	void cancelWaitingForCurrentResponse() ;

	public abstract void addDataListener(SerialJob listener);

	public abstract void removeDataListener(SerialJob listener);

	int getResponseTimeout();

	public String getPortName();
}
