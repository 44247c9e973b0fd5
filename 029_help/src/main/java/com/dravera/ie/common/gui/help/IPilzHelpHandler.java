package com.dravera.ie.common.gui.help;

/**
 * A help system that an application hands to its parts: opens the help file,
 * as a whole or at the topic of an alias.
 */
public interface IPilzHelpHandler {

	/**
	 * Opens the help file.
	 */
	public void launchHelp();

	/**
	 * Opens the help file at the topic of the given alias.
	 * 
	 * @param helpTopicMapID
	 *            the topic alias.
	 */
	public void launchContextSensitiveHelp(String helpTopicMapID);

	/**
	 * @return the name of the header file that maps aliases to topic ids.
	 */
	public String getHeaderFilename();

	/**
	 * @return the folder of the help files.
	 */
	public String getHelpParentFolderDir();
}
