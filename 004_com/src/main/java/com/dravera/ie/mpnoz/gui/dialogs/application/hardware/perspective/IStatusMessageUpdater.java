/*
 * Receives a status message with its type, and a title.
 */
package com.dravera.ie.mpnoz.gui.dialogs.application.hardware.perspective;

public interface IStatusMessageUpdater
{
	public void updateDialogStatus(String message, int msgType);

	public void setTitle(String title);
}
