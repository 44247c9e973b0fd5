/*
 * Holds two string property names used to decide whether component list add actions are enabled.
 */
package com.dravera.ie.pascal.componentlist.ui.propertytesters;

public interface IComponentListPropertyTester {

	public static final String IS_ADD_LIST_FOLDER_ENABLED = "isAddListFolderEnabled"; //$NON-NLS-1$

	/**
	 * Its string value differs from the constant's name, so any lookup must use this exact text.
	 */
	public static final String IS_ADD_COMPONENT_GROUP_ENABLED = "isComponentGroupActionEnabled"; //$NON-NLS-1$

}
