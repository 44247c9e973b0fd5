/*
 * Displays a message at info, warning or error level.
 */
package com.dravera.ie.iec.gui.facade;

public interface IPGMessageHandler
{
	int LEVEL_INFO = 1;
	
	int LEVEL_WARNING = 2;
	
	int LEVEL_ERROR = 3;

	void showMessage(String message, int level);

}
