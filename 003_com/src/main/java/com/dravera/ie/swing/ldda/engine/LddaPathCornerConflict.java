/*
 * Builds a corner from two conflict legs that share an endpoint: three points (first, middle,
 * last), with one side horizontal and the other vertical. The constructor finds the shared
 * endpoint and calls init. Init sorts the three points with LddaPointComparator, chooses which
 * sorted point becomes the middle, and checks the directions of the two sides. The constructor
 * then records which leg runs from the first point to the middle point. Bad input throws
 * IllegalArgumentException. The getters expose the ordered points, the directions and the legs.
 */
package com.dravera.ie.swing.ldda.engine;

import com.dravera.ie.swing.ldda.LddaOptions;

import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.util.Arrays;

/**
 * This class keeps track of detailed information about a corner conflict
 * formed by two conflict legs.
 *
 */
public class LddaPathCornerConflict {
	Point2D firstPoint = null;
	Point2D middlePoint = null;
	Point2D lastPoint = null;
	int firstLineDirection = 0;
	int lastLineDirection = 0;
	LddaPathConflict firstLeg = null;
	LddaPathConflict secondLeg = null;
	LddaOptions options;

	/**
	 * Legs must have a common endpoint of the same point. Also one of the
	 * first and last lines must be horizontal and the other vertical.
	 */
	public LddaPathCornerConflict(LddaPathConflict legOne,
	                              LddaPathConflict legTwo,
	                              LddaOptions opt) {
		options = opt;
		Line2D lineOne = legOne.getLine();
		Line2D lineTwo = legTwo.getLine();
		Point2D oneOne = lineOne.getP1();
		Point2D oneTwo = lineOne.getP2();
		Point2D twoOne = lineTwo.getP1();
		Point2D twoTwo = lineTwo.getP2();
		// Each branch covers one way the lines can share an endpoint, and init receives the shared
		// point first. Init sorts all three points again, so this argument order does not fix the
		// result.
		if (oneOne.equals(twoOne)) {
			init(oneOne, oneTwo, twoTwo);
		}
		else if (oneOne.equals(twoTwo)) {
			init(oneOne, oneTwo, twoOne);
		}
		else if (oneTwo.equals(twoOne)) {
			init(oneTwo, oneOne, twoTwo);
		}
		else if (oneTwo.equals(twoTwo)) {
			init(oneTwo, oneOne, twoOne);
		}
		else {
			throw new IllegalArgumentException("Invalid corner arguments");
		}

		// legOne becomes firstLeg only if both firstPoint and middlePoint are endpoints of
		// lineOne. Otherwise legTwo is taken as the first leg with no further check.
		if ((firstPoint.equals(oneOne) || firstPoint.equals(oneTwo))
				&& (middlePoint.equals(oneOne) || middlePoint.equals(oneTwo))) {
			firstLeg = legOne;
			secondLeg = legTwo;
		}
		else {
			firstLeg = legTwo;
			secondLeg = legOne;
		}
	}

	public void init(Point2D first, Point2D second, Point2D third) {
		Point2D[] points = { first, second, third };
		LddaPointComparator pc = new LddaPointComparator(options);
		Arrays.sort(points, pc);

		Point2D ptOne = points[0];
		Point2D ptTwo = points[1];
		Point2D ptThree = points[2];
		// The direction of the line between the two lowest-sorted points decides how the three
		// sorted points are assigned.
		int lineDirection = getLinePosition(new Line2D.Double(ptOne, ptTwo));
		// 2: vertical
		if (lineDirection == 2) {
			// order the points so that the corner is the middle point
			if (ptTwo.getY() == ptThree.getY()) {
				// When the second and third sorted points share a Y, the second point is the
				// corner. Otherwise the first sorted point is the corner, and the second sorted
				// point becomes firstPoint.
				firstPoint = ptOne;
				middlePoint = ptTwo;
				lastPoint = ptThree;
			} else {
				firstPoint = ptTwo;
				middlePoint = ptOne;
				lastPoint = ptThree;
			}
		}
		// we have the first line horizontal
		else if (lineDirection == 1) {
			firstPoint = ptOne;
			middlePoint = ptTwo;
			lastPoint = ptThree;
		}
		// we have a diagonal line
		else {
			// For a diagonal first pair, the third sorted point is used as the corner.
			firstPoint = ptOne;
			middlePoint = ptThree;
			lastPoint = ptTwo;
		}
		firstLineDirection = getLinePosition(new Line2D.Double(firstPoint, middlePoint));
		lastLineDirection = getLinePosition(new Line2D.Double(middlePoint, lastPoint));
		// The corner passes only when the sides differ in direction and neither is diagonal. For
		// example, sides (0,0)-(0,5) and (0,5)-(4,5) give directions 2 and 1 and pass, while three
		// points on one horizontal line give 1 and 1 and throw.
		if ((firstLineDirection != lastLineDirection)
				&& (firstLineDirection != 3)
				&& (lastLineDirection != 3)) {
		}
		else {
			throw new IllegalArgumentException("Invalid 2corner arguments");
		}

	}

	/**
	 * Returns 1 for a horizontal, 2 for a vertical and 3 for a diagonal line.
	 */
	private int getLinePosition(Line2D line) {
		Point2D p1 = line.getP1();
		Point2D p2 = line.getP2();
		// X is tested first, so a zero-length line counts as vertical (2).
		if (p1.getX() == p2.getX()) {
			return 2;
		}
		else if (p1.getY() == p2.getY()) {
			return 1;
		}
		else {
			return 3;
		}
	}

	public LddaPathConflict getFirstLeg() {
		return firstLeg;
	}
	public LddaPathConflict getSecondLeg() {
		return secondLeg;
	}

	public LddaPathPoints getPathPoints() {
		// Returns null when the legs' paths differ by equals.
		if (firstLeg.getPathPoints().equals(secondLeg.getPathPoints()))
			return firstLeg.getPathPoints();
		else return null;
	}

	public int getFirstLineDirection() {
		return firstLineDirection;
	}
	public int getLastLineDirection() {
		return lastLineDirection;
	}
	public Point2D getFirstPoint() {
		return firstPoint;
	}
	public Point2D getMiddlePoint() {
		return middlePoint;
	}
	public Point2D getLastPoint() {
		return lastPoint;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer("first line: ");
		sb.append(firstPoint);
		sb.append("|");
		sb.append(middlePoint);
		sb.append(": ");
		// Any direction other than 1 is printed as vertical.
		if (firstLineDirection == 1) {
			sb.append("hortizonal");
		}
		else {
			sb.append("vertical");
		}
		sb.append("\nsecond Line: ");
		sb.append(middlePoint);
		sb.append("|");
		sb.append(lastPoint);
		sb.append(": ");
		if (lastLineDirection == 1) {
			sb.append("hortizonal");
		}
		else {
			sb.append("vertical");
		}
		return sb.toString();
	}
}
