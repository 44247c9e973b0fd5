package com.dravera.ie.mpnoz.gui.framework;

import com.dravera.ie.common.states.IBooleanObserver;
import com.dravera.ie.common.states.IBooleanSubject;
import com.dravera.ie.common.states.PilzStateManager;

/**
 * Follows the write protection (CERTIFIED) and read protection (READ_PROTECTED) of the project,
 * and brings the main frame's title bar, which names both, up to date while a project is open.
 */
public class ReadOnlyHandler implements IBooleanObserver
{
	public ReadOnlyHandler()
	{
		PilzStateManager stateManager = PilzStateManager.getSoleInstance();
		stateManager.getState("CERTIFIED").attach(this);
		stateManager.getState("READ_PROTECTED").attach(this);
	}

	@Override
	public void update(IBooleanSubject booleanSubject)
	{
		if (PilzStateManager.getSoleInstance().getState("PROJECT").getState())
		{
			MPNOZFrame.getInstance().updateTitledBar();
		}
	}
}
