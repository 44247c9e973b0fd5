package com.dravera.ie.pssup.gui.contextmenu;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.pssup.gui.actions.PSSUPActionManager;
import com.dravera.ie.swt.gui.framework.actions.SwtAction;

import org.eclipse.jface.action.Action;

/**
 * Vor dem Druck eine Vorschau der Daten einer Machine anzeigen
 *
 */
public class PreviewMachineAction extends Action
{
	/**
	 * Constructor
	 */
	public PreviewMachineAction()
	{
		super();
		
		// Label is taken from the resource bundle once, at construction.
		setText(PilzResourceManager.instance().getResourceString("CMD_NAME_PREVIEW_MACHINE_ASSIST"));
	}
	
	/**
	 * Run the action
	 */
	public void run()
	{
		// Delegates to the shared "PREVIEW_MACHINE_ASSIST" action; a missing registration leaves
		// action null and run() throws.
		SwtAction action = PSSUPActionManager.instance().getAction("PREVIEW_MACHINE_ASSIST");
		
		action.run();
	}
}
