/*
 * Implements IFrameWorkAccessor by forwarding each call to MPNOZFrame: the workspace manager
 * through its static getter, and the middleware and frame through the frame's singleton instance.
 */
package com.dravera.ie.mpnoz.gui.framework;

import com.dravera.ie.mpnoz.gui.workspace.WorkspaceManager;
import com.dravera.ie.mpnoz.middleware.Middleware;

/**
 * Accessor of the framework.
 */
public class FrameWorkAccessor implements IFrameWorkAccessor  {

	@Override
	public WorkspaceManager getWorkspaceManager() {
		return MPNOZFrame.getWorkspaceManager(); 
	}

	@Override
	public Middleware getMiddleInterface() {
		return MPNOZFrame.getInstance().getMiddleInterface();
	}

	@Override
	public MPNOZFrame getComponent() {	
		return MPNOZFrame.getInstance();
	}


}
