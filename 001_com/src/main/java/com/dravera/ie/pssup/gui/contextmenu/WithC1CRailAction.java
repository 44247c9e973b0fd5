/*
 * A radio-style context-menu entry labelled from CMD_NAME_WITH_C1_CRAIL whose run forwards to the
 * SwtAction registered as WITH_C1_CRAIL.
 */
package com.dravera.ie.pssup.gui.contextmenu;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.pssup.gui.actions.PSSUPActionManager;
import com.dravera.ie.swt.gui.framework.actions.SwtAction;

import org.eclipse.jface.action.Action;

public class WithC1CRailAction extends Action
{
	public WithC1CRailAction()
	{
		super(PilzResourceManager.instance().getResourceString("CMD_NAME_WITH_C1_CRAIL"), Action.AS_RADIO_BUTTON);
	}
	public void run()
	{
		// Get the action from the Action Manager.
		SwtAction action = PSSUPActionManager.instance().getAction("WITH_C1_CRAIL");
		// The result is used without a check, so the key must be registered first.
		action.run();
	}
}
