/*
 * Context-menu entry that sets its text from CMD_NAME_LABEL_PRINT_UNIT and, when chosen, runs the
 * shared action registered under LABEL_PRINT_UNIT.
 */
package com.dravera.ie.pssup.gui.contextmenu;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.pssup.gui.actions.PSSUPActionManager;
import com.dravera.ie.swt.gui.framework.actions.SwtAction;

import org.eclipse.jface.action.Action;

/**
 * Drucken von Etiketten
 *
 */
public class PrintLabelsAction extends Action
{
	/**
	 * Constructor
	 */
	public PrintLabelsAction()
	{
		super();
		
		setText(PilzResourceManager.instance().getResourceString("CMD_NAME_LABEL_PRINT_UNIT"));
	}
	
	/**
	 * Run the action
	 */
	public void run()
	{
		// The action is fetched on every run and invoked without a null check, so the key must be
		// registered.
		SwtAction action = PSSUPActionManager.instance().getAction("LABEL_PRINT_UNIT");
		
		action.run();
	}
}
