/*
 * The label comes from the resource manager, and run asks the workspace's simulation controller
 * for a single cycle.
 */
package com.dravera.ie.mpnoz.gui.actions.simulation;

import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.jface.action.Action;

/**
 * Runs the simulated program for one cycle.
 */
public class DebugModeRunOneCycleAction extends Action
{
	@Override
	public String getText()
	{
		return MPNOZResourceManager.instance().getResourceString("CMD_NAME_DEBUG_MODE_RUN_ONE_CYCLE");
	}

	@Override
	public void run()
	{
		// The DEBUG_MODE_RUN state is left as it is.
		MPNOZFrame.getWorkspaceManager().getSimulationController().cycleSimulator();
	}
}
