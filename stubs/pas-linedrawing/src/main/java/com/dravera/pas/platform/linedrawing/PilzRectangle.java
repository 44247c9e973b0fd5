/*
 * Stand-in for the line drawing library of the PAS platform (not available): the area of a workspace or of a
 * block that lines must not cross.
 */
package com.dravera.pas.platform.linedrawing;

public class PilzRectangle {

	public int x;

	public int y;

	public int width;

	public int height;

	public PilzRectangle(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	boolean crossesVertical(int lineX, int fromY, int toY) {
		int top = Math.min(fromY, toY);
		int bottom = Math.max(fromY, toY);
		return lineX > x && lineX < x + width && bottom > y && top < y + height;
	}
}
