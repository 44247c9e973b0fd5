/*
 * The label comes from the resource manager, and run stops the workspace's simulation controller
 * and updates the shared run state.
 */
package com.dravera.ie.mpnoz.gui.actions.simulation;

import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.jface.action.Action;

/**
 * Suspends the running simulator and clears the DEBUG_MODE_RUN state.
 */
public class DebugModeSuspendAction extends Action
{
	@Override
	public String getText()
	{
		return MPNOZResourceManager.instance().getResourceString("CMD_NAME_DEBUG_MODE_SUSPEND");
	}

	@Override
	public void run()
	{
		MPNOZFrame.getWorkspaceManager().getSimulationController().suspendSimulator();
		// This mirrors DebugModeRunAction, which sets the state after starting the simulator, so
		// the state follows whether the simulator runs.
		PilzStateManager.getSoleInstance().getState("DEBUG_MODE_RUN").setState(false);
	}
}
