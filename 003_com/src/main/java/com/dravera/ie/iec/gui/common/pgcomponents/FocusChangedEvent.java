/*
 * Describes one focus transfer: which component gained focus, which one lost it, and whether the
 * transfer was temporary. Values are fixed at construction, and because the constructor is
 * package-private only this package creates events.
 */
package com.dravera.ie.iec.gui.common.pgcomponents;

public class FocusChangedEvent
{

	private IPGComponent compGain = null;
	private IPGComponent compLost = null;
	private boolean _isTemporary = false;

	FocusChangedEvent(IPGComponent gained, IPGComponent lost, boolean isTemporary)
	{
		compGain = gained;
		compLost = lost;
		_isTemporary = isTemporary;
	}

	public IPGComponent getFocusGainedComponent()
	{
		return compGain;
	}

	public IPGComponent getFocusLostComponent()
	{
		return compLost;
	}

	/**
	 * @return true if not an permanent focus transfer
	 */
	public boolean isTemporary()
	{
		return _isTemporary;
	}
}
