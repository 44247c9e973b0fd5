/*
 * A push-style context-menu entry labelled from CMD_NAME_ZOOM_MONITOR whose run forwards to the
 * SwtAction registered as ZOOM_MONITOR.
 */
package com.dravera.ie.pssup.gui.contextmenu;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.pssup.gui.actions.PSSUPActionManager;
import com.dravera.ie.swt.gui.framework.actions.SwtAction;

import org.eclipse.jface.action.Action;

public class ZoomMonitorAction extends Action
{
	public ZoomMonitorAction()
	{
		super();
		// The no-argument constructor leaves the style unspecified, so the label is set here
		// afterwards.
		setText(PilzResourceManager.instance().getResourceString("CMD_NAME_ZOOM_MONITOR"));
	}

	public void run()
	{
		// Get the action from the Action Manager.
		SwtAction action = PSSUPActionManager.instance().getAction("ZOOM_MONITOR");
		action.run();
	}
}
