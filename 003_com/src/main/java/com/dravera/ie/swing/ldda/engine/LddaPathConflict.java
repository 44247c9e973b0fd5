package com.dravera.ie.swing.ldda.engine;

import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.util.Vector;

/**
 * This class keeps track of detailed information about a conflict 
 * that has been detected between two paths. 
 *
 */
public class LddaPathConflict {
	public static final int UNKNOWN = 0;
	public static final int OVERLAP = 1;	// both lines overlap
	public static final int PARALLEL = 2;	// line is parallel to a segment (adjacent)
	public static final int CROSSING = 3;	// line crosses a segment somewhere in the middle
	Line2D line = null;
	LddaPathPoints path;
	int conflictType = UNKNOWN;

	public LddaPathConflict(LddaPathPoints lp, Line2D ln, int type) {
		// Both are checked up front because equals and getSegment dereference them without checks.
		if (lp == null || ln == null) {
			throw new IllegalArgumentException("Null path or line in constructor.");
		}
		path = lp;
		line = ln;
		conflictType = type;
	}

	public Line2D getLine() {
		return line;
	}

	public LddaPathPoints getPathPoints() {
		return path;
	}

	/**
	 * Takes the first segment found for the point; if none is found, firstElement throws
	 * NoSuchElementException.
	 */
	public LddaPathSegmentPoints getSegment(Point2D pt) {
		Vector seg = path.findPointSegments(pt);
		return (LddaPathSegmentPoints) seg.firstElement();
	}
	public boolean isOverlap() {
		return conflictType == OVERLAP;
	}
	public boolean isParallel() {
		return conflictType == PARALLEL;
	}
	public boolean isCrossing() {
		return conflictType == CROSSING;
	}

	/**
	 * This overloads rather than overrides Object.equals, so collections and hash tables do not
	 * use it; c must be non-null.
	 */
	public boolean equals(LddaPathConflict c) {
		if (c.path.equals(path)
			&& c.line.getP1().equals(line.getP1())
			&& c.line.getP2().equals(line.getP2())
			&& c.conflictType == conflictType) {
			return true;
		}
		return false;
	}
}
