/*
 * Follows the powerFlowBlockShown flag and tells a PGAction each time its state flips.
 * Registration happens in the constructor, and the action is not told of the flag's state at that
 * moment.
 */
package com.dravera.ie.iec.gui.pg2002guiapp.actions.actionobservers;

import com.dravera.ie.iec.gui.applicationmodel.AppOperationMode;
import com.dravera.ie.iec.gui.applicationmodel.BoolObservable;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.pg2002guiapp.actions.PGAction;

import java.util.Observable;
import java.util.Observer;

public class PowerFlowBlockActionObserver implements Observer
{
	public PowerFlowBlockActionObserver(PGAction action)
	{
		_action = action;
		_powerflowBlock = false;
		Application.instance().getAppOperationMode();
		AppOperationMode.powerFlowBlockShown.addObserver(this);
	}

	public void update(Observable o, Object arg)
	{
		BoolObservable flag = (BoolObservable) o;

		// A subject that is not a BoolObservable fails the cast above; arg is never read.
		if(_powerflowBlock != flag.getState())
		{
			_powerflowBlock = flag.getState();
			_action.updateAction(this,_powerflowBlock);
		}
	}

	private PGAction _action;
	private boolean _powerflowBlock;
}
