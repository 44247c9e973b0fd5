package com.dravera.ie.mpnoz.gui.framework;

import com.dravera.ie.mpnoz.gui.workspace.WorkspaceManager;
import com.dravera.ie.mpnoz.middleware.Middleware;

/**
 * Gives access to the main frame, its workspace manager and its middleware.
 */
public interface IFrameWorkAccessor {

	public WorkspaceManager getWorkspaceManager();
	
	public Middleware getMiddleInterface();
	
	public MPNOZFrame getComponent();
}
