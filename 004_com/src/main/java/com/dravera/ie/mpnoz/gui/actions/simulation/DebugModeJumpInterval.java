package com.dravera.ie.mpnoz.gui.actions.simulation;

import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.jface.action.Action;

/**
 * Runs the simulated program forward by the cycles of the chosen jump interval.
 */
public class DebugModeJumpInterval extends Action
{
	@Override
	public String getText()
	{
		return MPNOZResourceManager.instance().getResourceString("CMD_NAME_DEBUG_MODE_JUMP_INTERVAL");
	}

	@Override
	public void run()
	{
		MPNOZFrame.getWorkspaceManager().getSimulationController().jumpIntervals();
	}
}
