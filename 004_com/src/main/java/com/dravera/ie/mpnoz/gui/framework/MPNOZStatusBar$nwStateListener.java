package com.dravera.ie.mpnoz.gui.framework;

import com.dravera.ie.common.states.IBooleanObserver;
import com.dravera.ie.common.states.IBooleanSubject;
import com.dravera.ie.common.states.PilzStateManager;

import org.eclipse.swt.widgets.Display;

/**
 * Observer of SAFETYNET_INTERFACE_DIRTY. true adds the warning overlay to the network icon.
 */
class MPNOZStatusBar$nwStateListener implements IBooleanObserver
{
	// Class Methods
	/**
	 * Attach to state subject.
	 */
	MPNOZStatusBar$nwStateListener(MPNOZStatusBar bar)
	{
		this.statusBar = bar;

		// Get the state manager
		IBooleanSubject state = PilzStateManager.getSoleInstance().getState(
				"SAFETYNET_INTERFACE_DIRTY");
		// Make this listener an observer of the state object
		state.attach(this);
	}

	/**
	 * Get called if the state for SAFETYNET_INTERFACE_DIRTY has been updated.
	 * 
	 * @param subject
	 *            Subject that gets observed. and its state was changed
	 */
	public void update(IBooleanSubject subject)
	{
		// The state is read on the notifying thread, and syncExec blocks it until the UI thread
		// has processed it. false leaves the icon unchanged.
		final boolean shown = subject.getState();
		Display.getDefault()
				.syncExec(() -> statusBar.setNetworkProjectInfoState(shown));
	}

	final MPNOZStatusBar statusBar;
}
