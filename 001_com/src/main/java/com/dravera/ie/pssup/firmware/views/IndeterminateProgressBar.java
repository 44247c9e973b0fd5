package com.dravera.ie.pssup.firmware.views;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;

/**
 * User interface component to display a progress bar that
 * doesn't give percent feedback. The progress bar continues
 * to run until the method shutdown is called.
 * <p>
 *
 */
public class IndeterminateProgressBar {
	private Composite _composite;
	private ProgressBar _progressBar;
	private volatile boolean _visible;
	private Display _display;

	/**
	 * Constructor for the Indeterminate Progress Bar.
	 * <p>
	 * @param parent      The <code>Shell</code> that this progress bar will reside on.
	 */
	public IndeterminateProgressBar(Shell parent){
		_display = parent.getDisplay();
		_visible = true;

		// The composite grabs excess space with centre alignment so the bar sits centred in the
		// shell; the shell is assumed to use a GridLayout.
		_composite = new Composite(parent, SWT.NONE);

		GridLayout layout = new GridLayout();
		_composite.setLayout(layout);

		GridData data = new GridData();
		data.horizontalAlignment = GridData.CENTER;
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


	/**
	 * Constructor for the Indeterminate Progress Bar.
	 * <p>
	 * @param parent      The <code>Composite</code> that this progress bar will reside on.
	 */
	public IndeterminateProgressBar(Composite parent){
		// The display is taken from the parent so the timer thread can post updates through
		// asyncExec.
		_display = parent.getDisplay();
		_visible = true;

		_progressBar = new ProgressBar(parent, SWT.NONE);
		_progressBar.setMinimum(0);
		_progressBar.setMaximum(100);

		GridData data = new GridData();
		data.widthHint = 300;
		_progressBar.setLayoutData(data);
	}

	/**
	 * Starts the Progress Bar. This is a non-blocking call.
	 * <p>
	 */
	public void start(){
		// Each call creates a new thread; calling start twice runs two threads that both write the
		// selection.
		Timer _timer = new Timer();
		_timer.start();
	}

	/**
	 * Once started the only way to halt the progress bar is to
	 * call this method.
	 */
	public void shutdown(){
		// The flag is volatile, so the timer thread sees the change; the loop ends only after
		// its current sleep of up to 250 ms.
		_visible = false;
	}

	/**
	 * Returns the progress bar for this component.
	 * <p>
	 * @return ProgressBar component displayed by this class.
	 */
	public ProgressBar getProgressBar(){
		return _progressBar;
	}

	/**
	 * Timer thread that updates the selection of the progress bar.
	 * Advances the value by 10 and then sleeps for 250 ms.
	 */
	private class Timer extends Thread {
		int value = 0;
		public void run(){
			// With steps of 10 the value runs 10, 20 … 100, then wraps to 0, a full cycle of 11
			// ticks, about 2.75 s.
			while(_visible){
				value += 10;
				if(value > 100) value = 0;

				// Widget calls must run on the UI thread, so the update is posted there; the
				// runnable reads the shared value when it runs, not when it was posted.
				_display.asyncExec(new Runnable(){
					public void run() {
						_progressBar.setSelection(value);
					}
				});

				try{
					Thread.sleep(250);
				}catch (Throwable exception){
					exception.printStackTrace();
				}
			}
		}
	};
}
