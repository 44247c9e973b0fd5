/*
 * Context-menu entry that sets its text from CMD_NAME_TERMINAL_SNAPSHOT and, when chosen, runs the
 * shared action registered under TERMINAL_SNAPSHOT.
 */
package com.dravera.ie.pssup.gui.contextmenu;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.pssup.gui.actions.PSSUPActionManager;
import com.dravera.ie.swt.gui.framework.actions.SwtAction;

import org.eclipse.jface.action.Action;

/**
 * TakeTerminalInfoSnapShot
 *
 */
public class TakeTerminalInfoSnapShotAction extends Action
{
	/**
	 * Constructor
	 */
	public TakeTerminalInfoSnapShotAction()
	{
		super();
		
		setText(PilzResourceManager.instance().getResourceString("CMD_NAME_TERMINAL_SNAPSHOT"));
	}
	
	/**
	 * Run the action
	 */
	public void run()
	{
		// The lookup happens on each run; the result is invoked without a null check, so
		// TERMINAL_SNAPSHOT must be registered.
		SwtAction action = PSSUPActionManager.instance().getAction("TERMINAL_SNAPSHOT");
		
		action.run();
	}
}
