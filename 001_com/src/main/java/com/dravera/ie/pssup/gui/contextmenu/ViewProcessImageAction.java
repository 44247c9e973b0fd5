/*
 * Context-menu entry that labels itself from CMD_NAME_PROCESS_IMAGE and forwards each selection to
 * the shared action registered as PROCESS_IMAGE.
 */
package com.dravera.ie.pssup.gui.contextmenu;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.pssup.gui.actions.PSSUPActionManager;
import com.dravera.ie.swt.gui.framework.actions.SwtAction;

import org.eclipse.jface.action.Action;

/**
 * ViewProcessImage
 *
 */
public class ViewProcessImageAction extends Action
{
	/**
	 * Constructor
	 */
	public ViewProcessImageAction()
	{
		super();
		
		setText(PilzResourceManager.instance().getResourceString("CMD_NAME_PROCESS_IMAGE"));
	}
	
	/**
	 * Run the action
	 */
	public void run()
	{
		// The key is the label key without CMD_NAME_; the returned action is run without a null
		// check, so it must exist.
		SwtAction action = PSSUPActionManager.instance().getAction("PROCESS_IMAGE");
		
		action.run();
	}
}
