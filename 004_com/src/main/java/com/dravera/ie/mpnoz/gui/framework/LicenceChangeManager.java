package com.dravera.ie.mpnoz.gui.framework;

import com.dravera.ie.common.states.IBooleanObserver;
import com.dravera.ie.common.states.IBooleanSubject;
import com.dravera.ie.common.states.PilzStateManager;

/**
 * Follows the licence states (DEMO, FULL, SERVICE), which the state manager sets each time the
 * licence changes, and lets the main frame update its licence information.
 */
public class LicenceChangeManager implements IBooleanObserver
{
	public LicenceChangeManager()
	{
		PilzStateManager stateManager = PilzStateManager.getSoleInstance();
		stateManager.getState("DEMO").attach(this);
		stateManager.getState("FULL").attach(this);
		stateManager.getState("SERVICE").attach(this);
	}

	@Override
	public void update(IBooleanSubject booleanSubject)
	{
		MPNOZFrame.getInstance().handleLicenceUpdated();
	}
}
