/*
 * Draws a border into an area given as coordinates or as a Rectangle.
 */
package com.dravera.ie.iec.gui.common.pgcomponents;

import java.awt.Graphics;
import java.awt.Rectangle;

public interface IBorder
{
	public void paint(Graphics g, int x, int y, int width, int height);

	public void paint(Graphics g, Rectangle rect);
}
