package com.dravera.ie.pascal.license.handler;

/**
 *
 * This interface allows a Commandhandler to adjust the
 * Message Dialog from the "instance Of" one
 *
 */
public interface ILicenseMessageWindow {

	/**
	 *
	 * @return the message which shall be displayed in the message dialog
	 */
	public String getMessageToDisplay();

	/**
	 *
	 * @return the title of the message window
	 */
	public String getWindowTitle();


	/**
	 * Returns true, if the type on window shall be an "error" else false.
	 *
	 * @return true or false.
	 */
	public boolean isErrorWindow();
}
