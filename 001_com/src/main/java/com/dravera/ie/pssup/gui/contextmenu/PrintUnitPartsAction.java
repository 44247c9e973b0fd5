/*
 * Context-menu entry whose label comes from the resource manager and whose run forwards to the
 * shared action registered under PRINT_UNIT_PART_LIST_ASSIST.
 */
package com.dravera.ie.pssup.gui.contextmenu;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.pssup.gui.actions.PSSUPActionManager;
import com.dravera.ie.swt.gui.framework.actions.SwtAction;

import org.eclipse.jface.action.Action;

/**
 * Drucken der Stueckliste einer Unit
 *
 */
public class PrintUnitPartsAction extends Action
{
	/**
	 * Constructor
	 */
	public PrintUnitPartsAction()
	{
		super();
		
		setText(PilzResourceManager.instance().getResourceString("CMD_NAME_PRINT_UNIT_PART_LIST_ASSIST"));
	}
	
	/**
	 * Run the action
	 */
	public void run()
	{
		// The key is the label key without CMD_NAME_; the fetched action is run without a null
		// check, so it must be registered.
		SwtAction action = PSSUPActionManager.instance().getAction("PRINT_UNIT_PART_LIST_ASSIST");
		
		action.run();
	}
}
