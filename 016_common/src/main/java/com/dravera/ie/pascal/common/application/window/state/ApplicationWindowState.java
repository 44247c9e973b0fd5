package com.dravera.ie.pascal.common.application.window.state;

public enum ApplicationWindowState
{
		ACTIVE,
		DEACTIVE,
		OPEN,
		/**
		 * Notified only when complete application is loaded,
		 * eventually all the plug-in communicating with each other. 
		 */
		POST_WINDOW_OPEN,
		CLOSED;
	
}
