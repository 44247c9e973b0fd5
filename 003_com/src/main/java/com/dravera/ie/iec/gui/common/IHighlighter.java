package com.dravera.ie.iec.gui.common;

/**
 * This interface represents a class that might have parts that can be highlighted.
 * <p>
 * (e.g. if you want to click a button and the focus changes to the FuBaTool to highlight
 * a certain part of your program).
 */
public interface IHighlighter
{
	/**
	 * param supplies the line and the colours.
	 */
	public void highlight(IHighlightParam param);
}
