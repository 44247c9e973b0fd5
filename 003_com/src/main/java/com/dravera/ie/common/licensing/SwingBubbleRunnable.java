/*
 * Closes a licence bubble after 8000 ms. Its run method is queued with asyncExec on the bubble's
 * Display, so Display.getCurrent is that Display and the timer is started there.
 */
package com.dravera.ie.common.licensing;

import com.dravera.ie.swt.gui.framework.standard.BalloonWindow;

import org.eclipse.swt.widgets.Display;

public class SwingBubbleRunnable implements Runnable{
	
	private final int _displayTime = 8000;
	private BalloonWindow _bw;
	private SWTLicenseManagerBubbleThread _licenseManagerBubbleThread;
	
	public SwingBubbleRunnable(SWTLicenseManagerBubbleThread thread){
		_licenseManagerBubbleThread = thread;
	}
	
	public void run(){
		Display.getCurrent().timerExec(_displayTime, new Runnable(){
			public void run(){
				// Skips the close when the balloon is already gone or its shell has been disposed.
				if (_licenseManagerBubbleThread.getBw() != null){
					if (!(_licenseManagerBubbleThread.getBw().getShell().isDisposed())){
						_licenseManagerBubbleThread.closeBW();
				}}
			}
		});
	}
	
	public void setBW(BalloonWindow bw){
		_bw = bw;
	}
	
	public BalloonWindow getBw(){
		return _bw;
	}

}
