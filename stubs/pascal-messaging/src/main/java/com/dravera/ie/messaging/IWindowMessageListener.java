/*
 * Stand-in for the native Windows message-window library: the listener of the
 * messages that another process sends to the application's window.
 */
package com.dravera.ie.messaging;

public interface IWindowMessageListener {

	/**
	 * Called for each message received by the window.
	 * 
	 * @param message
	 *            the text of the message.
	 */
	public void processMessage(String message);
}
