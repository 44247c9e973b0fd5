/*
 * Context-menu entry that takes a localised label and, on selection, runs the shared action
 * registered under INSERT_MODULE.
 */
package com.dravera.ie.pssup.gui.contextmenu;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.pssup.gui.actions.PSSUPActionManager;
import com.dravera.ie.swt.gui.framework.actions.SwtAction;

import org.eclipse.jface.action.Action;

/**
 * "Insert Module"-ContextMenuAction
 *
 */
public class InsertModuleAction extends Action
{
	/**
	 * Constructor
	 */
	public InsertModuleAction()
	{
		super();
		
		setText(PilzResourceManager.instance().getResourceString("CMD_NAME_INSERT_MODULE"));
	}
	
	/**
	 * run the action
	 */
	public void run()
	{
		// The lookup happens on every run; the result is invoked with no null check, so
		// INSERT_MODULE must be registered.
		SwtAction action = PSSUPActionManager.instance().getAction("INSERT_MODULE");
		
		action.run();
	}
}
