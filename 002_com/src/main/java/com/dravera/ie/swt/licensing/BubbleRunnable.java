/*
 * Starts an 8-second timer on the current Display. When it fires, it hides and closes whatever
 * LicenseWizardStatusBarLauncher.get_bw() holds, then clears it with set_bw(null).
 */
package com.dravera.ie.swt.licensing;

import org.eclipse.swt.widgets.Display;

public class BubbleRunnable implements Runnable{

	//how long to display, 8 seconds.
	private final int delayMillis = 8000;
	
	public BubbleRunnable(){
		
	}

	public void run() {
		//when the timer expires, the popWindow should dispose.
		Display.getCurrent().timerExec(delayMillis, new Runnable(){

			public void run() {
				// This check lets the timer do nothing if that window is already gone or disposed.
				if(LicenseWizardStatusBarLauncher.get_bw() != null && !LicenseWizardStatusBarLauncher.get_bw().getShell().isDisposed()){
					LicenseWizardStatusBarLauncher.get_bw().setVisible(false);
					LicenseWizardStatusBarLauncher.get_bw().close();
					LicenseWizardStatusBarLauncher.set_bw(null);
				}
			}
			
		});
		
	}
	
}
