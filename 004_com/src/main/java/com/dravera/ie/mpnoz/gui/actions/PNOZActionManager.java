/*
 * Singleton action manager that keeps the selection of the online, powerflow, run and stop toggle
 * actions in step, looking each one up by id through the inherited getAction. Run and stop are
 * kept opposite, and syncRunAndStopModeToggleButtons also writes the RUN_MODE state so that it
 * matches the buttons.
 */
package com.dravera.ie.mpnoz.gui.actions;

import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.swt.gui.framework.actions.IPilzActionMan;
import com.dravera.ie.swt.gui.framework.actions.SwtAction;
import com.dravera.ie.swt.gui.framework.actions.SwtActionManager;

public class PNOZActionManager extends SwtActionManager implements IPNOZActionConstants
{
	/**
	 * Created lazily on the first call; the result is typed as IPilzActionMan, so callers that
	 * need the sync methods cast it to PNOZActionManager.
	 */
	static public IPilzActionMan instance()
	{
		if(_uniqueManager == null)
		{
			_uniqueManager = new PNOZActionManager();
		}

		return _uniqueManager;
	}

	public static int RUN_BUTTON_INDEX=27;
	public static int STOP_BUTTON_INDEX=28;

	public void syncOnlineMenuItemAndToggleButton(boolean toggleButtonState)
	{
		SwtAction action = getAction("ONLINE");
		action.setSelection(toggleButtonState);
	}
	
	public void syncPowerflowMenuItemAndToggleButton(boolean toggleButtonState)
	{
		SwtAction action = getAction("POWERFLOW");
		action.setSelection(toggleButtonState);
	}
	
	public void syncRunAndStopModeToggleButtons(boolean toggleButtonState)
	{
		// set the run mode state to the given value
		PilzStateManager.getSoleInstance().getState ("RUN_MODE").setState(toggleButtonState);
		
		SwtAction runAction= getAction("RUN_MODE");
		SwtAction stopAction= getAction("STOP_MODE");
		runAction.setSelection(toggleButtonState);
		// Example: true selects run and deselects stop, while false does the reverse.
		stopAction.setSelection(!toggleButtonState);
	}
	
	/**
	 * Clears both toggles, unlike syncRunAndStopModeToggleButtons, which always leaves exactly one
	 * of them selected; the RUN_MODE state is not changed here.
	 */
	public void setOnlineStateForBaseModule1()
	{
		SwtAction runAction= getAction("RUN_MODE");
		SwtAction stopAction= getAction("STOP_MODE");
		runAction.setSelection(false);
		stopAction.setSelection(false);
	}
	
	public void setOnlineToolbarforMB1() {
	}
}
