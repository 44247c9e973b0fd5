/*
 * Drives a PGAction from the inverse of the online flag. Registered on AppOperationMode.online, it
 * reports true while offline and false while online.
 */
package com.dravera.ie.iec.gui.pg2002guiapp.actions.actionobservers;

import com.dravera.ie.iec.gui.applicationmodel.AppOperationMode;
import com.dravera.ie.iec.gui.applicationmodel.BoolObservable;
import com.dravera.ie.iec.gui.pg2002guiapp.actions.PGAction;

import java.util.Observable;
import java.util.Observer;

public class PGBlockActionObserver implements Observer
{
	public PGBlockActionObserver(PGAction action)
	{
		_action = action;
		AppOperationMode.online.addObserver(this);
	}

	public void update(Observable obser, Object parm)
	{
		BoolObservable o = (BoolObservable) obser;
		// There is no comparison with the previous value here, so every notification reaches the
		// action even when the state is unchanged; online true gives updateAction(this, false).
		if( o.getState() == true)
			_blockShown = false;
		else
			_blockShown = true;

		_action.updateAction(this, _blockShown);
	}

	private boolean _blockShown;
	private PGAction _action;
}
