package com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel;

/**
 * The result of checking a block's configuration: status 0 passes, -1 is an error that stops the
 * dialog, 1 a warning the user has to confirm; the message tells why, and the error source tab
 * is the dialog tab to show (negative for none).
 */
public interface IBlockConfigurationStatus
{
	public int getStatus();

	public String getMessage();

	public int getErrorSourceTab();
}
