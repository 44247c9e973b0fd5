/*
 * Context-menu entry that sets its localised text and, when chosen, delegates to the shared action
 * registered as UNIT_CONFIG_PROFINET_ST.
 */
package com.dravera.ie.pssup.gui.contextmenu;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.pssup.gui.actions.PSSUPActionManager;
import com.dravera.ie.swt.gui.framework.actions.SwtAction;

import org.eclipse.jface.action.Action;

/**
 * ST Config ...
 *
 */
public class STProfinetUnitConfigurationAction extends Action
{
	/**
	 * Constructor
	 */
	public STProfinetUnitConfigurationAction()
	{
		super();
		
		setText(PilzResourceManager.instance().getResourceString("CMD_NAME_UNIT_CONFIG_PROFINET_ST"));
	}
	
	/**
	 * Run the action
	 */
	public void run()
	{
		// The action is fetched on each run and invoked without a null check, so
		// UNIT_CONFIG_PROFINET_ST must be registered in the manager.
		SwtAction action = PSSUPActionManager.instance().getAction("UNIT_CONFIG_PROFINET_ST");
		
		action.run();
	}
}
