/*
 * Context-menu entry that takes its text from the resource manager and, on selection, runs the
 * shared action registered as FS_MODULE_PROPERTIES_CONFIG.
 */
package com.dravera.ie.pssup.gui.contextmenu;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.pssup.gui.actions.PSSUPActionManager;
import com.dravera.ie.swt.gui.framework.actions.SwtAction;

import org.eclipse.jface.action.Action;

/**
 * "Properties"-ContextMenuAction fuer ein FSModule
 *
 */
public class FSModulePropertiesAction extends Action
{
	/**
	 * Constructor
	 */
	public FSModulePropertiesAction()
	{
		super();
		
		setText(PilzResourceManager.instance().getResourceString("CMD_NAME_FS_MODULE_PROPERTIES_CONFIG"));
	}
	
	/**
	 * run the action
	 */
	public void run()
	{
		// Fetched fresh on every run; the returned action is invoked without a null check, so the
		// key must exist in the manager.
		SwtAction action = PSSUPActionManager.instance().getAction("FS_MODULE_PROPERTIES_CONFIG");

		action.run();
	}
}
