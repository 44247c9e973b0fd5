/*
 * Animates an SWT progress bar from a background thread with no real progress measure. start()
 * builds a Timer, which starts itself, and every 250 ms it advances a shared value and posts it to
 * the UI thread through asyncExec. The loop runs until shutdown clears the volatile flag.
 */
package com.dravera.ie.swt.gui.framework.standard;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.ProgressBar;

/**
 * Class to implement Progress Bar within Default 
 * Progress Dialog view
 *
 */
public class IndeterminateProgressBar
 {
 	private ProgressBar _progressBar;
 	/**
 	 * Volatile, so a shutdown call from another thread is seen by the Timer loop.
 	 */
 	private volatile boolean _visible;
 	private Composite _parent;
 	private Timer _timer;

 	/**
 	 * Constructor
 	 * @param parent
 	 */
 	public IndeterminateProgressBar(Composite parent)
 	 {

 		_parent = parent;
 		_visible = true;
 		_progressBar = new ProgressBar(parent,SWT.NONE);
 		_progressBar.setMinimum(0);
		_progressBar.setMaximum(100);
 		GridData data = new GridData();
 		data.widthHint = 250;
 		_progressBar.setLayoutData(data);

 	}

 	/**
 	 * Starts the timer
 	 */
 	public void start()
 	 {
		_timer = new Timer();
 	}

 	/**
 	 * Sets visible flag to false
 	 */
  	public void shutdown()
 	 {
		_visible = false;
 	}

 	public Timer getTimer()
 	 {
 		return _timer;
 	}

 	/**
 	 * Thread that periodically advances the progress bar
 	 *
 	 */
 	class Timer extends Thread
 	 {
 		int value = 0;
 		
 		/**
 		 * The constructor calls start(), so building a Timer is enough to launch the thread.
 		 */
 		public Timer()
 		 {
 			start();
 		}
 		
 		public void run()
 		 {
 			System.out.println("<Timer> : run method invoked");
 			while(_visible)
 			 {
 				System.out.println("<Timer> : while loop invoked");
 				value += 10;
 				// With steps of 10, the value 100 stays, then 110 wraps to 0, so the bar cycles
 				// 10, 20, ..., 100, 0.
 				if(value > 100)
 					value = 0;
 				Display.getDefault().asyncExec(new Runnable()
					{
						public void run()
						 {
 							System.out.println("<Timer> : run method invoked in Timer");
						 	// The runnable may run after the dialog has been disposed, so the bar
						 	// is only touched while the parent is alive.
						 	if(!_parent.isDisposed())
						 	 {
						 		// The field is read when the runnable runs, not when it was
						 		// posted, so it may already be a later step.
						 		_progressBar.setSelection(value);
						 	}
 						}
 					});
 				try
 				 {
 					Thread.sleep(250);
 				}
 				catch(Throwable th)
 				 {
 					
 				}
 			}
 		}
 	}
}
