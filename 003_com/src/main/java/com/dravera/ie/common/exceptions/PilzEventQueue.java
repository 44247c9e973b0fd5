package com.dravera.ie.common.exceptions;

import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.iec.gui.common.Utility;
import com.dravera.ie.iec.gui.facade.Application;

import java.awt.AWTEvent;
import java.awt.EventQueue;
import java.awt.event.KeyEvent;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * PilzEventQueue extends the EventQueue.  The dispatchEvent() method is
 * overridden to log exceptions thrown while dispatching.  On the activation
 * of an error, the system should use the processEvents() method to disable
 * the mouse and keyboard from working.
 */

public class PilzEventQueue extends EventQueue {

	// ***************************************************************************************************************
	private PilzEventQueue() {
	}// PilzEventQueue

	// ***************************************************************************************************************
	/**
	 * Returns the queue singleton.
	 * 
	 * @return The queue.
	 */
	public static PilzEventQueue get() {
		// The lazy creation is unsynchronised, so concurrent first calls could create two
		// instances.
		if (_soleInstance == null)
			_soleInstance = new PilzEventQueue();
		return _soleInstance;
	}// get

	// ***************************************************************************************************************
	/**
	 * sets the queue to process events.  If false, only events with the
	 * id 1200 will be dispatched.
	 */
	public void processEvents(boolean process) {
		_process = process;
	}// processEvents

	// ***************************************************************************************************************
	public void dispatchEvent(AWTEvent event) {
		try {
			// events with id 1200 are dispatched even while processing is disabled
			if (_process || (event.getID() == 1200)) {
				if (event instanceof KeyEvent) {
					// Key events are passed to the filter before they are dispatched.
					Utility.filterAltAndKeycombination((KeyEvent) event);
				}//if
				super.dispatchEvent(event);
			}//if
		}//try
		catch (SevereRuntimeException ex) {
			// A severe exception is logged to both loggers and then ends the JVM with status -1.
			ILogger.Singleton.getInstance().log(IPilzException.FATAL, getStackTraceAsString(ex));
			Application.instance().getLogger(PilzEventQueue.class.getName()).fatal(getStackTraceAsString(ex));
			if(ex.getCause() == null)
				ex.printStackTrace();
			else
				ex.getCause().printStackTrace();
			System.exit(-1);
		}// catch
		catch (WarningRuntimeException ex) {
			ILogger.Singleton.getInstance().log(IPilzException.WARNING, getStackTraceAsString(ex));
			Application.instance().getLogger(PilzEventQueue.class.getName()).warn(getStackTraceAsString(ex));
			if(ex.getCause() == null)
				ex.printStackTrace();
			else
				ex.getCause().printStackTrace();
		}// catch
		catch (Throwable ex) {
			ILogger.Singleton.getInstance().log(IPilzException.FATAL, getStackTraceAsString(ex));
			Application.instance().getLogger(PilzEventQueue.class.getName()).fatal(getStackTraceAsString(ex));
			if(ex.getCause() == null)
				ex.printStackTrace();
			else
				ex.getCause().printStackTrace();
		}// catch

	}// dispatchEvent

	// ***************************************************************************************************************
	// private members / fields
	// ***************************************************************************************************************
	private boolean _process = true;
	private static PilzEventQueue _soleInstance = null;
	public String getStackTraceAsString(Throwable e){
    String s = null;
    try {
      final StringWriter sw = new StringWriter(1000);
      // The trace is written into memory so it can be passed to the loggers as a single string;
      // null is returned if this fails.
      e.printStackTrace(new PrintWriter(sw));
      s = sw.getBuffer().toString();
    } //try
    catch (Exception e1){
    	e1.printStackTrace();
      }//catch
    return s;
  }//getStackTraceAsString()
	
} // class PilzEventQueue
