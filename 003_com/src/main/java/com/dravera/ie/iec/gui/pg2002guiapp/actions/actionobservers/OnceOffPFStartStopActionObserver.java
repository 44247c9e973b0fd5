/*
 * Relays changes of the onceOffpfStartStop flag to a PGAction. The constructor attaches to the
 * flag, and update compares the new state with its cached copy before calling updateAction.
 */
package com.dravera.ie.iec.gui.pg2002guiapp.actions.actionobservers;

import com.dravera.ie.iec.gui.applicationmodel.AppOperationMode;
import com.dravera.ie.iec.gui.applicationmodel.BoolObservable;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.pg2002guiapp.actions.PGAction;

import java.util.Observable;
import java.util.Observer;

public class OnceOffPFStartStopActionObserver implements Observer
{
	public OnceOffPFStartStopActionObserver(PGAction action)
	{
		_action = action;
		_pfOnceOffMode = false;
		Application.instance().getAppOperationMode();
		AppOperationMode.onceOffpfStartStop.addObserver(this);
	}

	public void update(Observable o, Object arg)
	{
		BoolObservable flag = (BoolObservable) o;
		// Starting from false, the sequence true, true, false yields two calls: updateAction(this,
		// true) and then updateAction(this, false).
		if(_pfOnceOffMode != flag.getState())
		{
			_pfOnceOffMode = flag.getState();
			_action.updateAction(this,_pfOnceOffMode);
		}
	}

	private PGAction _action;
	private boolean _pfOnceOffMode;
}
