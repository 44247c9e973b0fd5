/*
 * Receives the change events that a powerflow data model sends to each of its registered
 * listeners.
 */
package com.dravera.ie.mpnoz.gui.online.powerflow;

public interface PowerflowDataModelListener
{
	public void modelChanged(PowerflowDataModelEvent event);
}
