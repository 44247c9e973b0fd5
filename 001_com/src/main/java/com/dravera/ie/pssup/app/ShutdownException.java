package com.dravera.ie.pssup.app;

/**
 * An exception carrying a shutdown message.
 * 
 */
public class ShutdownException extends Exception{
	/**
	 * Only the message is carried; there is no cause or other state.
	 */
	private static final long serialVersionUID = 1L;

	public ShutdownException(String message){
		super(message);
	}
}
