package com.dravera.ie.iec.gui.middletiermodel;

/**
 * This class represents the <code>IOnlineStatusListener</code> object.
 * <p>
 * This object acts as a listener for online state changes. 
 */
public interface IOnlineStatusListener {
	/**
	 * Called with the new state whenever the online state changes.
	 */
	void HandleOnlineStateChange(IPssState status);
}
