/*
 * Shows a borderless dialog that shades whatever lies behind it. setSize takes a screen capture of
 * the area the window covers, and paint draws that capture and a checker pattern at half opacity
 * over the normal painting. The capture uses the window's position at the moment setSize runs, so
 * the location should be set first.
 */
package com.dravera.ie.swing.gui.framework.standard;

import java.awt.AWTException;
import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.TexturePaint;
import java.awt.image.BufferedImage;

import javax.swing.JDialog;
import javax.swing.JFrame;

public class Pilz_ShadowWindow extends JDialog
{
	protected BufferedImage backImg;

	/**
	 * Built once in the static block and shared by all instances; tiled, it gives a black and
	 * light-gray checkerboard.
	 */
	static protected TexturePaint dots;

	static
	{
		BufferedImage bi =
			new BufferedImage(2, 2, BufferedImage.TYPE_INT_ARGB);
		bi.setRGB(0, 0, Color.black.getRGB());
		bi.setRGB(1, 0, Color.lightGray.getRGB());
		bi.setRGB(0, 1, Color.lightGray.getRGB());
		bi.setRGB(1, 1, Color.black.getRGB());
		dots = new TexturePaint(bi, new Rectangle(0, 0, 2, 2));
	}

	public Pilz_ShadowWindow(JDialog owner)
	{
		super(owner);
		setUndecorated(true);
		setBackground(Color.gray);

	}

	public Pilz_ShadowWindow(JFrame owner)
	{
		super(owner);
		setUndecorated(true);
		setBackground(Color.gray);

	}


	public void setSize(int width, int height)
	{
		super.setSize(width, height);

		try
		{
			Robot robot = new Robot();
			// getBounds already holds the new size here. If the capture fails, backImg keeps its
			// earlier value: null (so paint skips it) or an older capture.
			backImg = robot.createScreenCapture(getBounds());
		}
		catch (AWTException e)
		{
			System.out.println(e);

		}
	}
	/** Paints the 'shadow' based on the current colors
	* of the screen beneath the window
	*/
	public void paint(Graphics g)
	{
		super.paint(g);

		Graphics2D g2 = (Graphics2D) g;
		// The 0.5 alpha applies to both the capture and the dots, so each layer lets the painting
		// beneath it show through.
		g2.setComposite(
			AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f));
		if (backImg != null)
		{
			g2.drawImage(backImg, 0, 0, this);
		}
		g2.setPaint(dots);

		Rectangle rect = new Rectangle(0, 0, getWidth(), getHeight());

		g2.fill(rect);
	}
}
