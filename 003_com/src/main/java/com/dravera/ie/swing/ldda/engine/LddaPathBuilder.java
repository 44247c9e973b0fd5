/*
 * Builds a tree of path segments that links a line's start point to its end point through two sets
 * of condensed rectangles, one built with condense type 1 (X) and one with type 2 (Y). The
 * constructor condenses the records once, and every getPath call reuses those sets. getPath clears
 * the memo table and calls getPathSegments, which finds the rectangles holding each endpoint and
 * either finishes at once or seeds a root segment. weightedPath then ranks neighbouring rectangles
 * through getOptions and recLineTest and recurses, switching between the X and Y sets. Expanded
 * rectangles are memoized in segmentHashtable, which getPath resets on each call.
 */
package com.dravera.ie.swing.ldda.engine;

import com.dravera.ie.swing.ldda.LddaOptions;

import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.Vector;

public class LddaPathBuilder implements ILddaPathBuilder
{
	/**
	 * Raw records handed to the constructor; getCondenseRecs reads them only once.
	 */
	Vector allRecs = null;
	/**
	 * Maps a rectangle to the alternatives found when it was first expanded, so a later branch
	 * reaching the same rectangle in the same getPath call copies them instead of searching again.
	 */
	Hashtable segmentHashtable;
	Vector condensedX;
	Vector condensedY;

      /**
       * Ranks returned by recLineTest; getOptions orders candidates BEST, then GOOD, then
       * NOT_GOOD, and a DONE candidate replaces all others.
       */
      private static final int DONE = 4;
      private static final int BEST = 3;
      private static final int GOOD = 2;
      private static final int NOT_GOOD = 1;

	public LddaPathBuilder(Vector recs){
		allRecs = recs;
		// The condensed sets are built here once and shared by every later getPath call.
		getCondenseRecs();
	}

    @Override
    public LddaPath getPath(Line2D line, LddaOptions options)
	{
		segmentHashtable = new Hashtable();//clear in case getPath called more than once.
		LddaPath path = new LddaPath(line, options);
		LddaPathSegment root = getPathSegments(condensedX, condensedY, line, "");
		path.addRoot(root);
		return path;
	}

	protected void getCondenseRecs()
	{
		condensedX = LddaUtility.condenseRecComposites(allRecs, 1);
		if ( LddaDebug.isDebugging() )
		{
			LddaDebug.println("Returning condensed X: " + condensedX.size());
			for ( int i = 0; i < condensedX.size(); ++i )
			{
				LddaRecCondensed currentCondensed = (LddaRecCondensed)condensedX.elementAt(i);
				LddaDebug.println("ConX: " + i + " " + currentCondensed.getRectangle());
			}
		}
		condensedY = LddaUtility.condenseRecComposites(allRecs, 2);
		if ( LddaDebug.isDebugging() )
		{
			LddaDebug.println("Returning condensed Y: " + condensedY.size());
			for ( int i = 0; i < condensedY.size(); ++i )
			{
				LddaRecCondensed currentCondensed = (LddaRecCondensed)condensedY.elementAt(i);
				LddaDebug.println("ConY: " + i + " " + currentCondensed.getRectangle() );
			}
		}
	}

	public Vector getCondensedX()
	{
		return condensedX;
	}

	public Vector getCondensedY()
	{
		return condensedY;
	}

    /**
     * Linear scan that returns the first rectangle whose closed bounds hold the point. The second
     * test also accepts points on the max edges, which Rectangle2D.contains excludes: for a
     * rectangle from (0,0) to (10,10), the point (10,5) fails contains but matches the bounds
     * check. If no rectangle matches, the NullPointerException propagates out of getPathSegments
     * and getPath.
     */
    public LddaRecCondensed getRectangle(Point2D point, Vector recs)
    {
		double ptX = point.getX();
		double ptY = point.getY();
		int recSz = recs.size();
		for ( int i = 0; i < recSz; ++i )
		{
			LddaRecCondensed conRec = (LddaRecCondensed)recs.elementAt(i);
			Rectangle2D rect = conRec.getRectangle();
			if ( rect.contains(point) )
			{
				return conRec;
			}
			else if ( rect.getMinX() <= ptX && ptX <= rect.getMaxX() )
			{
				if ( rect.getMinY() <= ptY && ptY <= rect.getMaxY() )
				{
					return conRec;
				}
			}
		}
		throw new NullPointerException("No rectangle containing point: " + point);
	}

	/**
	 * The same object never counts as intersecting itself. Rectangle2D.intersects needs an overlap
	 * of positive area, so the manual checks below also accept rectangles that only touch along an
	 * edge.
	 */
	public boolean recIntersects(LddaRecCondensed first, LddaRecCondensed second)
	{
		if ( first.equals(second) ){
			return false;
		}

		Rectangle2D rec1 = first.getRectangle();
		Rectangle2D rec2 = second.getRectangle();
		if ( rec1.intersects(rec2) )
		{
			return true;
		}
		double oneMinX = rec1.getMinX();
		double twoMinX = rec2.getMinX();
		double oneMaxX = rec1.getMaxX();
		double twoMaxX = rec2.getMaxX();
		double oneMinY = rec1.getMinY();
		double twoMinY = rec2.getMinY();
		double oneMaxY = rec1.getMaxY();
		double twoMaxY = rec2.getMaxY();

		boolean xIntersects = false;
		boolean yIntersects = false;

		// X ranges overlap when an edge of the second falls strictly inside the first, or when the
		// first lies within the second.
		if ( (oneMinX < twoMinX && twoMinX < oneMaxX) ||
			 (oneMinX < twoMaxX && twoMaxX < oneMaxX) ||
			 (oneMinX >= twoMinX && oneMaxX <= twoMaxX) )
		{
			xIntersects = true;
		}

		if ( (oneMinY < twoMinY && twoMinY < oneMaxY) ||
			 (oneMinY < twoMaxY && twoMaxY < oneMaxY) ||
			 (oneMinY >= twoMinY && oneMaxY <= twoMaxY) )
		{
			yIntersects = true;
		}

		if ( xIntersects && yIntersects )
		{
			return true;
		}
		if ( xIntersects )
		{
			// With x overlapping, a shared horizontal edge is enough. Example: rec1 (0,0)-(10,5)
			// and rec2 (2,5)-(8,9) have no area overlap, but x overlaps (0<2<10) and oneMaxY
			// equals twoMinY at 5, so the result is true.
			if ( (oneMinY < twoMinY && oneMaxY > twoMaxY) ||
				 (oneMinY == twoMaxY) || (oneMaxY == twoMinY) )
			{
				return true;
			}
		}
		else if ( yIntersects )
		{
			if ( (oneMinX < twoMinX && oneMaxX > twoMaxX) ||
				 (oneMinX == twoMaxX) || (oneMaxX == twoMinX) )
			{
				return true;
			}
		}
		return false;
	}

	protected LddaPathSegment getPathSegments(Vector xRecs, Vector yRecs, Line2D line, String tab)
	{
		Vector allAlternatives = new Vector();

		LddaRecCondensed xStart = getRectangle(line.getP1(), xRecs);
		LddaRecCondensed xEnd = getRectangle(line.getP2(), xRecs);
		LddaRecCondensed yStart = getRectangle(line.getP1(), yRecs);
		LddaRecCondensed yEnd = getRectangle(line.getP2(), yRecs);
		if ( LddaDebug.isDebugging() )
		{
			LddaDebug.println("xStart = " + xStart.getRectangle() );
			LddaDebug.println("xEnd = " + xEnd.getRectangle() );
			LddaDebug.println("yStart = " + yStart.getRectangle() );
			LddaDebug.println("yEnd = " + yEnd.getRectangle() );
			LddaDebug.println("Line = " + line.getP1() + ":" + line.getP2() );
		}

		// Both endpoints in one rectangle of either set means a single Done segment with no
		// parent.
		if ( xStart.equals(xEnd) )
		{
			LddaDebug.println("returning: xStart.equals(xEnd)");
			return new LddaSegmentDone(null, xStart, "xStart.equals(xEnd)");
		}
		else if ( yStart.equals(yEnd) )
		{
			LddaDebug.println("returning: yStart.equals(yEnd)");
			return new LddaSegmentDone(null, yStart, "yStart.equals(yEnd)");
		}

		// Checked in this order; the first adjacent pair gives a Best root with one Done child.
		if ( recIntersects(xStart, yEnd) )
		{
			LddaDebug.println("returning: recIntersects(xStart, yEnd)");
			LddaPathSegment ps = new LddaSegmentBest(null, xStart, "recIntersects(xStart, yEnd)");
			ps.addSegmentAlternative(new LddaSegmentDone(ps, yEnd, "recIntersects(xStart, yEnd)"));
			return ps;
		}
		else if ( recIntersects(xStart, xEnd) )
		{
			LddaDebug.println("returning: recIntersects(xStart, xEnd)");
			LddaPathSegment ps = new LddaSegmentBest(null, xStart, "recIntersects(xStart, xEnd)");
			ps.addSegmentAlternative(new LddaSegmentDone(ps, xEnd, "recIntersects(xStart, xEnd)"));
			return ps;
		}
		else if ( recIntersects(yStart, yEnd) )
		{
			LddaDebug.println("returning: recIntersects(yStart, yEnd)");
			LddaPathSegment ps = new LddaSegmentBest(null, yStart, "recIntersects(yStart, yEnd)");
			ps.addSegmentAlternative(new LddaSegmentDone(ps, yEnd, "recIntersects(yStart, yEnd)"));
			return ps;
		}
		LddaRecCondensed current = null;
		Vector testRecs = null;

		String reason = null;
		// Picks the start rectangle whose right edge reaches further and searches the other set
		// from it. Example: xStart maxX 40 and yStart maxX 30 root at xStart and test yRecs;
		// otherwise test xRecs without xStart.
		if ( xStart.getRectangle().getMaxX() > yStart.getRectangle().getMaxX() )
		{
			LddaDebug.println("using xStart");
			reason = "using xStart";
			current = xStart;
			testRecs = new Vector(yRecs);
		}
		else
		{
			LddaDebug.println("using yStart");
			reason = "using yStart";
			current = yStart;
			testRecs = new Vector(xRecs);
			testRecs.remove(xStart);
		}
		LddaPathSegment root = new LddaSegmentBest(null, current, reason);

		Vector intersectedRecs = new Vector();// recs that intersect => begining of a path.
		int testRecSz = testRecs.size();
		for ( int i = 0; i < testRecSz; ++i )
		{
			LddaRecCondensed next = (LddaRecCondensed)testRecs.elementAt(i);
			if ( recIntersects(current, next) )
			{
				intersectedRecs.add(next);
			}
		}
		if ( intersectedRecs.isEmpty() )
		{
			// An empty neighbour list is reported on the returned root rather than thrown.
			root.setPathException("1: No intersecting paths");
			return root;
		}
		// The "0." prefix begins the dotted labels used in debug output for nested levels.
		weightedPath(root, intersectedRecs, xRecs, yRecs, line, "0.");
		return root;
	}

/**
	Good path can only contain:
	X paths in X
	 - X up
	 - X down
	 Y paths in Y
	 - Y left
	 - Y right

	 The start point is an X path which, must intersect a Y path at a point and return.
	 But if the starting path contains the endpoint:
	 then must also include the portion of the starting path which contains the
	 endpoint.
*/

		public int recLineTest(LddaRecCondensed rec, Line2D line)
		{
			// The min and max names are simply P1 and P2 and are not sorted. The result is DONE if
			// the rectangle holds the end point, BEST if it spans both x values or both y values,
			// GOOD if it spans only the end's x or y, and NOT_GOOD otherwise. Example: a rectangle
			// with x 0-10 and y 0-10 against the line (2,20)-(8,50) spans both x values, so it
			// returns BEST.
			double minX = line.getX1();
			double maxX = line.getX2();
			double minY = line.getY1();
			double maxY = line.getY2();

			if ( rec.containsX(maxX) )//end inside rec
			{
				if ( rec.containsY(maxY) )
				{
					return DONE;
				}
			}
			if ( rec.containsX(minX) )//first inside rec
			{
				if ( rec.containsX(maxX) )//both X inside rec
				{
					return BEST;
				}
			}

			if ( rec.containsY(minY) )//first inside rec
			{
				if ( rec.containsY(maxY) )//both Y inside rec
				{
					return BEST;
				}
			}

			if ( rec.containsX(maxX) )//end inside rec
			{
				return GOOD;
			}
			if ( rec.containsY(maxY) )//end inside rec
			{
				return GOOD;
			}

			return NOT_GOOD;
		}


		/**
		 * One candidate rectangle with its status and its distance from the line's end point.
		 */
		class IntersectedOption
		{
			int status;
			LddaRecCondensed testRec;
			double distanceFromEnd;
		}

		/**
		 * Sorts by ascending distance, nearest first; Collections.sort is stable, so ties keep
		 * their input order.
		 */
		class IntersectedComparator implements Comparator
		{
			@Override
			public int compare(Object first, Object second)
			{
				if ( ((IntersectedOption)first).distanceFromEnd < ((IntersectedOption)second).distanceFromEnd )
				{
					return -1;
				}
				if ( ((IntersectedOption)first).distanceFromEnd > ((IntersectedOption)second).distanceFromEnd )
				{
					return 1;
				}
				return 0;
			}
		}

		/**
		 * Classifies each candidate. A DONE candidate ends the loop and is returned alone,
		 * dropping every option already grouped. Otherwise the BEST, GOOD and NOT_GOOD groups are
		 * each sorted by distance and joined in that order.
		 */
		protected Vector getOptions(Vector intersectedRecs, Line2D line)
		{
			Vector results = new Vector();

			Vector bestOptions = new Vector();
			Vector goodOptions = new Vector();
			Vector notGoodOptions = new Vector();

			int irSz = intersectedRecs.size();
			for ( int i = 0; i < irSz; ++i )
			{
				LddaRecCondensed testRec = (LddaRecCondensed) intersectedRecs.elementAt(i);
				int status = recLineTest(testRec, line);
				IntersectedOption option = new IntersectedOption();
				option.testRec = testRec;
				option.status = status;
				option.distanceFromEnd = getDistance(testRec, line.getP2());
				if ( status == DONE )
				{
					results.add(option);
					return results;//auto threw the others away;
				}
				else if ( status == BEST )
				{
					bestOptions.add(option);
				}
				else if (status == GOOD )
				{
					goodOptions.add(option);
				}
				else if ( status == NOT_GOOD )
				{
					notGoodOptions.add(option);
				}
			}
			if ( !bestOptions.isEmpty() )
			{
				Collections.sort(bestOptions, new IntersectedComparator());
				results.addAll(bestOptions);
			}
			if ( !goodOptions.isEmpty() )
			{
				Collections.sort(goodOptions, new IntersectedComparator());
				results.addAll(goodOptions);
			}
			if ( !notGoodOptions.isEmpty() )
			{
				Collections.sort(notGoodOptions, new IntersectedComparator());
				results.addAll(notGoodOptions);
			}
			return results;
		}

		/**
		 * Clamps the end point onto the rectangle one axis at a time, using the nearer edge when
		 * the coordinate is outside, and measures from the end point to that clamped point.
		 * Example: for x 0-10, y 0-10 and end point (15,5), x clamps to 10 and y stays 5, giving a
		 * distance of 5; it is 0 when the end point is inside.
		 */
		public double getDistance(LddaRecCondensed testRec, Point2D endPoint)
		{
			double endX = endPoint.getX();
			double endY = endPoint.getY();
			double xValue = 0;
			double yValue = 0;

			if ( testRec.containsX(endX) )
			{
				xValue = endX;
			}
			else
			{
				double minX = Math.abs( endX - testRec.getRectangle().getMinX() );
				double maxX = Math.abs( endX - testRec.getRectangle().getMaxX() );
				if ( minX < maxX )
				{
					xValue = testRec.getRectangle().getMinX();
				}
				else
				{
					xValue = testRec.getRectangle().getMaxX();
				}
			}
			if ( testRec.containsY(endY) )
			{
				yValue = endY;
			}
			else
			{
				double minY = Math.abs( endY - testRec.getRectangle().getMinY() );
				double maxY = Math.abs( endY - testRec.getRectangle().getMaxY() );
				if ( minY < maxY )
				{
					yValue = testRec.getRectangle().getMinY();
				}
				else
				{
					yValue = testRec.getRectangle().getMaxY();
				}
			}
			return endPoint.distance(xValue, yValue);
		}

		protected void weightedPath(LddaPathSegment currentSegment, Vector intersectedRecs, Vector xRecs, Vector yRecs, Line2D line, String tab)
		{
			// Works on copies so that removing rectangles here does not change the caller's sets.
			LddaRecCondensed current = currentSegment.getRecCondensed();
			Vector newX = new Vector(xRecs);
			Vector newY = new Vector(yRecs);
			if ( !newX.remove(current) ){
				if ( !newY.remove(current) )
				{
					LddaDebug.println("failed removing element:" + current.getRectangle());
				}
			}
			Vector allAlternatives = new Vector();

			// Every candidate is removed from the copies before any recursion, so deeper levels
			// cannot return to the current rectangle or its siblings.
			Vector options = getOptions(intersectedRecs, line);
			int optSz = options.size();
			for ( int i = 0; i < optSz; ++i )
			{
				IntersectedOption intersectedOption = (IntersectedOption)options.elementAt(i);
				LddaRecCondensed testRec = intersectedOption.testRec;
				if ( !newX.remove(testRec) )
				{
					if ( !newY.remove(testRec) )
					{
						LddaDebug.println("failed removing element:" + testRec.getRectangle());
					}
				}
			}

			// At most six options are expanded. Because options come grouped by status, the status
			// check below also limits expansion to the leading group: statuses BEST, BEST, GOOD
			// expand only the first two.
			int count = options.size();
			int processCount = 0;
			final int FIRST_PROCESS_COUNT = 6;
			if ( count > FIRST_PROCESS_COUNT )
			{
				count = FIRST_PROCESS_COUNT;
			}

			int testStatus = -1;
			for ( processCount = 0; processCount < count; ++processCount )
			{
				String newtab = tab + processCount + ".";
				IntersectedOption intersectedOption = (IntersectedOption)options.elementAt(processCount);
				LddaRecCondensed testRec = intersectedOption.testRec;
				int status = intersectedOption.status;
				if ( testStatus == -1 ){
					testStatus = status;
				}
				else if ( testStatus != status )
				{
					return;//only follow options sharing the first option's status.
				}
				LddaDebug.println(newtab + " " + testRec.getRectangle() );

				// A DONE option only arrives as the single entry from getOptions.
				if ( status == DONE )
				{
					LddaDebug.println(newtab + " returning: DONE " + testRec.getRectangle() );
					currentSegment.addSegmentAlternative(
						new LddaSegmentDone(currentSegment, testRec, "Done"));
					return;
				}

				LddaPathSegment path = null;
				if ( status == BEST )
				{
					path = new LddaSegmentBest(currentSegment, testRec, "found Best");
				}
				else if ( status == GOOD )
				{
					path = new LddaSegmentGood(currentSegment, testRec, "found Good");
				}
				else if ( status == NOT_GOOD )
				{
					path = new LddaSegmentBest(currentSegment, testRec, "found Not Good");
				}
				currentSegment.addSegmentAlternative(path);


				// Reuses alternatives memoized for this rectangle; a copy is set so the two
				// segments do not share one vector.
				Vector previousResults = (Vector)segmentHashtable.get(testRec);
				if ( previousResults != null ){
					path.setSegmentAlternatives(new Vector(previousResults));
				}
				else
				{
					Vector recs = null;
					// A rectangle from the X set (type 1) looks for neighbours in the Y set, and
					// any other looks in the X set, so the path alternates between axes.
					if ( testRec.condenseType == 1 )
					{
						recs = newY;
					}
					else
					{
						recs = newX;
					}
					Vector tmpRecs = new Vector();
					int recSz = recs.size();
					for ( int j = 0; j < recSz; ++j )
					{
						LddaRecCondensed next = (LddaRecCondensed)recs.elementAt(j);
						if ( recIntersects(testRec, next) )
						{
							tmpRecs.add(next);
						}
					}
					if ( tmpRecs.isEmpty() )
					{
						LddaDebug.println(newtab + " 3: No possible paths");
						path.setPathException("3: No intersecting paths");
					}
					else
					{
						// The recursion gets the reduced copies. Storing after it returns records
						// the filled alternatives; rectangles with no neighbours are never
						// memoized.
						weightedPath(path, tmpRecs, newX, newY, line, newtab);
						segmentHashtable.put(testRec, path.getSegmentAlternatives());
					}
				}
			}
		}
}
