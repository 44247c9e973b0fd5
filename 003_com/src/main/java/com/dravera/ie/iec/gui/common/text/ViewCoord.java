package com.dravera.ie.iec.gui.common.text;

/**
 * Represents the View co-ordinates of position in the document.
 */
public class ViewCoord extends XYCoord {
	
	/**
	 * Constructor that calls its super class with its p1 and p2 values indicating its x and y posn.
	 * @param p1 - x Position
	 * @param p2 - y Position
	 */
	public ViewCoord (int p1, int p2) {
		// Keeps the x and y order of XYCoord.
		super ( p1, p2  );
	}
	
}
