/*
 * Static shortcuts that look up localised strings and characters by key through the shared
 * PilzResourceManager instance.
 */
package com.dravera.ie.swing.gui.generictablemerge;

import com.dravera.ie.common.resources.PilzResourceManager;

public class ResourceStringAdapter {

	public static String getResourceString(String key) {
		return PilzResourceManager.instance().getResourceString(key);
	}

	public static char getResourceChar(String key) {
		return PilzResourceManager.instance().getResourceChar(key);
	}
}
