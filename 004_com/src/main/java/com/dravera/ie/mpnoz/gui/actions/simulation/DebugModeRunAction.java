package com.dravera.ie.mpnoz.gui.actions.simulation;

import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.jface.action.Action;

/**
 * Runs the simulator at the chosen cycle time; the DEBUG_MODE_RUN state marks it as running.
 */
public class DebugModeRunAction extends Action
{
	@Override
	public String getText()
	{
		return MPNOZResourceManager.instance().getResourceString("CMD_NAME_DEBUG_MODE_RUN");
	}

	@Override
	public void run()
	{
		MPNOZFrame.getWorkspaceManager().getSimulationController().runSimulator();
		PilzStateManager.getSoleInstance().getState("DEBUG_MODE_RUN").setState(true);
	}
}
