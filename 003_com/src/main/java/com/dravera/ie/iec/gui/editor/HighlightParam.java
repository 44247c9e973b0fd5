/*
 * Holds one highlight request: line, background color, block ID, frame name, highlight type, and
 * whether the selection should stay. setForeground and setBackground do nothing, so the foreground
 * is always DEFAULT_FOREGROUND and the background is always the color given to the constructor.
 */
package com.dravera.ie.iec.gui.editor;

import java.awt.Color;

public class HighlightParam implements IHighlightParam {
	private Color _color = DEFAULT_BACKGROUND;
	private Color _foreground = DEFAULT_FOREGROUND;
	private short _id;
	private String _name;
	private int _line;
	private int _htType;
	private boolean _selectionType;
	{
		_selectionType = true;
	}

	public HighlightParam(int line, Color col, short id, String name, int type) {
		_line = line;
		_color = col;
		_id = id;
		_htType = type;
		_name = name;
	}
	
	public HighlightParam(int line, Color col, short id, String name, int type, boolean selectionType) {
		this(line, col, id, name, type);
		_selectionType = selectionType;
	}
	
	public HighlightParam(int line, Color col, short id, int type) {
		_line = line;
		_color = col;
		_id = id;
		_htType = type;
		// The frame name is not passed in here but built from the block ID by the PGFrameFactory
		// singleton.
		_name = PGFrameFactory.getSoleInstance().createCodeBlockTitle(id);
	}

	public HighlightParam(int line, Color col, short id, int type, boolean selectionType) {
		this(line, col, id, type);
		_selectionType = selectionType;
	}
	
	
	public Color getColor() {
		return _color;
	}

	public void setForeground(Color foreground) {
		// immer default
	}
	
	public Color getForeground() {
		return _foreground;
	}
	
	public void setBackground(Color bg) {
	}
	
	public Color getBackground() {
		return _color;
	}
	
	public short getBlockID() {
		return _id;
	}
	
	public String getFrameName() {
		return _name;
	}
	
	public int getLine() {
		return _line;
	}

	public int getHighlightType() {
		return _htType;
	}

	public boolean shouldStaySelected() {
		return _selectionType;
	}

}
