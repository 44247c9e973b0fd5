/*
 * Shared string constants for online update code: a file version name and two checkbox icon image
 * paths.
 */
package com.dravera.ie.pascal.onlineupdate;

public interface IOnlineUpdateConstants {

	public static final String FILE_VERSION = "fileVersion";

	public static final String CHECKBOX_CHECKED_IMG = "icons/app/checkbox_yes.png";

	public static final String CHECKBOX_UNCHECKED_IMG = "icons/app/checkbox_no.png";

}
