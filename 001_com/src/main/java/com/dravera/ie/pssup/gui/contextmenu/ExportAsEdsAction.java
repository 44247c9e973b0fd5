/*
 * Context-menu entry that localises its label from CMD_NAME_EXPORT_EDS and, when triggered, runs
 * the shared action registered as EXPORT_EDS.
 */
package com.dravera.ie.pssup.gui.contextmenu;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.pssup.gui.actions.PSSUPActionManager;
import com.dravera.ie.swt.gui.framework.actions.SwtAction;

import org.eclipse.jface.action.Action;

/**
 * Exportieren von EDS-Modulen
 *
 */
public class ExportAsEdsAction extends Action
{
	/**
	 * Constructor
	 */
	public ExportAsEdsAction()
	{
		super();
		
		setText(PilzResourceManager.instance().getResourceString("CMD_NAME_EXPORT_EDS"));
	}
	
	/**
	 * Run the action
	 */
	public void run()
	{
		// Looked up on every run rather than cached; the result is run without a null check.
		SwtAction action = PSSUPActionManager.instance().getAction("EXPORT_EDS");
		
		action.run();
	}
}
