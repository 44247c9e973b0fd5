/*
 * Stand-in for the native Windows message-window library: the error raised
 * when the message window can't be created.
 */
package com.dravera.ie.messaging;

public class WindowMessageListenerError extends Exception {

	private static final long serialVersionUID = 1L;

	public WindowMessageListenerError(String message) {
		super(message);
	}
}
