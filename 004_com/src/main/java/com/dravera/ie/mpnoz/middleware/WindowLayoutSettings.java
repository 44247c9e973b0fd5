package com.dravera.ie.mpnoz.middleware;

/**
 * Window layout settings interface.
 */
public interface WindowLayoutSettings {

	/**
	 * @return the current height of the window.
	 */
	public int getWindowHeight();

	/**
	 * Setters return a boolean, so callers can tell whether the value was taken.
	 */
	public boolean setWindowHeight(int height);

	public int getWindowWidth();

	public boolean setWindowWidth(int width);

	public int getInputPanelWidth();

	public boolean setInputPanelWidth(int width);

	public int getOutputPanelWidth();

	public boolean setOutputPanelWidth(int width);

	/**
	 *
	 * @return the indicator how very much windows are zoomed out
	 */
	public byte getZoomFactorEnumeration();

	/**
	 * @param zoom
	 */
	public boolean setZoomFactorEnumeration(byte zoom);

	public int getSystemScreenResolutionX();

	public boolean setSystemScreenResolutionX(int X);

	public int getSystemScreenResolutionY();

	public boolean setSystemScreenResolutionY(int Y);

	/**
	 * Sets both resolution axes in one call instead of two separate setter calls.
	 */
	public boolean setSystemScreenResolution(int X, int Y);
}
