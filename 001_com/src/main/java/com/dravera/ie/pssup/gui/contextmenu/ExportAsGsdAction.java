/*
 * Context-menu entry that shows the localised CMD_NAME_EXPORT_GSD text and forwards each click to
 * the shared action registered as EXPORT_GSD.
 */
package com.dravera.ie.pssup.gui.contextmenu;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.pssup.gui.actions.PSSUPActionManager;
import com.dravera.ie.swt.gui.framework.actions.SwtAction;

import org.eclipse.jface.action.Action;

/**
 * ExportAsGsdAction
 *
 */
public class ExportAsGsdAction extends Action
{
	/**
	 * Constructor
	 */
	public ExportAsGsdAction()
	{
		super();
		
		setText(PilzResourceManager.instance().getResourceString("CMD_NAME_EXPORT_GSD"));
	}
	
	/**
	 * Run the action
	 */
	public void run()
	{
		// The action is fetched on each run, and no null check guards the call below.
		SwtAction action = PSSUPActionManager.instance().getAction("EXPORT_GSD");
		
		action.run();
	}
}
