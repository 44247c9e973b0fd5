/*
 * Context-menu entry that passes its localised label to the JFace constructor and delegates each
 * selection to the shared action SET_PROFISAFE_ADDRESS.
 */
package com.dravera.ie.pssup.gui.contextmenu;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.pssup.gui.actions.PSSUPActionManager;
import com.dravera.ie.swt.gui.framework.actions.SwtAction;

import org.eclipse.jface.action.Action;

/**
 * ProfiSafeAdresse setzen
 *
 */
public class SetProfiSafeAddressAction extends Action
{
	/**
	 * Constructor
	 *
	 */
	public SetProfiSafeAddressAction()
	{
		super(PilzResourceManager.instance().getResourceString("CMD_NAME_SET_PROFISAFE_ADDRESS"));
	}
	
	public void run()
	{
		// The action is looked up on every run and invoked without a null check, so the key must
		// be registered.
		SwtAction action = PSSUPActionManager.instance().getAction("SET_PROFISAFE_ADDRESS");
		
		action.run();
	}
}
