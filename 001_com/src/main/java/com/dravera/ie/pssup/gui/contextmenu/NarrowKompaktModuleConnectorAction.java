/*
 * Radio-style context-menu entry whose localised label comes from the resource manager and whose
 * run delegates to the shared action NARROW_KOMPAKT_MODULE_CONNECTOR.
 */
package com.dravera.ie.pssup.gui.contextmenu;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.pssup.gui.actions.PSSUPActionManager;
import com.dravera.ie.swt.gui.framework.actions.SwtAction;

import org.eclipse.jface.action.Action;

public class NarrowKompaktModuleConnectorAction extends Action
{
	public NarrowKompaktModuleConnectorAction()
	{
		// AS_RADIO_BUTTON makes this a radio item, so JFace keeps a checked state for it besides
		// the label.
		super(PilzResourceManager.instance().getResourceString("CMD_NAME_NARROW_KOMPAKT_MODULE_CONNECTOR"), Action.AS_RADIO_BUTTON);
	}
	
	public void run()
	{
		// The fetched action is run without a null check.
		SwtAction action = PSSUPActionManager.instance().getAction("NARROW_KOMPAKT_MODULE_CONNECTOR");
		
		action.run();
	}
}
