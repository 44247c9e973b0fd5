/*
 * Context-menu entry that takes its label from CMD_NAME_UNIT_PROPERTIES and, on selection, runs
 * the shared action registered as UNIT_PROPERTIES.
 */
package com.dravera.ie.pssup.gui.contextmenu;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.pssup.gui.actions.PSSUPActionManager;
import com.dravera.ie.swt.gui.framework.actions.SwtAction;

import org.eclipse.jface.action.Action;

/**
 * ContextMenuAction "Properties" fuer Units
 *
 */
public class OpenUnitAction extends Action
{
	/**
	 * Default-Constructor
	 */
	public OpenUnitAction()
	{
		super();
		
		setText(PilzResourceManager.instance().getResourceString("CMD_NAME_UNIT_PROPERTIES"));
	}
	
	/**
	 * Ausfuehren
	 */
	public void run()
	{
		// The action is looked up on every run and called with no null check, so UNIT_PROPERTIES
		// must be registered.
		SwtAction action = PSSUPActionManager.instance().getAction("UNIT_PROPERTIES");
		
		action.run();
	}
}
