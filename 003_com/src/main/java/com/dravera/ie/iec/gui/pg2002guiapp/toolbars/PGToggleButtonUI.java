/*
 * Fills a pressed, non-hovered toggle button with a tiled white-and-clear diagonal pattern, then
 * lets the Windows look-and-feel paint its normal pressed state over it.
 */
package com.dravera.ie.iec.gui.pg2002guiapp.toolbars;

import com.sun.java.swing.plaf.windows.WindowsToggleButtonUI;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.TexturePaint;
import java.awt.image.BufferedImage;

import javax.swing.AbstractButton;

public class PGToggleButtonUI extends WindowsToggleButtonUI {

	/**
	 * Paints a two color diagonal striped background for the toggle button.
	 */
	protected void paintButtonPressed(Graphics g, AbstractButton b) {
		if (!b.getModel().isRollover()) {
			BufferedImage bi = new BufferedImage(2, 2,
					BufferedImage.TYPE_INT_ARGB);
			int[] pix = new int[] { Color.white.getRGB(), 0, Color.white.getRGB(), 0 };
			// Scan size 1 starts row 1 at pix[1], so the rows read white,clear and clear,white.
			bi.setRGB(0, 0, 2, 2, pix, 0, 1);
			TexturePaint tp = new TexturePaint(bi, new Rectangle(0, 0, 2, 2));
			((Graphics2D) g).setPaint(tp);
			// Two-pixel inset on each side: a 20x20 button fills 16x16.
			g.fillRect(2, 2, b.getWidth() - 4, b.getHeight() - 4);
		}
		super.paintButtonPressed(g, b);
	}
}
