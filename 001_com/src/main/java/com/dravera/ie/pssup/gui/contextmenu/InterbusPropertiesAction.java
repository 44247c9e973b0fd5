/*
 * Context-menu entry that shows the localised CMD_NAME_INTERBUS_PROPERTIES text and hands each
 * selection to the shared action registered as INTERBUS_PROPERTIES.
 */
package com.dravera.ie.pssup.gui.contextmenu;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.pssup.gui.actions.PSSUPActionManager;
import com.dravera.ie.swt.gui.framework.actions.SwtAction;

import org.eclipse.jface.action.Action;

/**
 * ContextMenuAction "Properties" fuer Interbus-Units
 *
 */
public class InterbusPropertiesAction extends Action
{
	/**
	 * Constructor
	 */
	public InterbusPropertiesAction()
	{
		super();
		
		setText(PilzResourceManager.instance().getResourceString("CMD_NAME_INTERBUS_PROPERTIES"));
	}
	
	/**
	 * Run the action
	 */
	public void run()
	{
		// The key is the label key without CMD_NAME_; the fetched action is run without a null
		// check, so it must be registered.
		SwtAction action = PSSUPActionManager.instance().getAction("INTERBUS_PROPERTIES");
		
		action.run();
	}
}
