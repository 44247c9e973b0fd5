/*
 * Serializable, comparable grid coordinate whose equality, hash and ordering all use just the x
 * and y values, so it works as a key in hash-based and sorted collections alike.
 */
package com.dravera.ie.mpnoz.common;

import com.google.common.collect.ComparisonChain;

import java.io.Serializable;

public class GridPosition implements Serializable, Comparable<GridPosition> {
	
	
	@Override
	public String toString() {
		return "GridPosition(" + _xPos + ", " + _yPos + ")";
	}

	private static final long serialVersionUID = -5993085287787126159L;
	
	private int _xPos;
	private int _yPos;
	
	public GridPosition(int xPos, int yPos) {
		_xPos = xPos;
		_yPos = yPos;
	}
	
	/**
	 * Leaves both coordinates at the int default of 0.
	 */
	public GridPosition() {
		super();
	}
	
	public int getXPos() {
		return _xPos;
	}
	
	public int getYPos() {
		return _yPos;
	}
	
	/**
	 * Takes a byte, so x can only be set to -128..127 through this method, although the
	 * constructor accepts any int.
	 */
	public void setXPos(byte value) {
		_xPos = value;
	}

	public void setYPos(int value) {
		_yPos = value;
	}

	@Override
	public boolean equals(Object other) {
		if(this == other)
			return true;
		if(other == null)
			return false;
		if(getClass() != other.getClass())
			return false;
		
		GridPosition that = (GridPosition)other;
		
		if(this._xPos != that._xPos) 
			return false;
		if(this._yPos != that._yPos)
			return false;		
		
		return true;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Example: (2, 3) gives 31 * (31 * 1 + 2) + 3 = 1026, and equal positions always give
		// equal hashes.
		result = prime * result + _xPos;
		result = prime * result + _yPos;
		return result;
	}



	@Override
	public int compareTo(final GridPosition that) {
		// Sorts by x first and uses y only to break ties, so (1, 5) sorts before (2, 0).
		return ComparisonChain.start()
				.compare(this._xPos, that._xPos)
				.compare(this._yPos, that._yPos)
				.result();
	}
}
