/*
 * Routes each connection in a workspace around the workspace's rectangles. computeLines sorts the
 * rectangles and connections with comparators set up from the workspace options, then builds one
 * LddaLineConnection per connection through getLineConnection. getLineConnection asks
 * LddaBasicHortizonalSegment for a tree of segment alternatives, and getPath walks that tree,
 * appending one point per level. Any failure is logged through LddaError, and the path is returned
 * as it was built from start and end, with no added points. The options field is stored by
 * computeLines and then read by getLineConnection and by the segment classes through getOptions.
 */
package com.dravera.ie.swing.ldda.engine;

import com.dravera.ie.common.error.IPilzErrorManager;
import com.dravera.ie.swing.ldda.ALddaWriter;
import com.dravera.ie.swing.ldda.ILddaEngine;
import com.dravera.ie.swing.ldda.LddaConnection;
import com.dravera.ie.swing.ldda.LddaLineConnection;
import com.dravera.ie.swing.ldda.LddaLineConnectionSet;
import com.dravera.ie.swing.ldda.LddaOptions;
import com.dravera.ie.swing.ldda.LddaWorkspace;

import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Collections;
import java.util.Vector;

public class LddaBasicEngine implements ILddaEngine {

	public static final String NAME = "LddaBasicEngine";
	public static final double DEFAULT_DENSITY_RATIO = 2.0;

	/**
	 * Set by either enableResultsOutput overload and cleared by disableResultsOutput; clearing the
	 * flag leaves the stored writer in place.
	 */
	private boolean resultsOutput = false;
	private ALddaWriter resultsWriter;

	private boolean reasoningOutput = false;
	private ALddaWriter reasoningWriter;

	/**
	 * Created lazily by getOptions, then replaced by the workspace's options on every computeLines
	 * call.
	 */
	private LddaOptions options;

	public String getName() {
		return NAME;
	}

	public void setErrorManager(IPilzErrorManager em) {
		LddaError.setErrorManager(em);
	}

	public IPilzErrorManager getErrorManager() {
		return LddaError.getErrorManager();
	}

	/**
	 * Returns the options that computeLines last stored, or a fresh default LddaOptions if none
	 * has been set yet.
	 */
	public LddaOptions getOptions() {
		if (options == null) {
			options = new LddaOptions();
		}
		return options;
	}

	/**
	 * Collections.sort reorders the vectors the workspace returns in place. Results are added in
	 * the sorted connection order, one per connection, including connections that could not be
	 * routed.
	 */
	public LddaLineConnectionSet computeLines(LddaWorkspace workspace) {
		options = workspace.getOptions();
		LddaRectangleComparator recComp = new LddaRectangleComparator(options);
		recComp.setOptions(options);
		Vector rectangles = workspace.getRectangles();

		Collections.sort(rectangles, recComp);

		LddaConnectionComparator connComp = new LddaConnectionComparator();
		connComp.setOptions(options);
		Vector connections = workspace.getConnections();
		Collections.sort(connections, connComp);

		int lineCount = connections.size();

		LddaLineConnectionSet results = new LddaLineConnectionSet();
		for (int i = 0; i < lineCount; i++) {
			System.out.println(i + " XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");
			LddaConnection conn = (LddaConnection) connections.elementAt(i);

			LddaLineConnection line = getLineConnection(conn, rectangles,
					workspace);
			results.addLineConnection(line);

		}
		return results;
	}

	protected LddaLineConnection getLineConnection(LddaConnection origLine, Vector rectangles, LddaWorkspace workspace) {

		// Works on a clone of the connection, so the segment code gets its own copy of the
		// connection object.
		LddaConnection line = (LddaConnection) origLine.clone();
		Point2D start = line.getStart();
		Point2D end = line.getEnd();

		LddaLineConnection path = new LddaLineConnection(start, end);

		System.out.println("\n--------------------------------");
		System.out.println("\nProcessing: " + start + " : " + end);
		Vector[] sorted = LddaUtility.getConflicts(line, rectangles);
		Vector conflicts = sorted[0];

		LddaRectangleComparator recComp = new LddaRectangleComparator(options);
		recComp.setOptions(options);
		Collections.sort(conflicts, recComp);

		// A non-null default; on a normal return it is replaced by the segment search result.
		LddaSegmentResult results = new LddaSegmentResult();
		try {
			LddaBasicHortizonalSegment hortSeg = new LddaBasicHortizonalSegment();
			results = hortSeg.getNextSegment(line, rectangles, this, workspace,
					"0");

			System.out
					.println("****************** FINISHED ********************");
		} catch (LddaPointCreationException pce) {
			pce.printStackTrace();
			LddaError.logError(pce);
			return path;
		} catch (Exception e) {
			e.printStackTrace();
			LddaPointCreationException pce = new LddaPointCreationException(e);
			LddaError.logError(pce);
			return path;
		}

		// Set when the horizontal search caught a LddaPointCreationException itself instead of
		// throwing it.
		if (results.isPathException()) {
			System.out.println("Exception is set??????");
			return path;
		}
		System.out.println("HERE----------------------------");

		// Resets the shared counter for this line; getPath only prints it.
		if (!results.getSegmentAlternatives().isEmpty()) {
			pathCount = 0;
			getPath(path, results);
		}

		System.out.println("DONE\n");

		return path;
	}

	/**
	 * Follows element 0 of the alternatives at every level and appends that alternative's point,
	 * recursing until an alternative has no alternatives of its own. For example, root → A → B,
	 * where B has none, adds A's point and then B's point. The caller must ensure the top-level
	 * vector is non-empty, because elementAt(0) is read without a check.
	 */
	protected void getPath(LddaLineConnection path, LddaSegmentResult results) {
		System.out.println(pathCount + " adding segments..............");
		Vector alternatives = results.getSegmentAlternatives();
		LddaSegmentResult segment = (LddaSegmentResult) alternatives
				.elementAt(0);
		path.addConnection(segment.getPoint());
		if (segment.getSegmentAlternatives().isEmpty()) {
			return;
		}
		getPath(path, segment);
	}

	protected LddaSegmentResult getHortizonalSegment(Line2D line, Vector conflicts) {

		double minY = 0;
		double maxY = 0;
		if (line.getY1() <= line.getY2()) {
			minY = line.getY1();
			maxY = line.getY2();
		} else {
			minY = line.getY2();
			maxY = line.getY1();
		}
		int xCoorSize = (int) (maxY - minY) + 1;
		double[] xCoor = new double[xCoorSize];

		Rectangle2D firstRect = null;
		int conflictCount = conflicts.size();
		double firstY = 0;
		for (int i = 0; i < conflictCount; i++) {
			Rectangle2D rect = (Rectangle2D) conflicts.elementAt(i);

			if (rect.getMinY() <= minY && firstY <= rect.getMaxY()) {
				if (firstRect == null) {
					firstRect = rect;
				} else if (firstRect.getMinX() >= rect.getMinX()) {
					firstRect = rect;
				}
			}
		}
		if (firstRect == null) {
			xCoor[0] = line.getX2();
		} else {
			xCoor[0] = firstRect.getMinX();
		}

		return null;
	}

	/**
	 * Only raises the flag, so it always returns true; any writer set earlier is kept.
	 */
	public boolean enableResultsOutput() {
		 resultsOutput = true;
		return resultsOutput;
	}

	/**
	 * Stores the writer and raises the flag; returns true.
	 */
	public boolean enableResultsOutput(ALddaWriter writer) {
		 resultsWriter = writer;
		 resultsOutput = true;
		return resultsOutput;
	}

	public void disableResultsOutput() {
		resultsOutput = false;
	}

	public boolean enableReasoningOutput() {
		reasoningOutput = true;
		return reasoningOutput;
	}

	public boolean enableReasoningOutput(ALddaWriter writer) {
		reasoningWriter = writer;
		reasoningOutput = true;
		return reasoningOutput;
	}

	public void disableReasoningOutput() {
		reasoningOutput = false;
	}

	public void createLines() {

	}

	/**
	 * Static, so it is shared by every engine instance and reset at the start of each
	 * getLineConnection call.
	 */
	static int pathCount;
}
