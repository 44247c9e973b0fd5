package com.dravera.ie.mpnoz.gui.framework;

import com.dravera.ie.common.states.IBooleanObserver;
import com.dravera.ie.common.states.IBooleanSubject;
import com.dravera.ie.common.states.PilzStateManager;

import org.eclipse.swt.widgets.Display;

/**
 * Observer of the NETWORK_PROJECT state that shows or removes the network icon on the status bar.
 */
class MPNOZStatusBar$nwProjectListener implements IBooleanObserver
{
	// Class Methods
	/**
	 * Attach to state subject.
	 */
	MPNOZStatusBar$nwProjectListener(MPNOZStatusBar bar)
	{
		this.statusBar = bar;

		// Get the state manager
		IBooleanSubject state = PilzStateManager.getSoleInstance().getState(
				"NETWORK_PROJECT");
		// Make this listener an observer of the state object
		state.attach(this);
	}

	/**
	 * Get called if the state for NETWORK_PROJECT has been updated.
	 * 
	 * @param subject
	 *            Subject that gets observed. and its state was changed
	 */
	public void update(IBooleanSubject subject)
	{
		// The state is read on the notifying thread. syncExec then blocks that thread until the UI
		// thread has updated the icon.
		final boolean shown = subject.getState();
		Display.getDefault().syncExec(() -> statusBar.setNetworkProjectInfo(shown));
	}

	final MPNOZStatusBar statusBar;
}
