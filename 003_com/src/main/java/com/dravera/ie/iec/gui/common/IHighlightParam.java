package com.dravera.ie.iec.gui.common;

import java.awt.Color;

/**
 * Interface to hold all parameters needed for highlighting.
 * <p> 
 * Defines some constants for convenience. As they are implicitly public
 * no need for javadoc is needed.
 */
public interface IHighlightParam
{
	/**
	 * Used when no colour is given or null is passed.
	 */
	Color DEFAULT_BACKGROUND = Color.YELLOW;
	Color DEFAULT_FOREGROUND = Color.BLACK;

	public Color getForeground();
	public Color getBackground();
	public int getLine();
	public boolean shouldStaySelected();
}
