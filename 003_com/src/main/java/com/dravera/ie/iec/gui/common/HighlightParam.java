/*
 * Holds what a highlight needs: a line number, whether it stays selected, and foreground and
 * background colours. The shorter constructors chain into the full one, so a line alone gives
 * stay-selected true and the interface's default black-on-yellow colours. The line cannot be
 * changed after construction because its setter is private, while the other values have public
 * setters.
 */
package com.dravera.ie.iec.gui.common;

import java.awt.Color;

public class HighlightParam implements IHighlightParam {
		
	private Color	_foreground;
	private Color _background;
	private int		_lineNumber;
	private boolean	_staySelected;
	
	public HighlightParam(int lineNumber) {
		this(lineNumber, true);
	}
	
	public HighlightParam(int lineNumber, boolean staySelected) {
		this(lineNumber, staySelected, DEFAULT_FOREGROUND);
	}

	public HighlightParam(int lineNumber, boolean staySelected, Color foregroundColor) {
		this(lineNumber, staySelected, foregroundColor, DEFAULT_BACKGROUND);
	}

	public HighlightParam(int lineNumber, boolean staySelected, Color foregroundColor, Color backgroundColor) {
		this.setLineNumber(lineNumber);
		this.setStaySelected(staySelected);
		this.setForeground(foregroundColor);
		this.setBackground(backgroundColor);
	}
	
	private void setLineNumber(int lineNumber) {
		this._lineNumber = lineNumber;
	}

	public void setStaySelected(boolean staySelected) {
		this._staySelected = staySelected;
	}

	public void setForeground(Color color) {
		// A null colour falls back to the interface default rather than being stored.
		this._foreground = (color == null ? DEFAULT_FOREGROUND : color);
	}
	
	public void setBackground(Color color) {
		this._background = (color == null ? DEFAULT_BACKGROUND : color);
	}

	public Color getForeground() {
		return this._foreground;
	}
	
	public Color getBackground() {
		return this._background;
	}

	public int getLine() {
		return this._lineNumber;
	}

	public boolean shouldStaySelected() {
		return this._staySelected;
	}
}
