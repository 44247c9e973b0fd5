/*
 * Places a 0–100 progress bar, 300 px wide, in its own centred composite on the given shell and
 * lets the owner set its position directly. The constructor marks the bar visible and shutdown
 * clears that flag. setValue ignores calls once the bar widget has been disposed, so late updates
 * after the parent shell closes return quietly.
 */
package com.dravera.ie.pssup.gui.dialogs;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;

public class StartupProgressBar {
	private Composite _composite;
	private ProgressBar _progressBar;
	private boolean _visible;
	private Display _display;
	
	public StartupProgressBar(Shell parent) {
		_display = parent.getDisplay();
		
		_visible = true;
		_composite = new Composite(parent, SWT.NONE);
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
	}
	
	public void shutdown() {
		_visible = false;
	}
	
	public void setValue(int value){
		// Without this guard, a call arriving after the parent shell is disposed would throw,
		// because SWT rejects calls on disposed widgets.
		if(!_progressBar.isDisposed()){
			_progressBar.setSelection(value);
		}

	}
	
	public int getValue(){
		return _progressBar.getSelection();
	}
	
	
	private class Timer extends Thread {
		int value = 0;
		
		public void run() {
			while (_visible) {
				value = value + 10;
				// Keeps the position in 0..100 in steps of 10: from 100 the next step gives 110,
				// which restarts at 0.
				if (value > 100) {
					value = 0;
				}
				// The update is queued on the display because widget calls must run on the UI
				// thread.
				_display.asyncExec(new Runnable() {
					public void run() {
						_progressBar.setSelection(value);
					}
				});
				try {
					sleep(50);
				} catch (Throwable th) {
		
				}
			}
		}
		
	}
	

}
