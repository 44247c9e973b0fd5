/*
 * Declares access to the workspace manager, middleware and main frame; the nested holder creates
 * one FrameWorkAccessor on the first request and returns that same object afterwards.
 */
package com.dravera.ie.mpnoz.gui.framework;

import com.dravera.ie.mpnoz.gui.workspace.WorkspaceManager;
import com.dravera.ie.mpnoz.middleware.Middleware;

public interface IFrameWorkAccessor {

	public WorkspaceManager getWorkspaceManager();
	
	public Middleware getMiddleInterface();
	
	public MPNOZFrame getComponent();

	/**
	 * The one FrameWorkAccessor of the application, created on first use.
	 */
	public static class SingleTon {
		private static IFrameWorkAccessor _instance;

		public static IFrameWorkAccessor getFrameWorkAccessor() {
			if (_instance == null)
				_instance = new FrameWorkAccessor();
			return _instance;
		}
	}
}
