package com.dravera.ie.iec.gui.common.pgcomponents.event;

/**
 * Interface for listeners wich would be informed when the modifiable is modified
 */
public interface IModifyListener
{
	/**
	 *method called by modifiable objects wenn modified
	 *@param evt the modifyEvent wich is used for the notification
	 */
	public void handleModifyEvent(ModifyEvent evt);
}
