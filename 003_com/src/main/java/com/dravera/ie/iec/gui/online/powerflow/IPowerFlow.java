package com.dravera.ie.iec.gui.online.powerflow;

import java.awt.event.WindowListener;

import javax.swing.event.InternalFrameListener;

public interface IPowerFlow
	extends InternalFrameListener,
	WindowListener
{
	/**
	 * Ends the power flow display for this window.
	 */
	public void stopPowerFlow();
	
	public void pause();

	public void clearPause();
	
	/**
	 * Gray out all the values.
	 */
	public void grayAllValues();

	/**
	 * Gray out all the values permanently.
	 */
	public void darkGrayAllValues();
	
	/**
	 * Returns one of the display type codes, which match the DISPLAY_DEC, DISPLAY_HEX and
	 * DISPLAY_BINARY values.
	 */
	public int getPowerFlowDisplayType();
	
	public void setPowerflowDisplayType( int type );
}
