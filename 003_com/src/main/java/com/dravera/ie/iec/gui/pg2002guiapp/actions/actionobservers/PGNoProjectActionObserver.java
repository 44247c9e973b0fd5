/*
 * Reports the negation of the online flag to a PGAction, calling updateAction on every
 * notification of AppOperationMode.online without filtering repeats.
 */
package com.dravera.ie.iec.gui.pg2002guiapp.actions.actionobservers;

import com.dravera.ie.iec.gui.applicationmodel.AppOperationMode;
import com.dravera.ie.iec.gui.applicationmodel.BoolObservable;
import com.dravera.ie.iec.gui.pg2002guiapp.actions.PGAction;

import java.util.Observable;
import java.util.Observer;

public class PGNoProjectActionObserver implements Observer
{
	public PGNoProjectActionObserver(PGAction action)
	{
		_action = action;
		AppOperationMode.online.addObserver(this);
	}

	public void update(Observable obser, Object parm)
	{
		BoolObservable o = (BoolObservable) obser;
		// Offline (false) yields true and online yields false; _NoProjMode keeps its default false
		// until the first notification arrives.
		if( o.getState() == true)
			_NoProjMode = false;
		else
			_NoProjMode = true;

		_action.updateAction(this, _NoProjMode);
	}

	private boolean _NoProjMode;
	private PGAction _action;
}
