/*
 * Holds the settings of one table column: title, width in characters, alignment, resizing,
 * colours, an optional row icon, wrapping and a character limit. Most constructors chain down to
 * the seven-argument form, which turns null colours into white and black. The
 * title-width-resizable-limit form fills its fields directly instead. Pixel width and wrapping are
 * set afterwards through setters.
 */
package com.dravera.ie.swing.gui.generictablemerge;

import java.awt.Color;

import javax.swing.Icon;
import javax.swing.SwingConstants;

public class ColumnDefinition
{
	private String _title;
	private int _width;
	private int _alignment;
	private boolean _resizable;
	private Color _backColor;
	private Color _foreColor;
	private Icon _icon = null;
	private boolean _wrappable;
	private int _maxChars = 0;
	/**
	 * True by default; only the constructors without colours clear it, so callers can tell the
	 * default white and black apart from colours they chose.
	 */
	private boolean _bColorHasBeenSet = true; 
	/**
	 * Stays zero until setPixelWidth is called, and is kept apart from the width in characters.
	 */
	private int _pixelWidth = 0;

	public ColumnDefinition(String title, int width)
	{
		this(title, width, SwingConstants.LEFT);
	}

	public ColumnDefinition(String title, int width, int alignment)
	{
		this(title, width, alignment, true);
	}

	/**
	 * Does not chain, so alignment stays 0 and both colours stay null instead of white and black,
	 * while the colour flag is still cleared.
	 */
	public ColumnDefinition(String title, int width,
		boolean resizable, int maxChars)
	{
		_title = title;
		_width = width;
		_resizable = resizable;
		_maxChars = maxChars;
		_bColorHasBeenSet = false;
	}

	public ColumnDefinition(String title, int width, int alignment,
		Icon icon)
	{
		this(title, width, alignment);
		_icon = icon;
	}

	public ColumnDefinition(String title, int width, int alignment,
		boolean resizable)
	{
		this(title, width, alignment,  resizable, null, null);
		this._bColorHasBeenSet = false;
	}

	public ColumnDefinition(String title, int width, int alignment,
		boolean resizable, Color backColor, Color foreColor)
	{
		// The character limit defaults to the width, so new ColumnDefinition("Name", 20,
		// SwingConstants.LEFT, true, null, null) gets black text on white with maxChars 20.
		this(title, width, alignment, resizable, backColor, foreColor, width);
	}

	public ColumnDefinition(String title, int width, int alignment,
		boolean resizable, Color backColor, Color foreColor, int maxChars)
	{
		_title = title;
		_width = width;
		_alignment = alignment;
		_resizable = resizable;
		_backColor = backColor != null ? backColor : Color.WHITE;
		_foreColor = foreColor != null ? foreColor : Color.BLACK;
		_wrappable = false;
		_maxChars = maxChars;
	}

	public void setPixelWidth(int pixelWidth)
	{
		_pixelWidth = pixelWidth;
	}

	public String getTitle()
	{
		return _title;
	}

	public Icon getRowIcon()
	{
		return _icon;
	}

	public int getWidthInChars()
	{
		return _width;
	}

	public int getAlignment()
	{
		return _alignment;
	}

	public boolean isResizable()
	{
		return _resizable;
	}

	public Color getBackgroundColor()
	{
		return _backColor;
	}

	public Color getForegroundColor()
	{
		return _foreColor;
	}

	public void setWrappable(boolean wrappable)
	{
		_wrappable = wrappable;
	}

	public boolean isWrappable()
	{
		return _wrappable;
	}

	public int getMaxChars()
	{
		return _maxChars;
	}

	public int getPixelWidth()
	{
		return _pixelWidth;
	}

	public boolean colorHasBeenSet()
	{
		return this._bColorHasBeenSet;
	}

	/**
	 * Unlike the constructors, this stores null as given and leaves the colour flag unchanged.
	 */
	public void setBackgroundColor(Color col)
	{
		_backColor = col;
	}

	public void setForegroundColor(Color col)
	{
		_foreColor = col;
	}
}
