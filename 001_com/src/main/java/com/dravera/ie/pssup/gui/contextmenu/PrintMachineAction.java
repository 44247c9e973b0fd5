/*
 * Context-menu entry that shows a localised label and, on selection, delegates to the shared
 * action registered as PRINT_MACHINE_ASSIST.
 */
package com.dravera.ie.pssup.gui.contextmenu;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.pssup.gui.actions.PSSUPActionManager;
import com.dravera.ie.swt.gui.framework.actions.SwtAction;

import org.eclipse.jface.action.Action;

/**
 * PrintMachineAction
 *
 */
public class PrintMachineAction extends Action
{
	/**
	 * Constructor
	 */
	public PrintMachineAction()
	{
		super();
		
		setText(PilzResourceManager.instance().getResourceString("CMD_NAME_PRINT_MACHINE_ASSIST"));
	}
	
	/**
	 * Run the action
	 */
	public void run()
	{
		// Looked up on every run; the returned action is invoked with no null check, so
		// PRINT_MACHINE_ASSIST must be registered.
		SwtAction action = PSSUPActionManager.instance().getAction("PRINT_MACHINE_ASSIST");
		
		action.run();
	}
}
