/*
 * Opens a one-button SWT shell that starts the PMImicro configuration program with this program's
 * own arguments. It runs the SWT event loop until the shell is disposed. It then destroys the
 * download manager's threads and disposes the shell.
 */
package com.dravera.ie.testapp;

import com.dravera.ie.pmimicro.PMImicroMain;
import com.dravera.ie.pmimicro.download.DownloadManager;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public class TestApp {
	public static void main(final String[] args) {
	
		Display display = Display.getDefault();
		Shell shell = new Shell(65632);
		shell.setLayout(new FillLayout());
		
		Button butt = new Button(shell, 0);
		butt.setText("open config");
		butt.addSelectionListener(new SelectionListener(){

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				// Both selection callbacks start the config, so a click and a default selection
				// act the same, and each event starts it again.
				startConfig(args);
			}

			@Override
			public void widgetSelected(SelectionEvent e) {
				startConfig(args);
			}
			
		});
		
		shell.layout();
		shell.pack();
		shell.open();

		// Main display loop for swt
		while (! shell.isDisposed()){
			// readAndDispatch returns false when no event is pending; sleeping then keeps the loop
			// from spinning until the next event arrives.
			if (! display.readAndDispatch())
				display.sleep();
		}
		
		// Tidy up before exiting.

		// Destroy all threads in download manager.
		DownloadManager.getInstance().destroy(3000);

		// Dispose of the shell
		shell.dispose();
	}
	
	/**
	 * Calls PMImicroMain.main on the calling thread, which is the SWT UI thread when a button
	 * listener calls it.
	 */
	public static void startConfig(String[] args)
	{
		PMImicroMain.main(args);
	}
}
