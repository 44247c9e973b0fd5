package com.dravera.ie.window;

import com.dravera.ie.window.internal.WindowStatus;

/**
 * Gives access to the windows of the desktop by their titles.
 */
public class WindowHelper {

	private static WindowHelper window;

	private WindowHelper() {
		super();
	}

	public static WindowHelper getWindow() {
		if (window == null) {
			window = new WindowHelper();
		}
		return window;
	}

	/**
	 * Brings the visible window whose title contains the given name to the front.
	 * 
	 * @return true if such a window was found and shown
	 */
	public boolean showWindow(String windowName) {
		return WindowStatus.showWindow(windowName);
	}
}
