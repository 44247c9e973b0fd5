/*
 * Context-menu entry that sets its localised text in the constructor and, on selection, delegates
 * to the shared action registered as FS_MODULES_PROPERTIES_CONFIG.
 */
package com.dravera.ie.pssup.gui.contextmenu;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.pssup.gui.actions.PSSUPActionManager;
import com.dravera.ie.swt.gui.framework.actions.SwtAction;

import org.eclipse.jface.action.Action;

/**
 * "Properties"-ContextMenuAction fuer FSModules
 *
 */
public class FSModulesPropertiesAction extends Action
{
	/**
	 * Constructor
	 */
	public FSModulesPropertiesAction()
	{
		super();
		
		setText(PilzResourceManager.instance().getResourceString("CMD_NAME_FS_MODULES_PROPERTIES_CONFIG"));
	}
	
	/**
	 * run the action
	 */
	public void run()
	{
		// The key differs from the single-module variant only by MODULES; the result is run
		// without a null check.
		SwtAction action = PSSUPActionManager.instance().getAction("FS_MODULES_PROPERTIES_CONFIG");
		
		action.run();
	}
}
