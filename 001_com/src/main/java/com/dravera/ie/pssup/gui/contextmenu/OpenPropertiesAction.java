/*
 * Context-menu entry that labels itself from CMD_NAME_PROPERTIES and forwards each selection to
 * the shared action registered as PROPERTIES.
 */
package com.dravera.ie.pssup.gui.contextmenu;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.pssup.gui.actions.PSSUPActionManager;
import com.dravera.ie.swt.gui.framework.actions.SwtAction;

import org.eclipse.jface.action.Action;

/**
 * ContextMenuAction "Properties"
 *
 */
public class OpenPropertiesAction extends Action
{
	/**
	 * Constructor
	 */
	public OpenPropertiesAction()
	{
		super();
		
		setText(PilzResourceManager.instance().getResourceString("CMD_NAME_PROPERTIES"));
	}

	/**
	 * ausfuehren
	 */
	public void run()
	{
		// The key is the label key without CMD_NAME_; the returned action is invoked without a
		// null check, so it must exist.
		SwtAction action = PSSUPActionManager.instance().getAction("PROPERTIES");
		
		action.run();
	}
}
