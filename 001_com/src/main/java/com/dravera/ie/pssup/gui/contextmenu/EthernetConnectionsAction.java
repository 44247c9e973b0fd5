/*
 * Context-menu entry whose label comes from the resource manager and whose run hands off to the
 * shared action registered as ETHERNET_CONNECTIONS.
 */
package com.dravera.ie.pssup.gui.contextmenu;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.pssup.gui.actions.PSSUPActionManager;
import com.dravera.ie.swt.gui.framework.actions.SwtAction;

import org.eclipse.jface.action.Action;

public class EthernetConnectionsAction extends Action
{
	public EthernetConnectionsAction()
	{
		super(PilzResourceManager.instance().getResourceString("CMD_NAME_ETHERNET_CONNECTIONS"));
	}
	
	public void run()
	{
		// The lookup key is the label key without its CMD_NAME_ prefix, and the returned action is
		// run with no null check.
		SwtAction action = PSSUPActionManager.instance().getAction("ETHERNET_CONNECTIONS");
		
		action.run();
	}
}
