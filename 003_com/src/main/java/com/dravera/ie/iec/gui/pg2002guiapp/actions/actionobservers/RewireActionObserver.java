/*
 * Observes the REWIRE_NOT_RUNNING state through PilzStateManager rather than AppOperationMode, and
 * forwards its transitions to a PGAction.
 */
package com.dravera.ie.iec.gui.pg2002guiapp.actions.actionobservers;

import com.dravera.ie.common.states.IBooleanObserver;
import com.dravera.ie.common.states.IBooleanSubject;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.iec.gui.pg2002guiapp.actions.PGAction;

import java.util.Observable;
import java.util.Observer;

public class RewireActionObserver implements IBooleanObserver, Observer
{
	public RewireActionObserver(PGAction action)
	{
		_action = action;
		_oldstate = true;

		PilzStateManager.getSoleInstance().getState("REWIRE_NOT_RUNNING").attach(this);
	}

    public void update(IBooleanSubject flag)
	{
		// The cache starts true, so an initial true is dropped and the first call carries false.
		if(_oldstate != flag.getState())
		{
			_oldstate = flag.getState();
			_action.updateAction(this, _oldstate);
		}
	}

	/**
	 * Empty, so any java.util.Observable notification is ignored; the state arrives through the
	 * IBooleanSubject overload.
	 */
	public void update(Observable o, Object arg)
	{
	}

	private PGAction _action;
	private boolean _oldstate;
}
