/*
 * Declares shared string constants for project upgrade code: two key names, a resource folder name
 * and an older standard name.
 */
package com.dravera.ie.pascal.project.upgrade;

import com.dravera.ie.pascal.common.obsfication.INoObsficatable;

public interface IProjectUpgradeConstants extends INoObsficatable {

	public static final String DESCTYPE = "localisedDescription";
	public static final String CLASS_TYPE_NAME = "componentTypeName";

	public static final String RESOURCE_FOLDER = "mapping";

	/**
	 * Interface fields are implicitly public, static and final, so this is a constant like the
	 * others even without the static keyword.
	 */
	public final String SIL_STANDARD_OLD_NAME = "EN/IEC 62061:2005 + COR:2010";

}
