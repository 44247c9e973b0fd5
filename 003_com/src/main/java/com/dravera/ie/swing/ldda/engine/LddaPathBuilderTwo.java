package com.dravera.ie.swing.ldda.engine;

import com.dravera.ie.swing.ldda.LddaOptions;

import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.util.Hashtable;
import java.util.ListIterator;
import java.util.Vector;

/**
 * Analyzes all areas between blocking rectangles.
 * The areas between rectangles falling on the path of the
 * line are analyzed and segmentation paths are computed
 */
public class LddaPathBuilderTwo implements ILddaPathBuilder {
	Vector allRecs = null;
	Hashtable segmentHashtable;

	Vector condensedX;
	Vector condensedY;

	/**
	 * Condenses the given rectangles and finds their intersections.
	 */
	public LddaPathBuilderTwo(Vector recs) {
		allRecs = recs;
		// Condensing and intersection finding run once here, so every later getPath call reuses
		// the same condensed lists.
		getCondenseRecs();
	}

	/**
	 * Retrieves the path built from the given Line2D.
	 */
	@Override
	public LddaPath getPath(Line2D line, LddaOptions options) {
		// The table is replaced on every call, so cached alternatives never carry over from one
		// line to the next.
		segmentHashtable = new Hashtable();
		LddaPath path = new LddaPath(line, options);

		LddaPathSegment root = getPathSegments(condensedX, condensedY, line, "");
		path.addRoot(root);

		return path;
	}

	/**
	 * Builds the condensed X and Y rectangles and their intersections.
	 */
	protected void getCondenseRecs() {
		// The 1 and 2 arguments choose the two condensing directions; they match the condenseType
		// value tested in oldWeightedPath.
		condensedX = LddaUtility.condenseRecComposites(allRecs, 1);
		if (LddaDebug.isDebugging()) {
			LddaDebug.println("Returning condensed X: " + condensedX.size());
			for (int i = 0; i < condensedX.size(); i++) {
				LddaRecCondensed currentCondensed = (LddaRecCondensed) condensedX.elementAt(i);
				LddaDebug.println("ConX: " + i + " " + currentCondensed.getRectangle());
			}
		}
		condensedY = LddaUtility.condenseRecComposites(allRecs, 2);
		if (LddaDebug.isDebugging()) {
			LddaDebug.println("Returning condensed Y: " + condensedY.size());
			for (int i = 0; i < condensedY.size(); i++) {
				LddaRecCondensed currentCondensed = (LddaRecCondensed) condensedY.elementAt(i);
				LddaDebug.println("ConY: " + i + " " + currentCondensed.getRectangle());
			}
		}

		// now find all of the intersections for each and condensed line
		ListIterator it = condensedX.listIterator();
		while (it.hasNext()) {
			LddaRecCondensed rec = (LddaRecCondensed) it.next();
			rec.findIntersectingRectangles(condensedY);
		}
		it = condensedY.listIterator();
		while (it.hasNext()) {
			LddaRecCondensed rec = (LddaRecCondensed) it.next();
			rec.findIntersectingRectangles(condensedX);
		}
	}

	public Vector getCondensedX() {
		return condensedX;
	}
	public Vector getCondensedY() {
		return condensedY;
	}

	/**
	 * Returns the first rectangle in list order containing the point; a point outside every
	 * rectangle raises NullPointerException instead of returning null.
	 */
	public LddaRecCondensed getRectangle(Point2D point, Vector recs) {
		final double ptX = point.getX();
		final double ptY = point.getY();
		final int recSz = recs.size();
		for (int i = 0; i < recSz; i++) {
			LddaRecCondensed conRec = (LddaRecCondensed) recs.elementAt(i);
			if (conRec.containsX(ptX) && conRec.containsY(ptY)) {
				return conRec;
			}
		}

		throw new NullPointerException("No rectangle containing point: " + point);
	}

	/**
	 * This function will create the path segments for the line running from start to end.
	 * It will walk each of the rectangles in the path of the from and to points.
	 */
	protected LddaPathSegment getPathSegments(
			Vector xRecs,
			Vector yRecs,
			Line2D line,
			String tab) {
		new Vector();
		LddaRecCondensed xStart = getRectangle(line.getP1(), xRecs);
		LddaRecCondensed xEnd = getRectangle(line.getP2(), xRecs);
		LddaRecCondensed yStart = getRectangle(line.getP1(), yRecs);
		LddaRecCondensed yEnd = getRectangle(line.getP2(), yRecs);

		if (LddaDebug.isDebugging()) {
			LddaDebug.println("xStart = " + xStart.getRectangle());
			LddaDebug.println("xEnd = " + xEnd.getRectangle());
			LddaDebug.println("yStart = " + yStart.getRectangle());
			LddaDebug.println("yEnd = " + yEnd.getRectangle());
			LddaDebug.println("Line = " + line.getP1() + ":" + line.getP2());
		}

		LddaRecAnalyzer recAnalyzer = new LddaRecAnalyzer();

		LddaPathSegment root = new LddaSegmentRoot();

		// start and end lie in the same rectangle
		if (xStart.equals(xEnd)) {
			LddaDebug.println("returning: xStart.equals(xEnd)");
			return new LddaSegmentDone(null, xStart, "xStart.equals(xEnd)");
		}
		if (yStart.equals(yEnd)) {
			LddaDebug.println("returning: yStart.equals(yEnd)");
			return new LddaSegmentDone(null, yStart, "yStart.equals(yEnd)");
		}

		LddaPathSegment xseg = new LddaSegmentBest(null, xStart, "using xStart");
		LddaPathSegment yseg = new LddaSegmentBest(null, yStart, "using yStart");

		// if there are no connecting paths, then we can not handle this time
		Vector xIntersectedRecs = xStart.getIntersectingRectangles();
		Vector yIntersectedRecs = yStart.getIntersectingRectangles();
		// The search fails only when both starting rectangles have no neighbours; if just one is
		// empty, that branch is marked with an exception later.
		if (xIntersectedRecs.isEmpty() && yIntersectedRecs.isEmpty()) {
			root.setPathException("1: No intersecting paths");
			return root;
		}
		root.addSegmentAlternative(xseg);
		root.addSegmentAlternative(yseg);
		weightedPath(xseg, line, "0.", recAnalyzer);
		weightedPath(yseg, line, "0.", recAnalyzer);

		return root;
	}

	/**
	 * Walks the possible connecting segments and determines which
	 * quadrant of the intersected rectangle most nearly matches the line.
	 */
	protected void weightedPath(
			LddaPathSegment currentSegment,
			Line2D line,
			String tab,
			LddaRecAnalyzer recAnalyzer) {
		LddaRecCondensed current = currentSegment.getRecCondensed();
		// The list is cloned because entries are removed below; removing from the rectangle's own
		// list would change it for every later path.
		Vector intersectingRecs = (Vector) current.getIntersectingRectangles().clone();

		// Remove any and all rectangles that start with the current parent rectangles
		// that have already been analyzed.
		LddaPathSegment tmpParent;
		LddaPathSegment parent = currentSegment.getParent();
		// Walks up to the root, removing each ancestor and everything the ancestor intersects, so
		// a branch never steps back into an area already covered higher up and the recursion
		// cannot cycle.
		while (parent != null) {
			LddaRecCondensed parentRec = parent.getRecCondensed();
			intersectingRecs.remove(parentRec);
			Vector parentIntersectRecs = parentRec.getIntersectingRectangles();
			ListIterator it = parentIntersectRecs.listIterator();
			while (it.hasNext()) {
				LddaRecCondensed rectangle = (LddaRecCondensed) it.next();
				intersectingRecs.remove(rectangle);
			}
			tmpParent = parent.getParent();
			parent = tmpParent;
		}

		Vector possiblePaths = new Vector();
		possiblePaths = recAnalyzer.getOptions(intersectingRecs, line);
		// Only the first six options are followed at each level, which bounds how wide the
		// recursive search can fan out.
		final int FIRST_PROCESS_COUNT = 6;
		int count = possiblePaths.size();
		int processCount = 0;
		if (count > FIRST_PROCESS_COUNT) {
			count = FIRST_PROCESS_COUNT;
		}
		// -1 means no status seen yet; the first option's status becomes the only one processed
		// here, so only options sharing the leading status are expanded.
		int testStatus = -1;
		for (processCount = 0; processCount < count; processCount++) {
			String newtab = tab + processCount + ".";
			LddaRecAnalyzer.IntersectedOption intersectedOption = (LddaRecAnalyzer.IntersectedOption) possiblePaths.elementAt(processCount);
			LddaRecCondensed testRec = intersectedOption.testRec;
			int status = intersectedOption.status;
			// if we have have processed all paths of a certain status
			// and are currently at a different status, then stop processing
			if (testStatus == -1) {
				testStatus = status;
			} else if (testStatus != status) {
				break;
			}
			LddaDebug.println(newtab + " " + testRec.getRectangle());
			// status 4: done
			if (status == 4) {
				LddaDebug.println(newtab + " returning: DONE " + testRec.getRectangle());
				currentSegment.addSegmentAlternative(new LddaSegmentDone(currentSegment, testRec, "Done"));
				break;
			}
			LddaPathSegment path = null;
			// just add to the end of the possible paths
			if (status == 3) {
				path = new LddaSegmentBest(currentSegment, testRec, "found Best");
			}
			else if (status == 2) {
				path = new LddaSegmentGood(currentSegment, testRec, "found Good");
			}
			else if (status == 1) {
				path = new LddaSegmentBest(currentSegment, testRec, "found Not Good");
			}

			currentSegment.addSegmentAlternative(path);
			Vector tmpRecs = testRec.getIntersectingRectangles();
			// A rectangle with no intersections cannot lead on, so the segment is marked with an
			// exception instead of recursing.
			if (tmpRecs.isEmpty()) {
				LddaDebug.println(newtab + " 3: No possible paths");
				path.setPathException("3: No intersecting paths");
				continue;
			}

			weightedPath(path, line, newtab, recAnalyzer);
		}
	}

	/**
	 * Earlier variant of weightedPath that reuses already computed
	 * alternatives per rectangle.
	 */
	protected void oldWeightedPath(
			LddaPathSegment currentSegment,
			Vector intersectedRecs,
			Vector xRecs,
			Vector yRecs,
			Line2D line,
			String tab) {

		LddaRecAnalyzer recAnalyzer = new LddaRecAnalyzer();

		LddaRecCondensed current = currentSegment.getRecCondensed();
		Vector newX = new Vector(xRecs);
		Vector newY = new Vector(yRecs);
		// The second remove runs only if the first fails, so a rectangle is taken out of at most
		// one of the copied lists.
		if (!newX.remove(current) && !newY.remove(current)) {
			LddaDebug.println("failed removing element:" + current.getRectangle());
		}

		Vector possiblePaths = new Vector();
		possiblePaths = recAnalyzer.getOptions(intersectedRecs, line);
		final int SZ = possiblePaths.size();
		for (int i = 0; i < SZ; i++) {
			LddaRecAnalyzer.IntersectedOption intersectedOption = (LddaRecAnalyzer.IntersectedOption) possiblePaths.elementAt(i);
			LddaRecCondensed testRec = intersectedOption.testRec;
			if (!newX.remove(testRec) && !newY.remove(testRec)) {
				LddaDebug.println("failed removing element:" + testRec.getRectangle());
			}
		}
		final int FIRST_PROCESS_COUNT = 6;
		int count = possiblePaths.size();
		int processCount = 0;
		if (count > FIRST_PROCESS_COUNT) {
			count = FIRST_PROCESS_COUNT;
		}
		int testStatus = -1;
		for (processCount = 0; processCount < count; processCount++) {
			String newtab = tab + processCount + ".";
			LddaRecAnalyzer.IntersectedOption intersectedOption =
					(LddaRecAnalyzer.IntersectedOption) possiblePaths.elementAt(processCount);
			LddaRecCondensed testRec = intersectedOption.testRec;
			int status = intersectedOption.status;
			// if we have have processed all paths of a certain status
			// and are currently at a different status, then stop processing
			if (testStatus == -1) {
				testStatus = status;
			} else if (testStatus != status) {
				break;
			}
			LddaDebug.println(newtab + " " + testRec.getRectangle());
			// status 4: done
			if (status == 4) {
				LddaDebug.println(newtab + " returning: DONE " + testRec.getRectangle());
				currentSegment.addSegmentAlternative(new LddaSegmentDone(currentSegment, testRec, "Done"));
				break;
			}
			LddaPathSegment path = null;
			// just add to the end of the possible paths
			if (status == 3) {
				path = new LddaSegmentBest(currentSegment, testRec, "found Best");
			} else if (status == 2) {
				path = new LddaSegmentGood(currentSegment, testRec, "found Good");
			} else if (status == 1) {
				path = new LddaSegmentBest(currentSegment, testRec, "found Not Good");
			}

			currentSegment.addSegmentAlternative(path);
			// Reuse the alternatives already computed for the same rectangle.
			Vector previousResults = (Vector) segmentHashtable.get(testRec);
			if (previousResults != null) {
				path.setSegmentAlternatives(new Vector(previousResults));
			}

			else {
				Vector recs = null;
				if (testRec.condenseType == 1) {
					recs = newY;
				} else {
					recs = newX;
				}
				Vector tmpRecs = testRec.getIntersectingRectangles();
				if (tmpRecs.isEmpty()) {
					LddaDebug.println(newtab + " 3: No possible paths");
					path.setPathException("3: No intersecting paths");
					continue;
				}

				oldWeightedPath(path, tmpRecs, newX, newY, line, newtab);
				// Stored only after the recursive call returns, so a rectangle reached again
				// during its own expansion is expanded anew.
				segmentHashtable.put(testRec, path.getSegmentAlternatives());
			}
		}

	}
}
