/*
 * Context-menu entry that shows a localised label and, when selected, forwards to the shared
 * action registered under EXPORT_UNIT_PART_LIST_ASSIST.
 */
package com.dravera.ie.pssup.gui.contextmenu;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.pssup.gui.actions.PSSUPActionManager;
import com.dravera.ie.swt.gui.framework.actions.SwtAction;

import org.eclipse.jface.action.Action;

/**
 * Exportieren von Stuecklisten
 *
 */
public class ExportUnitPartsAction extends Action
{
	/**
	 * Constructor
	 */
	public ExportUnitPartsAction()
	{
		super();
		
		setText(PilzResourceManager.instance().getResourceString("CMD_NAME_EXPORT_UNIT_PART_LIST_ASSIST"));
	}
	
	/**
	 * Run the action
	 */
	public void run()
	{
		// Key equals the label key minus CMD_NAME_; the fetched action is run without a null
		// check, so the key must be registered.
		SwtAction action = PSSUPActionManager.instance().getAction("EXPORT_UNIT_PART_LIST_ASSIST");
		
		action.run();
	}
}
