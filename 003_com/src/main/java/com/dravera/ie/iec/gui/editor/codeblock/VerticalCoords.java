package com.dravera.ie.iec.gui.editor.codeblock;

/**
 * Simple class that stores away the <code>YCoord</code> and
 * <code>Height</code> of a view
 */

public class VerticalCoords { 
	
	private int _ycoord;
	private int _height;
	
	/**
	 * No range checks; negative values are stored as given.
	 */
	public VerticalCoords(int ycoord, int height) {
		this._ycoord = ycoord;
		this._height = height;
	}
	
	public int getYCoord() {
		return _ycoord;
	}
	
	public int getHeight() {
		return _height;
	}
	
	public String toString() {
		return "YCoord = " + _ycoord + " Height = " + _height;
	}
}
