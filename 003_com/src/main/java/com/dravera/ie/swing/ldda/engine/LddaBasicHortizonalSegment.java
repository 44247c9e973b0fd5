/*
 * Finds the horizontal leg of a route from a start point toward an end point, then hands each
 * candidate corner to LddaBasicVerticalSegment. getNextSegment stores the engine, options and
 * workspace on the segment, and splits the rectangles into a pair: element 0 holds the rectangles
 * that conflict with the line, element 1 holds the rest. getHortizonalSegment either accepts a
 * straight line, or asks getConflictingHortizonalSegment for x positions just left or right of the
 * blocking rectangles. When a candidate's line to the end hits more rectangles,
 * checkVerticalConflict and checkResults move those rectangles into the conflict set and compute
 * again from that candidate. The offsets come from the options, so setOptions must run before any
 * offset is computed.
 */
package com.dravera.ie.swing.ldda.engine;

import com.dravera.ie.swing.ldda.ILddaEngine;
import com.dravera.ie.swing.ldda.LddaConnection;
import com.dravera.ie.swing.ldda.LddaRectangle;
import com.dravera.ie.swing.ldda.LddaWorkspace;

import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.util.Vector;

public class LddaBasicHortizonalSegment extends ALddaSegment {

	/**
	 * Setters run first because getBaseOffset, getStartOffset and getVerticalSegment read the
	 * options, engine and workspace. A LddaPointCreationException becomes a result flagged as a
	 * path exception, with the exception kept as reasoning. Any other exception is wrapped, logged
	 * and rethrown.
	 */
	public LddaSegmentResult getNextSegment(Line2D line, Vector rectangles,
			ILddaEngine engine, LddaWorkspace workspace, String rootSegmentId)
			throws LddaPointCreationException {
		setOptions(engine.getOptions());
		setWorkspace(workspace);
		setEngine(engine);
		// The cast runs outside the try, so a plain Line2D fails here with a ClassCastException
		// instead of becoming a path exception.
		LddaConnection newLine = (LddaConnection) line.clone();

		Vector[] sortedRect = LddaUtility.getConflicts(line, rectangles);

		LddaSegmentResult results = null;
		try {
			results = getHortizonalSegment(newLine, sortedRect, rectangles,
					rootSegmentId);
		} catch (LddaPointCreationException pce) {
			pce.printStackTrace();
			results = new LddaSegmentResult();
			results.setPathException();
			results.addReasoning(new LddaExceptionRecord(pce));
		} catch (Exception e) {
			e.printStackTrace();
			LddaPointCreationException pce = new LddaPointCreationException(e);
			LddaError.logError(pce);
			throw pce;
		}
		if( !results.isPathException() ){
			// Points is never empty here, because getHortizonalSegment adds the start point before
			// doing anything else.
			Point2D point = (Point2D)results.getPoints().lastElement();
			String s = "HortizonalSegement EndPoint: (" + point.getX() + ":" +  point.getY() + ")";
			System.out.println(s);
			results.addResult( new LddaResultRecord( s ) );
		}
		return results;
	}

	protected LddaSegmentResult getHortizonalSegment(Line2D line,
			Vector[] sortedRect, Vector rectangles, String rootSegmentId)
			throws LddaPointCreationException {

		LddaPointComparator ptCmp = new LddaPointComparator();
		ptCmp.setOptions(getOptions());

		Point2D[] pts = { line.getP1(), line.getP2() };

		System.out.println("HortSeg: (" + line.getP1().getX() + ":"
				+ line.getP1().getY() + ") , (" + line.getP2().getX() + ":"
				+ line.getP2().getY());

		LddaSegmentResult result = new LddaSegmentResult();
		result.setSegmentId(rootSegmentId);
		result.addPoint(pts[0]);

		Vector conflicts = sortedRect[0];

		// Uses exact double equality on the two y values. Only a level line with no conflicts
		// takes this branch, which skips the vertical leg.
		if (conflicts.isEmpty() && line.getY1() == line.getY2()) {
			result.addSegmentAlternative(pts[1],
					"Straight line to the end-point", 1);
			return result;
		}

		// Projects the end point onto the start's y: start (10,20) and end (100,80) give tmpEnd
		// (100,20).
		Point2D tmpEnd = new Point2D.Double(pts[1].getX(), pts[0].getY());
		getConflictingHortizonalSegment(pts[0], tmpEnd, sortedRect, result);

		checkResults(sortedRect, result, tmpEnd);

		System.out.println("calling verticalSegment from HortizonalSegment");
		// The vertical leg aims at the real end point, not at the projected tmpEnd.
		getVerticalSegment(rectangles, result, pts[1]);

		return result;
	}

	/**
	 * This method handles the cases where there are obstructions which require
	 * traversal across rectangles used to calculate their maxX values. 
	 * @param start
	 * @param end
	 * @param sortedRect
	 * @param results
	 */
	protected void getConflictingHortizonalSegment(Point2D start, Point2D end,
			Vector[] sortedRect, LddaSegmentResult results) {
		
		Vector tmpConflicts = sortedRect[0];
		Vector conflicts = tmpConflicts;
		
		conflicts = LddaUtility.condenseRectangles( tmpConflicts, 0 );
		// A clearance kept between the line and the rectangles; it is used both to step back from
		// the target and to widen rectangle edges.
		double tmpX = getBaseOffset();
		// Example: size 2, kerning 1 and density below 1 give tmpX 6; a start x of 10 then gives a
		// startOffset of 10 + 6 + 1 = 17.
		double startOffset = getStartOffset(start.getX(), start.getY(), tmpX);

		// Starts high so that the first qualifying rectangle always lowers it.
		double minX = Double.MAX_VALUE;
		// maxX starts at the most negative double so it stays unset until a rectangle extends it.
		double maxX = -Double.MAX_VALUE;
		
		//See if there are any conflicts
		int conflictCount = conflicts.size();
		// With nothing to avoid, the corner stops tmpX short of the target x: an end x of 100 with
		// tmpX 6 gives 94.
		if( conflictCount <= 0 ){
			//no conflicts
			
			//calculate max X
			double newX = end.getX() - tmpX;
			
			//create a point to try
			Point2D pt = new Point2D.Double( newX, start.getY() );

			//check if there are any vertical conflicts using this X
			LddaSegmentResult tmpResult = checkVerticalConflict(pt, end,
					sortedRect);

			//if no conflict add to results
			if (tmpResult == null) {
				results.addSegmentAlternative(pt,
						"No conflicts using max X value", 1);
			} else {
				//else add recalculated values to results
				addResults( results, tmpResult, "Recalculated max X due to vertical conflict" );
			}
			
			return;
		}
		
		//okay get conflicting rectangles
		for (int i = 0; i < conflictCount; i++) {
			LddaRectangle rect = (LddaRectangle)conflicts.elementAt(i);
			
			System.out.println("conflict: " + i + " " + rect);
			double recStartX = rect.getMinX();
			double recEndX = rect.getMaxX();
			double recStartY = rect.getMinY() - tmpX;
			double recEndY = rect.getMaxY() + tmpX;
			
			// Only rectangles that span the start y can bound the left side. With a startOffset of
			// 17, a rectangle from x 12 to 40 raises maxX to 40, while one from x 30 to 60 lowers
			// minX to 30.
			if (start.getY() >= rect.getMinY()
					&& start.getY() <= rect.getMaxY()) {
				//rectangles starting before the start offset only extend the max X; otherwise they give the min X
				if (startOffset >= recStartX) {
					if (maxX < recEndX) {
						maxX = recEndX;
					}
				} else if (minX > recStartX) {
					minX = recStartX;
				}
			} else {
				if (maxX < recEndX) {
					maxX = recEndX;
				}
			}
			
			System.out.println("minX: " + minX + " maxX: " + maxX );
		}
		
		//Create calculated points
		Point2D min = null;
		Point2D max = null;
		
		//adjust to an allowed point
		double tmp = minX - (tmpX + options.getHortizonalLineKerning());
		if( isValidX( tmp ) && tmp != start.getX() ){
			min = new Point2D.Double(tmp, start.getY() ); //min
		}
		
		// Steps right of maxX the same way: 40 + 7 = 47.
		tmp = maxX + (tmpX + options.getHortizonalLineKerning());
		if( isValidX( tmp ) && tmp != start.getX() ){
			max = new Point2D.Double(tmp, start.getY() ); //max
		}
		
		LddaSegmentResult tmpResult = null;
		//if min > max do min first
		//otherwise do max first
		if( max != null && min != null ){
			if( minX > maxX  ){
				tmpResult = checkVerticalConflict(min, end, sortedRect);
				if (tmpResult == null) {
					results.addSegmentAlternative(min, "Primary result using min X value", 1);
				} else {
					addResults(results, tmpResult, "Recalculated min X due to vertical conflict");
				}
				
				tmpResult = checkVerticalConflict(max, end, sortedRect);
				if (tmpResult == null) {
					results.addSegmentAlternative(max, "Secondary result using max X value", 2);
				} else {
					addResults(results, tmpResult, "Recalculated max X due to vertical conflict");
				}
			} else {
				tmpResult = checkVerticalConflict(max, end, sortedRect);
				if (tmpResult == null) {
					results.addSegmentAlternative(max, "Primary result using max X value", 1);
				} else {
					addResults(results, tmpResult, "Recalculated max X due to vertical conflict");
				}
				
				tmpResult = checkVerticalConflict(min, end, sortedRect);
				if (tmpResult == null) {
					results.addSegmentAlternative(min, "Secondary result using min X value", 2);
				} else {
					addResults(results, tmpResult, "Recalculated min X due to vertical conflict");
				}
			}
			
		} else {
			// When only one side is usable, it gets rank 1 whichever side it is.
			if (max != null) {
				tmpResult = checkVerticalConflict(max, end, sortedRect);
				if (tmpResult == null) {
					results.addSegmentAlternative(max, "Single result using max X value", 1);
				} else {
					addResults(results, tmpResult, "Recalculated max X due to vertical conflict");
				}
			}
			if (min != null) {
				tmpResult = checkVerticalConflict(min, end, sortedRect);
				if (tmpResult == null) {
					results.addSegmentAlternative(min, "Single result using min X value", 1);
				} else {
					addResults( results, tmpResult, "Recalculated min X due to vertical conflict");
				}
			}
		}
	}

	/**
	 * Copies only the points of the recomputed alternatives, ranking them by their index in
	 * tmpResult, so the first gets rank 0.
	 */
	protected void addResults(LddaSegmentResult results,
			LddaSegmentResult tmpResult, String reason) {
		Vector alt = tmpResult.getSegmentAlternatives();
		for (int i = 0; i < alt.size(); i++) {
			LddaSegmentResult seg = (LddaSegmentResult) alt.elementAt(i);
			results.addSegmentAlternative(seg.getPoint(), reason, i);
		}
	}

	/**
	 * Tests the line from the candidate to the end against the rectangles not yet in conflict. If
	 * it hits any, they join a copy of the conflict set and the horizontal search is repeated from
	 * the candidate. Returns null when nothing is hit or when the repeat finds no alternatives,
	 * and the caller then keeps the candidate as it is.
	 */
	protected LddaSegmentResult checkVerticalConflict(Point2D start,
			Point2D end, Vector[] sortedRect) {
		System.out.println("checkVerticalConflict: " + start + ":" + end);
		LddaSegmentResult tmpResult = null;
		Line2D tmpLine = new Line2D.Double(start, end);
		Vector outBounds = sortedRect[1];
		Vector[] tmpRect = LddaUtility.getConflicts(tmpLine, outBounds);
		if (!tmpRect[0].isEmpty()) {
			System.out.println("Found vertical conflicts.....");
			// Cloned so that the caller's conflict vector is not changed by addAll.
			Vector conflicts = (Vector)sortedRect[0].clone();
			conflicts.addAll(tmpRect[0]);
			outBounds = tmpRect[1];
			Vector[] newRect = { conflicts, outBounds };
			tmpResult = new LddaSegmentResult();
			getConflictingHortizonalSegment(start, end, newRect, tmpResult);
			if( tmpResult.getSegmentAlternatives().isEmpty() ){
				tmpResult = null;
			}
		} else {
			System.out.println("No vertical conflict");
		}

		return tmpResult;
	}

	/**
	 * Checks the line from the result's point to each alternative's point against the
	 * non-conflicting rectangles. A hit marks that alternative as a path conflict and adds
	 * recomputed alternatives into one shared tmpResult. The end parameter is not read.
	 */
	protected void checkResults(Vector[] sortedRect, LddaSegmentResult results,
			Point2D end) {
		Point2D start = results.getPoint();

		LddaSegmentResult tmpResult = new LddaSegmentResult();
		tmpResult.setSegmentId(results.getSegmentId());
		boolean newResults = false;
		Vector alternatives = results.getSegmentAlternatives();
		int altCount = alternatives.size();
		for (int i = 0; i < altCount; i++) {
			LddaSegmentResult altResult = (LddaSegmentResult) alternatives
					.elementAt(i);
			Point2D tmpEnd = altResult.getPoint();

			Line2D tmpLine = new Line2D.Double(start, tmpEnd);
			Vector outBounds = sortedRect[1];
			Vector[] tmpRect = LddaUtility.getConflicts(tmpLine, outBounds);
			if (!tmpRect[0].isEmpty()) {
				System.out.println(altResult.getSegmentId()
						+ " PATH CONFLICT");
				altResult.setPathConflict();
				Vector conflicts = (Vector)sortedRect[0].clone();
				conflicts.addAll(tmpRect[0]);
				outBounds = tmpRect[1];
				Vector[] newRect = { conflicts, outBounds };
				getConflictingHortizonalSegment(start, tmpEnd, newRect,
						tmpResult);
				if( tmpResult.getSegmentAlternatives().isEmpty() ){
					System.out.println(altResult.getSegmentId() + " New results are empty..." );
				}
				newResults = true;
			}
		}

		// New alternatives are appended only after the loop, so the loop visits only the original
		// alternatives.
		if (newResults) {
			Vector newAlternatives = tmpResult.getSegmentAlternatives();
			int newAltCount = newAlternatives.size(); 
			for (int i = 0; i < newAltCount; i++) {
				results.addSegmentAlternative((LddaSegmentResult) newAlternatives
						.elementAt(i));
			}
		}
	}

	/**
	 * Alternatives flagged as a path conflict or an exception are skipped. Each other alternative
	 * is replaced in place by the vertical segment's result, under the same segment id. A failure
	 * flags that alternative instead of ending the loop, and one vertical segment instance is
	 * shared by all of them.
	 */
	protected void getVerticalSegment(Vector rectangles,
			LddaSegmentResult results, Point2D end) {

		LddaBasicVerticalSegment vertSeg = new LddaBasicVerticalSegment();
		Vector alternatives = results.getSegmentAlternatives();
		int altCount = alternatives.size();
		for (int i = 0; i < altCount; i++) {
			LddaSegmentResult altResult = (LddaSegmentResult) alternatives
					.elementAt(i);
			
			if (altResult.isPathConflict() || altResult.isPathException() ) {
				System.out.println("\n"+altResult.getSegmentId() + ": Hort Alt invalid");
			} else {
				System.out.println("\n"+altResult.getSegmentId() + ": Hort Alt " + i
						+ " call VertSeg");
				Point2D start = altResult.getPoint();
				LddaConnection line = new LddaConnection(start, end);
				LddaSegmentResult result;
				try {
					result = vertSeg.getNextSegment(line, rectangles,
							getEngine(), getWorkspace(), altResult.getSegmentId());
					alternatives.setElementAt(result, i);
				} catch (LddaPointCreationException pce) {
					pce.printStackTrace();
					altResult.setPathException();
					altResult.addReasoning( new LddaExceptionRecord( pce ));
				} catch (Exception e) {
					e.printStackTrace();
					LddaPointCreationException pce = new LddaPointCreationException(e);
					LddaError.logError(pce);
					altResult.setPathException();
					altResult.addReasoning( new LddaExceptionRecord( pce ));
				}
			}
		}
	}

	/**
	 * The density multiplies the line size plus kerning, with 2 used for any density below 1. Size
	 * 2, kerning 1 and density 3 give 9; the same values with density 0.5 give 6.
	 */
	protected double getBaseOffset() {
		double lnSize = options.getLineSize();
		double lnKern = options.getHortizonalLineKerning();
		double lnDensity = options.getMaxDensity();
		double offset = 0;
		if (lnDensity < 1) {
			offset =  ((2.0) * (lnSize + lnKern));
		} else {
			offset =  (lnDensity * (lnSize + lnKern));
		}
		return offset;
	}

	/**
	 * The start x pushed right by the given offset plus kerning; rectangles starting at or before
	 * this x only extend maxX.
	 */
	protected double getStartOffset(double x, double y, double initialOffset) {
		return (x + (initialOffset + options.getHortizonalLineKerning()));
	}
}
