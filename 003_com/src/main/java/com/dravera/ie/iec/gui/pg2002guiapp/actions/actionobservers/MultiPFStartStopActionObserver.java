/*
 * Mirrors the multipfStartStop flag onto a PGAction. Once the constructor has attached it, each
 * notification whose state differs from the cached copy is forwarded through updateAction, with
 * this observer as sender.
 */
package com.dravera.ie.iec.gui.pg2002guiapp.actions.actionobservers;

import com.dravera.ie.iec.gui.applicationmodel.AppOperationMode;
import com.dravera.ie.iec.gui.applicationmodel.BoolObservable;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.pg2002guiapp.actions.PGAction;

import java.util.Observable;
import java.util.Observer;

public class MultiPFStartStopActionObserver implements Observer
{
	public MultiPFStartStopActionObserver(PGAction action)
	{
		_action = action;
		_pfStartMode = false;
		Application.instance().getAppOperationMode();
		AppOperationMode.multipfStartStop.addObserver(this);
	}

	public void update(Observable o, Object arg)
	{
		// The cast assumes the notifying subject is a BoolObservable; any other subject throws
		// ClassCastException.
		BoolObservable flag = (BoolObservable) o;

		if(_pfStartMode != flag.getState())
		{
			_pfStartMode = flag.getState();
			_action.updateAction(this,_pfStartMode);
		}
	}

	private PGAction _action;
	private boolean _pfStartMode;
}
