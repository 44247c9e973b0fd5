/*
 * Context-menu entry that sets its text from CMD_NAME_WORKSPACE_SNAPSHOT and, when chosen, runs
 * the shared action registered under WORKSPACE_SNAPSHOT.
 */
package com.dravera.ie.pssup.gui.contextmenu;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.pssup.gui.actions.PSSUPActionManager;
import com.dravera.ie.swt.gui.framework.actions.SwtAction;

import org.eclipse.jface.action.Action;

/**
 * TakeWorkspaceSnapShot
 *
 */
public class TakeWorkspaceSnapShotAction extends Action
{
	/**
	 * Constructor
	 */
	public TakeWorkspaceSnapShotAction()
	{
		super();
		
		setText(PilzResourceManager.instance().getResourceString("CMD_NAME_WORKSPACE_SNAPSHOT"));
	}
	
	/**
	 * Run the action
	 */
	public void run()
	{
		// The action is fetched on every run and called with no null check, so WORKSPACE_SNAPSHOT
		// must be registered.
		SwtAction action = PSSUPActionManager.instance().getAction("WORKSPACE_SNAPSHOT");
		
		action.run();
	}
}
