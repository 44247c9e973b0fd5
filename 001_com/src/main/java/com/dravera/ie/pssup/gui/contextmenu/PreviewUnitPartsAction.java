/*
 * Context-menu entry that takes a localised label and, on selection, forwards to the shared action
 * registered as PREVIEW_UNIT_PART_LIST_ASSIST.
 */
package com.dravera.ie.pssup.gui.contextmenu;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.pssup.gui.actions.PSSUPActionManager;
import com.dravera.ie.swt.gui.framework.actions.SwtAction;

import org.eclipse.jface.action.Action;

/**
 * PreviewUnitParts  Vor dem Druck eine Vorschau der Stueckliste anzeigen
 *
 */
public class PreviewUnitPartsAction extends Action
{
	/**
	 * Constructor
	 */
	public PreviewUnitPartsAction()
	{
		super();
		
		setText(PilzResourceManager.instance().getResourceString("CMD_NAME_PREVIEW_UNIT_PART_LIST_ASSIST"));
	}
	
	public void run()
	{
		// The key is the label key without CMD_NAME_; the fetched action is run without a null
		// check, so it must be registered.
		SwtAction action = PSSUPActionManager.instance().getAction("PREVIEW_UNIT_PART_LIST_ASSIST");
		
		action.run();
	}
}
