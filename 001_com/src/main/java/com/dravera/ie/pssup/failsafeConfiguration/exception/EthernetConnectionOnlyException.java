package com.dravera.ie.pssup.failsafeConfiguration.exception;

/**
 * Exception to be thrown when an Ethernet-only method is used for a USB connection
 * 
 */
public class EthernetConnectionOnlyException extends Exception {
	
	/**
	 * Exception message
	 */
	private String _message = "This method can only be used for Ethernet connections. USB connections should use the openConnection(boolean) method";
	/**
	 * The message is fixed, so callers cannot pass their own.
	 */
	private static final long serialVersionUID = 0L;

	public EthernetConnectionOnlyException(){
	}
	
	@Override
	public String getMessage(){
		return this._message;
	}
}
