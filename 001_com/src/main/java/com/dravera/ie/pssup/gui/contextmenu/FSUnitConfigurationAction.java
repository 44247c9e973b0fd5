/*
 * Context-menu entry that labels itself from CMD_NAME_UNIT_CONFIG and, when chosen, runs the
 * shared action registered under UNIT_CONFIG.
 */
package com.dravera.ie.pssup.gui.contextmenu;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.pssup.gui.actions.PSSUPActionManager;
import com.dravera.ie.swt.gui.framework.actions.SwtAction;

import org.eclipse.jface.action.Action;

/**
 * "Config Unit..."-ContextMenuAction fuer Units
 *
 */
public class FSUnitConfigurationAction extends Action
{
	/**
	 * Constructor
	 */
	public FSUnitConfigurationAction()
	{
		super();
		
		setText(PilzResourceManager.instance().getResourceString("CMD_NAME_UNIT_CONFIG"));
	}
	
	/**
	 * Run the action
	 */
	public void run()
	{
		// The action is looked up on each run and invoked without a null check, so UNIT_CONFIG
		// must be registered.
		SwtAction action = PSSUPActionManager.instance().getAction("UNIT_CONFIG");
		
		action.run();
	}
}
