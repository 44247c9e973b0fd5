package com.dravera.ie.common.exceptions;

/**
 * A wrapper for all RuntimeExceptions when an error occurs during
 * EventDispatchThread.
 * 
 */
// *******************************************************************************************************************
public class EventDispatchException implements Runnable {
	// *******************************************************************************************************************
	public EventDispatchException(final RuntimeException pException) {
		// This is not an exception itself; it is a Runnable that carries a RuntimeException.
		super();
		_exception = pException;
	}// Constructor

	// *******************************************************************************************************************
	/**
	 * Rethrows the wrapped exception.
	 * 
	 */
	public void run() {
	
		// Running this throws the stored exception on whatever thread calls run(), for example
		// when it is posted to the event queue so that dispatchEvent handles it.
		throw _exception;
	}// run

	// *******************************************************************************************************************
	/** Exception in dispatchEvent */
	private RuntimeException _exception;
}// class EventDispatchException
