/*
 * Adds serial-port operations to Port: naming the port, reading, unreading, flushing, counting
 * buffered bytes, applying SerialPortSettings and reporting simulation mode.
 */
package com.dravera.ie.mpnoz.io.port;

/**
 * Extension of the Port interface.
 *
 */
public interface ExtendedPort extends Port {

	public void setPortName(String portName);
	
	public void flush();

	public byte[] read(int length);
	
	public void unRead(int dataGroupLength);

	public int getDataCnt();

	byte read();

	public void setPortSettings(SerialPortSettings portSettings);
	
	public boolean isInSimulationMode();

}
