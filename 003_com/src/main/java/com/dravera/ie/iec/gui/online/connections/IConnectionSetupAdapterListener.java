/*
 * Callback that ConnectionSetupAdapter calls on each registered listener when its setup run ends.
 */
package com.dravera.ie.iec.gui.online.connections;

public interface IConnectionSetupAdapterListener
{	
	public void notifyAdapterFinished(ConnectionSetupAdapter connectionSetupAdapter);
}
