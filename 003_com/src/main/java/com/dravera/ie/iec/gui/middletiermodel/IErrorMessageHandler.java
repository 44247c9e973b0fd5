package com.dravera.ie.iec.gui.middletiermodel;

/**
 * This class represents a Callback class, which is responsible to display all
 * status and error messages which are delivered by the middletier.
 */

public interface IErrorMessageHandler
{
	/**
	 * Each registration call passes the receiver that the middletier's status and error messages
	 * go to.
	 */
	public void registerMessageListener(IMessageListener iMessageListener);
	public void registerMessageHandler(IDefaultMessageHandler i);

}
