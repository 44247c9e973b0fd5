package com.dravera.ie.iec.gui.middletiermodel;

/** The observer listener interface for powerflow data. It informs registered observers
 * whether powerflow data is available.
 *
 */
public interface IPowerFlowListener
{

	/**
	 * Called with the flag telling whether power-flow data is available.
	 */
	public void PowerflowDataAvailable( boolean dataavailable );
}
