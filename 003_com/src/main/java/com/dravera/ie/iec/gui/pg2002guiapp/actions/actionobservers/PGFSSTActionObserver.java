/*
 * Ties a PGAction to the FSmode flag. update casts the notifying subject to BoolObservable and
 * forwards its state only when it differs from the value last seen.
 */
package com.dravera.ie.iec.gui.pg2002guiapp.actions.actionobservers;

import com.dravera.ie.iec.gui.applicationmodel.AppOperationMode;
import com.dravera.ie.iec.gui.applicationmodel.BoolObservable;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.pg2002guiapp.actions.PGAction;

import java.util.Observable;
import java.util.Observer;

public class PGFSSTActionObserver implements Observer
{
	public PGFSSTActionObserver(PGAction action)
	{
		_action = action;
		_fsMode = false;
		Application.instance().getAppOperationMode();
		AppOperationMode.FSmode.addObserver(this);
	}

	public void update(Observable o, Object arg)
	{
		BoolObservable flag = (BoolObservable) o;
		if(_fsMode != flag.getState())
		{
			_fsMode = flag.getState();
			_action.updateAction(this,_fsMode);
		}
	}

	private PGAction _action;
	/**
	 * Starts false, so the first value forwarded after construction is true; the action gets no
	 * initial call.
	 */
	private boolean _fsMode;
}
