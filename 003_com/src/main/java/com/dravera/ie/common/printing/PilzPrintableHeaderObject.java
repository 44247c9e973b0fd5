/*
 * Draws a header string inside a raised 3D frame at a fixed page position. The constructor sizes
 * the object from the default print font's metrics plus insets. print saves the graphics state,
 * translates to the stored position, and draws the frame and text. It then restores the state.
 */
package com.dravera.ie.common.printing;

import com.dravera.ie.swing.printing.PilzPrintManager;
import com.dravera.ie.swing.printing.PilzPrintableObject;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Toolkit;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;

/**
 * This class defines a framed header text object for printing
 */
public class PilzPrintableHeaderObject extends PilzPrintableObject
{

	protected double _realX;
	protected double _realY;

	protected String _header;

	protected int _xInsets = 4;
	protected int _yInsets = 2;

	/**
	 * Constructor
	 * @param header
	 * @param x
	 * @param y
	 */
	public PilzPrintableHeaderObject(String header, double x, double y)
	{
		super();

		setLocation(new Point2D.Double(x, y));

		_header = header;

		_realX = x;
		_realY = y;

		FontMetrics fm = Toolkit.getDefaultToolkit().getFontMetrics(PilzPrintManager.DEFAULT_FONT);

		// Size is the text extent plus insets on both sides; for example, a 50-pixel-wide string
		// gives a width of 50 + 2*4 = 58.
		setSize(fm.stringWidth(_header) + 2 * (_xInsets), fm.getHeight() + 2 * _yInsets);
	}

	/*
	 * (non-Javadoc)
	 * @see com.dravera.ie.swing.printing.PilzPrintableObject#print(java.awt.Graphics2D)
	 */
	public void print(Graphics2D g)
	{
		AffineTransform at = g.getTransform();

		g.translate(_realX, _realY);

		Font oldFont = g.getFont();
		Color oldColor = g.getColor();

		g.setColor(Color.BLACK);

		drawBackground(g);
		
		// The font is the 10-point one set in drawBackground, so this call must follow it; adding
		// the ascent puts the text top _yInsets below the frame.
		g.drawString(_header, _xInsets, _yInsets + g.getFontMetrics().getAscent());
		
		g.setFont(oldFont);
		g.setColor(oldColor);
		
		// The saved transform is restored so this translation does not shift objects printed
		// afterwards.
		g.setTransform(at);
	}
	
	protected void drawBackground(Graphics2D g)
	{
		g.setFont(PilzPrintManager.DEFAULT_FONT.deriveFont(Font.PLAIN, 10));

		g.draw3DRect(0, 0, g.getFontMetrics().stringWidth(_header) + 2 * (_xInsets), g.getFontMetrics().getHeight() + 2 * _yInsets, true);
	}


}
