/*
 * Puts a 0–100 progress bar in a composite on the parent shell and moves it forward from a
 * background thread. Each start launches a thread that raises a counter by 10 and asks the UI
 * thread to show it. The thread stops once shutdown clears the shared _visible flag.
 */
package com.dravera.ie.pssup.gui.dialogs;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;

public class SlowIndeterminateProgressBar {
	private Composite _composite;
	private ProgressBar _progressBar;
	/**
	 * Written by shutdown on the caller's thread and read by the worker loop; volatile makes sure
	 * the loop sees the change.
	 */
	private volatile boolean _visible;
	private Display _display;
	private int _time;
	
/**
 * A progress bar for long-running operations.
 * Pass the parent shell and the interval in milliseconds
 * between progress steps; call start() to begin advancing
 * the bar and shutdown() to stop it.
 */
	public SlowIndeterminateProgressBar(Shell parent, int time) {
		_display = parent.getDisplay();
		_visible = true;
		_composite = new Composite(parent, SWT.NONE);
		_time = time;
		GridLayout layout = new GridLayout();
		_composite.setLayout(layout);
		
		GridData data = new GridData();
		data.horizontalAlignment  = GridData.CENTER;
		data.grabExcessHorizontalSpace = true;
		data.grabExcessVerticalSpace = true;
		
		_composite.setLayoutData(data);

		_progressBar = new ProgressBar(_composite, SWT.NONE);
		_progressBar.setMinimum(0);
		_progressBar.setMaximum(100);
		data = new GridData();
		data.widthHint = 300;
		_progressBar.setLayoutData(data);
	}
	
	public void start() {
		// Each call starts another thread, and every such thread runs until shutdown is called.
		Timer _timer = new Timer();
		_timer.start();
	}
	
	public void shutdown() {
		_visible = false;
	}
	
	private class Timer extends Thread {
		int value = 0;
		
		public void run() {
			while (_visible) {
				// Goes up by 10 per interval, so with _time 500 the bar reaches 100 after ten
				// steps, about five seconds. The counter keeps rising past the maximum.
				value = value + 10;
				// setSelection must run on the UI thread, so the update is posted with asyncExec
				// and not called from this worker.
				_display.asyncExec(new Runnable() {
					public void run() {
						// The runnable may run after the bar is gone, so it skips the update when
						// the widget has been disposed.
						if (!_progressBar.isDisposed()) {
							_progressBar.setSelection(value);
						}
					}
				});
				try {
					sleep(_time);
				} catch (Throwable th) {
					System.err.println("The progress bar has thrown an exception "+th.getMessage());
				}
			}
		}
		
	}
	

}
