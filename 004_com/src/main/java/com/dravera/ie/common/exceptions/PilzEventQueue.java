/*
 * Replaces the dispatch step of an AWT event queue so that event handling can be paused and
 * handler exceptions are logged rather than propagated. get() lazily creates and returns one
 * shared instance. processEvents(false) makes it drop all events except default invocation events.
 * A SevereRuntimeException is logged as fatal and ends the JVM, a WarningRuntimeException is
 * logged as a warning, and any other Throwable is logged as fatal while dispatch carries on.
 */
package com.dravera.ie.common.exceptions;

import java.awt.AWTEvent;
import java.awt.EventQueue;
import java.awt.event.InvocationEvent;
import java.io.PrintWriter;
import java.io.StringWriter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

public class PilzEventQueue extends EventQueue {

	private static final Logger logger = LoggerFactory.getLogger(PilzEventQueue.class);
	
	private boolean _process = true;

	private static PilzEventQueue _soleInstance = null;

	private PilzEventQueue() {
	}

	public static PilzEventQueue get() {
		if (_soleInstance == null)
			_soleInstance = new PilzEventQueue();
		return _soleInstance;
	}

	public void processEvents(boolean process) {
		_process = process;
	}

	public void dispatchEvent(AWTEvent event) {
		try {
			// With processing off, only events whose ID is INVOCATION_DEFAULT are dispatched;
			// every other event is discarded without notice.
			if (_process || event.getID() == InvocationEvent.INVOCATION_DEFAULT)
				super.dispatchEvent(event);
		} catch (SevereRuntimeException e) {
			logger.error(MarkerFactory.getMarker("FATAL"),getStackTraceAsString(e));
			// Prints the cause's trace when one exists, otherwise the exception's own trace.
			if (e.getCause()==null)				
				e.printStackTrace();
			else e.getCause().printStackTrace();
			// Exit status -1 stops the whole process, not just the dispatch thread.
			System.exit(-1);
		} catch (WarningRuntimeException e) {
			logger.warn(getStackTraceAsString(e));
			if (e.getCause()==null)				
				e.printStackTrace();
			else e.getCause().printStackTrace();
		} catch (Throwable e) {
			logger.error(MarkerFactory.getMarker("FATAL"), getStackTraceAsString(e));
			if (e.getCause()==null)				
				e.printStackTrace();
			else e.getCause().printStackTrace();
		}
	}
	   public String getStackTraceAsString(Throwable e) {	
		   String stackTrace = null;
		   try{
			   StringWriter writer = new StringWriter(1000);
			   e.printStackTrace(new PrintWriter (writer));
			   stackTrace = writer.getBuffer().toString();
			}catch(Exception e1){
			   e1.printStackTrace();
			}   
		// Returns null if writing the trace throws.
		return stackTrace;
	}
}
