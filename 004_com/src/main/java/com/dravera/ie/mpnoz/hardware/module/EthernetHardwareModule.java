/*
 * Redeclares the IP address and port abstract, so implementers must supply and store them.
 */
package com.dravera.ie.mpnoz.hardware.module;

public interface EthernetHardwareModule extends RLoBlock {

	@Override
	public String getIPAddress();
	public void setIPAddress(String ipAdresse);
	@Override
	public int getPort();
	public void setPort(int port);
	
	
}
