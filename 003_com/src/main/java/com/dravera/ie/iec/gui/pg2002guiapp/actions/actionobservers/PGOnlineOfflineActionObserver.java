/*
 * Passes the online flag's state to a PGAction without inversion, forwarding only changes from the
 * cached value.
 */
package com.dravera.ie.iec.gui.pg2002guiapp.actions.actionobservers;

import com.dravera.ie.iec.gui.applicationmodel.AppOperationMode;
import com.dravera.ie.iec.gui.applicationmodel.BoolObservable;
import com.dravera.ie.iec.gui.pg2002guiapp.actions.PGAction;

import java.util.Observable;
import java.util.Observer;

public class PGOnlineOfflineActionObserver implements Observer
{
	public PGOnlineOfflineActionObserver(PGAction action)
	{
		_action = action;
		_onlineMode = false;
		AppOperationMode.online.addObserver(this);
	}

	public void update(Observable o, Object arg)
	{
		BoolObservable flag = (BoolObservable) o;
		// Because _onlineMode starts false, an initial offline notification is swallowed, while
		// going online calls updateAction(this, true).
		if(_onlineMode != flag.getState())
		{
			_onlineMode = flag.getState();
			_action.updateAction(this,_onlineMode);
		}
	}

	private PGAction _action;
	private boolean _onlineMode;
}
