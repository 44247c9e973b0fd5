package com.dravera.ie.mpnoz.gui.options;

import com.dravera.ie.common.states.IBooleanObserver;
import com.dravera.ie.common.states.IBooleanSubject;
import com.dravera.ie.common.states.IPilzStateManager;
import com.dravera.ie.common.states.PilzStateManager;

/**
 * Listens to changes to the state manager.
 * 
 * 
 */
class FileHistoryMenuListener implements IBooleanObserver
{
	/* reference to the history manager */
	final ProjectHistoryManager historyManager;

	/**
	 * Constructor
	 * 
	 */
	FileHistoryMenuListener(final ProjectHistoryManager historyManager)
	{
		this.historyManager = historyManager;
		final IPilzStateManager stateMgr = PilzStateManager.getSoleInstance();
		// Attached to all three states that enableDisableFileHistory reads, so a change to any of
		// them updates the history menu.
		stateMgr.getState("POWERFLOW").attach(this);
		stateMgr.getState("ONLINE").attach(this);
		stateMgr.getState("DEBUG_MODE").attach(this);
	}

	/**
	 * This method is called if the observed state changes. From
	 * IBooleanObserver.
	 * 
	 * @param state
	 *            - IBooleanSubject as the parameter
	 */
	@Override
	public void update(IBooleanSubject state)
	{
		// Which state changed does not matter; all three are read again.
		this.historyManager.enableDisableFileHistory();
	}
}
