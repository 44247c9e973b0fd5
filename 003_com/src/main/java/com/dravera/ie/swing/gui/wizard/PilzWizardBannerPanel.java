package com.dravera.ie.swing.gui.wizard;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.RenderingHints;

import javax.swing.JPanel;

public class PilzWizardBannerPanel extends JPanel {
	protected int _maxStringWidth;

	/**
	 * Padding added after the widest banner string; for a width of 100 the grey area ends at x =
	 * 110.
	 */
	protected final int _stringMargins = 10;

	protected final int _innerHeight = 42;

	protected int _innerPosition;

	protected Polygon _poly;

	protected String _bannerString = "Default string!!";
	
	// ///////////////////////////////////////////////////////////////////////////

	public PilzWizardBannerPanel(Dimension bannerSize, Font bannerFont) {
		super();
		setPreferredSize(bannerSize);
		setSize(bannerSize);
		// Uses the height from setSize, so this is fixed at construction; with a height of 60 it
		// is (60 - 3 - 42) / 2 = 7.
		_innerPosition = (getHeight() - 3 - _innerHeight) / 2;
		setFont(bannerFont);
	}

	// ///////////////////////////////////////////////////////////////////////////

	protected void paintComponent(Graphics g) {
		super.paintComponent(g);

		Graphics2D g2d = (Graphics2D) g;
		g2d.setColor(new Color(0xbd, 0xbf, 0xbc));
		// the rectangle for the banner string
		g2d.fillRect(0, 0, _maxStringWidth + _stringMargins, getHeight() - 3);

		g2d.setColor(Color.WHITE);
		// the rectangle exactly next to the banner string
		g2d.fillRect(_maxStringWidth + _stringMargins, 0, getWidth(),
				getHeight() - 3);

		// set color to black
		g2d.setColor(Color.BLACK);

		// connection line between grey and white rectangle
		g2d.drawLine(_maxStringWidth + _stringMargins - 1, 0, _stringMargins
				+ _maxStringWidth - 1, getHeight() - 3);

		// set color to yellow
		g2d.setColor(new Color(0xff, 0xcc, 0x00));

		// yellow polygon
		g2d.fillPolygon(_poly);

		// set color to black
		g2d.setColor(Color.BLACK);

		// save rendering hints
		RenderingHints oldHints = g2d.getRenderingHints();
		// activate antialiasing so text is much better readable
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);

		// draw the banner string
		g2d.drawString(_bannerString, 5,_innerPosition+42 - 12);

		// reset rendering hints
		g2d.setRenderingHints(oldHints);
	}

	// ///////////////////////////////////////////////////////////////////////////
	public void setBannerString(String bannerString) {
		_bannerString = bannerString;
	}

	// ///////////////////////////////////////////////////////////////////////////
	public void setMaxStringWidth(int maxStringWidth) {
		// Must be called after the height is fixed, since the polygon uses _innerPosition.
		_maxStringWidth = maxStringWidth;
		// create the Polygon for the yellow part
		int[] xpoints = { 0, _maxStringWidth + _stringMargins,
				_maxStringWidth + _stringMargins + _innerHeight / 2,
				_maxStringWidth + _stringMargins, 0 };
		int[] ypoints = { _innerPosition, _innerPosition,
				_innerPosition + _innerHeight / 2,
				_innerPosition + _innerHeight, _innerPosition + _innerHeight };
		_poly = new Polygon(xpoints, ypoints, 5);

	}

}
