package com.dravera.ie.swing.gui.generictablemerge;

import com.dravera.ie.common.resources.PilzResourceManager;

/**
 * This class provides a method to extract data from a resource bundle without having to place import statements
 * everywhere.
 */
public class PilzResourceStringAdapter {

	/**
	 * This helper method provides handy access to the one and only PilzResourceManager. 
	 * Wherever possible, this should be used instead of direct access to the manager so 
	 * as to reduce the number of import statements that have to be included.
	 *
	 * @param key	the String ID of the desired String
	 * @return		the String value for the supplied key
	 */
	public static String getResourceString(String key) {
		return PilzResourceManager.instance().getResourceString(key);
	}

	/**
	 * This helper method provides handy access to the one and only PilzResourceManager. 
	 * Wherever possible, this should be used instead of direct access to the manager so 
	 * as to reduce the number of import statements that have to be included.
	 *
	 * @param key	the String ID of the desired String
	 * @return		the Char value for the supplied key
	 */
	public static char getResourceChar(String key) {
		return PilzResourceManager.instance().getResourceChar(key);
	}

}
