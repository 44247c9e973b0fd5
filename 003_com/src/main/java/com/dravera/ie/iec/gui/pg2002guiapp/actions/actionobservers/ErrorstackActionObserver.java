/*
 * Keeps a PGAction in step with the errorStackShown flag. The constructor registers this observer
 * on the flag, and update hands each change of state to the action, with this observer as the
 * source.
 */
package com.dravera.ie.iec.gui.pg2002guiapp.actions.actionobservers;

import com.dravera.ie.iec.gui.applicationmodel.AppOperationMode;
import com.dravera.ie.iec.gui.applicationmodel.BoolObservable;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.pg2002guiapp.actions.PGAction;

import java.util.Observable;
import java.util.Observer;

public class ErrorstackActionObserver implements Observer
{
	public ErrorstackActionObserver(PGAction action)
	{
		_action = action;
		_errorStackShown = false;
		Application.instance().getAppOperationMode();
		AppOperationMode.errorStackShown.addObserver(this);
	}

	public void update(Observable o, Object arg)
	{
		BoolObservable flag = (BoolObservable)o;
		// The cached value starts false, so a notification of false before any true is dropped;
		// false then true calls updateAction(this, true).
		if(_errorStackShown != flag.getState())
		{
			_errorStackShown = flag.getState();
			_action.updateAction(this,_errorStackShown);
		}
	}

	private PGAction _action;
	private boolean _errorStackShown;
}
