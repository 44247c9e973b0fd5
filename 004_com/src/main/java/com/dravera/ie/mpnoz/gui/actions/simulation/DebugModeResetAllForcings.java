/*
 * The label comes from the resource manager, and run hands the reset to the workspace's simulation
 * controller.
 */
package com.dravera.ie.mpnoz.gui.actions.simulation;

import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.jface.action.Action;

/**
 * Clears every forcing of the simulated inputs.
 */
public class DebugModeResetAllForcings extends Action
{
	@Override
	public String getText()
	{
		return MPNOZResourceManager.instance().getResourceString("CMD_NAME_DEBUG_MODE_RESET_ALL_FORCINGS");
	}

	@Override
	public void run()
	{
		// Unlike the run and suspend actions, this leaves the DEBUG_MODE_RUN state unchanged.
		MPNOZFrame.getWorkspaceManager().getSimulationController().resetForcings();
	}
}
