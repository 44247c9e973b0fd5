package com.dravera.ie.iec.gui.editor.codeblock.common.actions;

import java.util.Collection;

/**
 * A popup actions holding all program elements.
 * 
 */

public interface IProgramElementsActions
{

	/**
	 * Returns a collection of all actions for a given language.
	 * 
	 * @param languageId
	 *            the languageId for which the colloection will be returned.
	 * @return a collection of actions for a given language.
	 */
	public Collection getActionsForLanguage(short languageId);

	/**
	 * Notifies that a tree node has been focused.
	 * 
	 * @param languageId
	 *            the language id of the tree
	 * @param nodeId
	 *            the node id to set focused
	 */
	public void treeNodeFocused(short languageId, String nodeId);

	/**
	 * Returns true if the given element is a stand alone element.
	 * 
	 * @param languageId
	 *            the language id for which the check should be done.
	 * @param itemId
	 *            the item id to check
	 * @return true if the given element is a stand alone element.
	 */
	public boolean isStandAloneElementForLanguage(short languageId, short itemId);

	/**
	 * Inner class to provide singleton access to the interface product.
	 */
	public static class singleton
	{
		/**
		 * Getter method to access singleton instance.
		 * 
		 * @return the singleton instance of the interface
		 */
		public static synchronized IProgramElementsActions getInstance()
		{
			// Every call returns the manager's shared instance; the synchronized lock is on the
			// singleton class.
			return ProgramElementsActionsManager.getInstance();
		}
	}
}
