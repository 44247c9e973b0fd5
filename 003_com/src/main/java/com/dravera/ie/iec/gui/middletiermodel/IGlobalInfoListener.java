package com.dravera.ie.iec.gui.middletiermodel;

/**
 * Supplies the current licence mode.
 */
public interface IGlobalInfoListener
{
	/**
	 * Returns the licence mode as a short code.
	 */
	public short GetLicenceMode();

}
