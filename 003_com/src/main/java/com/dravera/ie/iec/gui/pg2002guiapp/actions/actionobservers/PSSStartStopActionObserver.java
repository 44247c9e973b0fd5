/*
 * Relays the pssStartStop flag to a PGAction, caching the last state so that updateAction runs
 * once per transition rather than once per notification.
 */
package com.dravera.ie.iec.gui.pg2002guiapp.actions.actionobservers;

import com.dravera.ie.iec.gui.applicationmodel.AppOperationMode;
import com.dravera.ie.iec.gui.applicationmodel.BoolObservable;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.pg2002guiapp.actions.PGAction;

import java.util.Observable;
import java.util.Observer;

public class PSSStartStopActionObserver implements Observer
{
	public PSSStartStopActionObserver(PGAction action)
	{
		_action = action;
		_startMode = false;
		Application.instance().getAppOperationMode();
		AppOperationMode.pssStartStop.addObserver(this);
	}

	public void update(Observable o, Object arg)
	{
		BoolObservable flag = (BoolObservable) o;
		// Notifications true, true, false, false produce exactly two calls, with true and then
		// false; notifications before the first true produce none.
		if(_startMode != flag.getState())
		{
			_startMode = flag.getState();
			_action.updateAction(this,_startMode);
		}
	}

	private PGAction _action;
	private boolean _startMode;
}
