package com.dravera.ie.mpnoz.gui.framework;

import com.dravera.ie.common.states.IBooleanObserver;
import com.dravera.ie.common.states.IBooleanSubject;
import com.dravera.ie.common.states.PilzStateManager;

import org.eclipse.swt.widgets.Display;

/**
 * Observer of the ONLINE state that shows the run mode icon of the status bar as online or offline.
 */
class MPNOZStatusBar$OnlineListener implements IBooleanObserver
{
	/**
	 * Attach to state subject.
	 */
	MPNOZStatusBar$OnlineListener(MPNOZStatusBar bar)
	{
		this.statusBar = bar;
		IBooleanSubject state = PilzStateManager.getSoleInstance().getState("ONLINE");
		state.attach(this);
	}

	/**
	 * Get called if the state for ONLINE has been updated.
	 */
	public void update(IBooleanSubject subject)
	{
		final boolean online = subject.getState();
		Display.getDefault().syncExec(() -> statusBar.setSerialPortConnected(online));
	}

	final MPNOZStatusBar statusBar;
}
