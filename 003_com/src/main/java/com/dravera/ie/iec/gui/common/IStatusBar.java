package com.dravera.ie.iec.gui.common;

/**
 * Interface for a status bar showing state-information of the current project.
 * <p>
 * The constants for the lamps and the data fields are defined in the implementing
 * classes as they control only their own behaviour. The interface only deals
 * with setting new values.
 */
public interface IStatusBar
{
	/**
	 * Sets the String in the display field for the given key.
	 * @param where Constant defined in implementing class.
	 * @param text String to set.
	 */
	public void setStatusBarText(int where, String text);
	
	/**
	 * Turns the lamp on or off as given by a
	 * <code>boolean</code> flag.
	 * @param where Constant defined in implementing class.
	 * @param status boolean corresponding to lamp-state (on or off)
	 */
	public void setStatusBarBoolean(int where, boolean status);
}
