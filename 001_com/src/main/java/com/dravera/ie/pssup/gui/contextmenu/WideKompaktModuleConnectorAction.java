/*
 * A radio-style context-menu entry labelled from CMD_NAME_WIDE_KOMPAKT_MODULE_CONNECTOR whose run
 * delegates to the SwtAction registered as WIDE_KOMPAKT_MODULE_CONNECTOR.
 */
package com.dravera.ie.pssup.gui.contextmenu;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.pssup.gui.actions.PSSUPActionManager;
import com.dravera.ie.swt.gui.framework.actions.SwtAction;

import org.eclipse.jface.action.Action;

public class WideKompaktModuleConnectorAction extends Action
{
	public WideKompaktModuleConnectorAction()
	{
		// AS_RADIO_BUTTON makes JFace show a checkable choice instead of a plain push item.
		super(PilzResourceManager.instance().getResourceString("CMD_NAME_WIDE_KOMPAKT_MODULE_CONNECTOR"), Action.AS_RADIO_BUTTON);
	}
	public void run()
	{
		// Get the action from the Action Manager.
		SwtAction action = PSSUPActionManager.instance().getAction("WIDE_KOMPAKT_MODULE_CONNECTOR");
		action.run();
	}
}
