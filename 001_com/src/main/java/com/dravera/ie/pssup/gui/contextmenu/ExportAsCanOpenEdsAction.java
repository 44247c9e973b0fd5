/*
 * Context-menu entry that fetches its label through the resource manager and, when chosen,
 * delegates to the shared action registered under EXPORT_CAN_OPEN_EDS.
 */
package com.dravera.ie.pssup.gui.contextmenu;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.pssup.gui.actions.PSSUPActionManager;
import com.dravera.ie.swt.gui.framework.actions.SwtAction;

import org.eclipse.jface.action.Action;

/**
 * ExportAsCanOpen
 *
 */
public class ExportAsCanOpenEdsAction extends Action
{
	/**
	 * Constructor
	 */
	public ExportAsCanOpenEdsAction()
	{
		super();
		
		setText(PilzResourceManager.instance().getResourceString("CMD_NAME_EXPORT_CAN_OPEN_EDS"));
	}

	/**
	 * Run the action
	 */
	public void run()
	{
		// The returned action is used without a null check, so the key must match a registered
		// action.
		SwtAction action = PSSUPActionManager.instance().getAction("EXPORT_CAN_OPEN_EDS");
		
		action.run();
	}
}
