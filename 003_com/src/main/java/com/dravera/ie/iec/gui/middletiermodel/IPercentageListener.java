package com.dravera.ie.iec.gui.middletiermodel;

/**
 * Listener that receives progress reports.
 */
public interface IPercentageListener
{

	/**
	 * Reports the current progress.
	 */
	public boolean SetProgress( short sProgress );
}
