/*
 * Subscribes to the same vwStartStop flag as VWStartStopActionObserver but keeps its own cached
 * state, so the PGAction given here receives the same transitions independently.
 */
package com.dravera.ie.iec.gui.pg2002guiapp.actions.actionobservers;

import com.dravera.ie.iec.gui.applicationmodel.AppOperationMode;
import com.dravera.ie.iec.gui.applicationmodel.BoolObservable;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.pg2002guiapp.actions.PGAction;

import java.util.Observable;
import java.util.Observer;

public class VWToolbarStartStopActionObserver implements Observer
{
	public VWToolbarStartStopActionObserver(PGAction action)
	{
		_action = action;
		_vwStartMode = false;
		Application.instance().getAppOperationMode();
		AppOperationMode.vwStartStop.addObserver(this);
	}

	public void update(Observable o, Object arg)
	{
		BoolObservable flag = (BoolObservable) o;
		// Each instance filters repeats on its own; with the cache at false, a notification of
		// false before any true produces no call.
		if(_vwStartMode != flag.getState())
		{
			_vwStartMode = flag.getState();
			_action.updateAction(this,_vwStartMode);
		}
	}

	private PGAction _action;
	private boolean _vwStartMode;
	
	
}
