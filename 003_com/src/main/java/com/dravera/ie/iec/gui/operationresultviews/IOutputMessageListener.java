package com.dravera.ie.iec.gui.operationresultviews;

public interface IOutputMessageListener
{
	/**
	 * This Method will be called after a message is added to tha base view.
	 * @param p_strNewMessage the added message
	 * @param p_lSeverity its severity
	 */
	public void messageAdded(String p_strNewMessage,long p_lSeverity);
}
