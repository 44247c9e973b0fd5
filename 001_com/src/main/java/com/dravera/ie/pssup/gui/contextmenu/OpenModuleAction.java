/*
 * Context-menu entry that sets its localised text and, when chosen, delegates to the shared action
 * registered under OPEN_MODULE.
 */
package com.dravera.ie.pssup.gui.contextmenu;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.pssup.gui.actions.PSSUPActionManager;
import com.dravera.ie.swt.gui.framework.actions.SwtAction;

import org.eclipse.jface.action.Action;

/**
 * "Open Module"-ContextMenuAction
 *
 */
public class OpenModuleAction extends Action
{
	/**
	 * Constructor
	 */
	public OpenModuleAction()
	{
		super();
		
		setText(PilzResourceManager.instance().getResourceString("CMD_NAME_OPEN_MODULE"));
	}
	
	/**
	 * run action
	 */
	public void run()
	{
		// The lookup runs on each invocation, and the result is used without a null check, so
		// OPEN_MODULE must be registered.
		SwtAction action = PSSUPActionManager.instance().getAction("OPEN_MODULE");
		
		action.run();
	}
}
