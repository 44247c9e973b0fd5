/*
 * Provides a ladder element that draws nothing and is sized to zero width, with the height taken
 * from getHeight().
 */
package com.dravera.ie.iec.gui.editor.codeblock.ld.graphics;

import java.awt.Dimension;
import java.awt.Graphics;

public class NullPainter extends GraphicsObject 
{
	/***************************************************************************
	 * Constructor
	 * @param connectionSize
	 **************************************************************************/
	public NullPainter(short connectionSize) 
	{
		super(connectionSize);
		// Runs after the superclass constructor, so getHeight() reads whatever height that
		// constructor set.
		super.setSize(new Dimension(0, getHeight()));
	}

	/**
	 * Ignores every argument and leaves the graphics colour and stroke unchanged.
	 */
	public void paint(Graphics graphics, boolean objectSelected,
			boolean objectFocused, short connectionSize,
			boolean powerFlow, short phase, boolean showDisabled,
			Dimension size)
	{
		//Do nothing
	}
}
