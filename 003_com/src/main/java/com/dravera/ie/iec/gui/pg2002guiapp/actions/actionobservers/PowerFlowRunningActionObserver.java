/*
 * Reflects the powerFlowActive flag in a PGAction. update receives every notification from the
 * flag but calls updateAction only when the state differs from the cached copy, which starts
 * false.
 */
package com.dravera.ie.iec.gui.pg2002guiapp.actions.actionobservers;

import com.dravera.ie.iec.gui.applicationmodel.AppOperationMode;
import com.dravera.ie.iec.gui.applicationmodel.BoolObservable;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.pg2002guiapp.actions.PGAction;

import java.util.Observable;
import java.util.Observer;

public class PowerFlowRunningActionObserver implements Observer
{
	public PowerFlowRunningActionObserver(PGAction action)
	{
		_action = action;
		_powerflowRunning = false;
		Application.instance().getAppOperationMode();
		AppOperationMode.powerFlowActive.addObserver(this);
	}

	public void update(Observable o, Object arg)
	{
		BoolObservable flag = (BoolObservable) o;

		if(_powerflowRunning != flag.getState())
		{
			// The cache is updated before the call, so if updateAction triggers another
			// notification with the same state, that notification is filtered out.
			_powerflowRunning = flag.getState();
			_action.updateAction(this,_powerflowRunning);
		}
	}

	private PGAction _action;
	private boolean _powerflowRunning;
}
