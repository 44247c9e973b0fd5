/*
 * Stand-in for the native Windows message-window library. The real library
 * creates a hidden window of the given name and hands each message sent to it
 * to the listeners; there are no such windows here, so the listeners are kept
 * and no message arrives.
 */
package com.dravera.ie.messaging;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class WindowMessageListener {

	private final List<IWindowMessageListener> listeners = new CopyOnWriteArrayList<IWindowMessageListener>();

	private String windowName;

	/**
	 * Creates the message window of the given name with its first listener.
	 */
	public void createListener(String windowName, IWindowMessageListener listener) throws WindowMessageListenerError {
		if (windowName == null || windowName.isEmpty()) {
			throw new WindowMessageListenerError("No window name given"); //$NON-NLS-1$
		}
		this.windowName = windowName;
		addWindowListener(listener);
	}

	/**
	 * Adds a further listener to the window.
	 */
	public void addWindowListener(IWindowMessageListener listener) {
		if (windowName != null && listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}
}
