package com.dravera.ie.common.gui.help;

/**
 * Shows the help topic of a context (dialog, page, button) of an SWT tool.
 */
public interface IPilzHelpHandler {

	/**
	 * @param helpTag the topic of the help to show
	 */
	void launchContextSensitiveHelp(String helpTag);
}
