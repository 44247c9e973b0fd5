/*
 * Stand-in for the line drawing library of the PAS platform (not available): a point of a routed line.
 */
package com.dravera.pas.platform.linedrawing;

public class PilzPoint {

	public int x;

	public int y;

	public PilzPoint(int x, int y) {
		this.x = x;
		this.y = y;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof PilzPoint && ((PilzPoint) other).x == x && ((PilzPoint) other).y == y;
	}

	@Override
	public int hashCode() {
		return 31 * x + y;
	}
}
