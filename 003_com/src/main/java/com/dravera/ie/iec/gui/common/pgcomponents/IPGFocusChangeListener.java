package com.dravera.ie.iec.gui.common.pgcomponents;

//a more generalized approach:
public interface IPGFocusChangeListener
{
	/**
	 * Receives the component that gained focus and the one that lost it.
	 */
	public void pgFocusChanged(FocusChangedEvent e);
}
