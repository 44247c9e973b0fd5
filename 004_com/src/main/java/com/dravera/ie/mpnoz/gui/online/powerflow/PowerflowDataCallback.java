package com.dravera.ie.mpnoz.gui.online.powerflow;

/**
 * Implemented by the workspace cells that show the powerflow of their block.
 */
public interface PowerflowDataCallback
{
	public void powerFlowUpdate(PowerflowData powerflowData);
}
