/*
 * Context-menu entry that shows the localised CMD_NAME_MODULE_CONFIG_PROFINET_ST text and, on
 * selection, runs the shared action registered as MODULE_CONFIG_PROFINET_ST.
 */
package com.dravera.ie.pssup.gui.contextmenu;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.pssup.gui.actions.PSSUPActionManager;
import com.dravera.ie.swt.gui.framework.actions.SwtAction;

import org.eclipse.jface.action.Action;

/**
 * STModuleConfigurationAction
 *
 */
public class STProfinetUnitModuleConfigurationAction extends Action
{
	/**
	 * Constructor
	 *
	 */
	public STProfinetUnitModuleConfigurationAction()
	{
		super();
		
		setText(PilzResourceManager.instance().getResourceString("CMD_NAME_MODULE_CONFIG_PROFINET_ST"));
	}
	
	/**
	 * Run the action
	 */
	public void run()
	{
		// The key is the label key without CMD_NAME_; the fetched action is invoked with no null
		// check, so the key must be registered.
		SwtAction action = PSSUPActionManager.instance().getAction("MODULE_CONFIG_PROFINET_ST");
		
		action.run();
	}
}
