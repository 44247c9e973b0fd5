/*
 * Callback receiving a completeness flag and two blockVector arguments.
 */
package com.dravera.ie.iec.gui.middletiermodel;

public interface IPrjUpdateListener
{
	public void UpdateBlockList( boolean complete, blockVector pB, blockVector pD );

}
