/*
 * Routes a path from a start point to an end point as an alternating run of horizontal and
 * vertical moves through a chain of rectangle segments. The segment tree hangs off a root set by
 * addRoot. getAlternatives walks that tree into every root-to-done chain that passes the "Best"
 * filter, turns each chain into points with getPathPoints, sorts the survivors and keeps the first
 * one as the current path and point list. getPathPoints switches between getContinousHortizonal
 * and getContinousVertical, each of which returns the next point or points, records them on the
 * segments and may swap a segment for a unioned rectangle through replaceSegment. addRoot must be
 * called before getPoints, getUsedRecs, getPath or getAlternatives, because all of them can reach
 * _pathRoot.
 */
package com.dravera.ie.swing.ldda.engine;

import com.dravera.ie.swing.ldda.LddaOptions;

import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Collections;
import java.util.ListIterator;
import java.util.Vector;

public class LddaPath extends LddaCoExistingPaths {
	/**
	 * Root of the segment tree. getAlternatives dereferences it with no null check, so it must be
	 * set through addRoot first.
	 */
	private LddaPathSegment _pathRoot = null;
	private Vector _pathSegments = null;
	/**
	 * Chain of LddaPathSegmentPoints chosen by getAlternatives or set through setCurrentPath;
	 * getUsedRecs treats null as the signal to compute it.
	 */
	private Vector _currentPath = null;
	/**
	 * Polyline of the chosen chain; getPoints(int) treats null as the signal to run
	 * getAlternatives.
	 */
	private Vector _points = null;
	private Point2D _originalStartPoint = null;
	private Point2D _originalEndPoint = null;
	/**
	 * Snapshot of _points, taken again on every getPoints(int) call; MODupdatePoints reads from it
	 * rather than from _points.
	 */
	private Vector _originalPoints = null;
	/**
	 * Start and end are fixed at construction and have no setter here; getPathPoints always routes
	 * between these, not between the "original" pair.
	 */
	private Point2D _startPoint = null;
	private Point2D _endPoint = null;
	private Line2D _line = null;
	private LddaOptions _options;
	/**
	 * Rebuilt by every getAlternatives call; after sorting, element 0 is the chosen alternative,
	 * and getLength(idx) indexes into it.
	 */
	private Vector usablePaths = new Vector();
	/**
	 * When false, both continuation methods skip rectangle union, so no segment is replaced;
	 * recalculateUsedRecsPoints clears it only for the duration of its call.
	 */
	private boolean adjustSegments = true;
	public static final int PATH_OK = 0, PATH_INVALID = -1;
	private int pathStatus = PATH_OK;
	public static final int PRIMARY_PATH = 0;
	/**
	 * No code in this class changes it, so getPoints() and getLength() always ask for
	 * PRIMARY_PATH, which is index 0 of the sorted usablePaths.
	 */
	private int alternative = PRIMARY_PATH;

	// ////////////////////////////////////////////////////////////////////
	/**
	 * constructor to create the initial connection point for a path, connecting
	 * the start point to the end point
	 * 
	 * @param pathLine
	 * @param opt
	 */
	public LddaPath(Line2D pathLine, LddaOptions opt) {
		_line = pathLine;
		// Line2D.getP1 and getP2 return a new point on each call, so the current and original
		// points are separate objects and moving one leaves the other unchanged.
		_startPoint = pathLine.getP1();
		_originalStartPoint = pathLine.getP1();
		_endPoint = pathLine.getP2();
		_originalEndPoint = pathLine.getP2();
		_options = opt;
	}

	/**
	 * Point fields are cloned, but Vector.clone is shallow, so the copy shares the
	 * LddaPathSegmentPoints elements, the tree root and the options with the source. The source
	 * must already have non-null _currentPath, _points and _originalPoints, which a prior
	 * getPoints call provides. pathStatus is not copied, so the copy starts at PATH_OK.
	 */
	public LddaPath(LddaPath copy) {
		_pathRoot = copy._pathRoot;
		_currentPath = (Vector) copy._currentPath.clone();
		_points = (Vector) copy._points.clone();
		_originalStartPoint = (Point2D) copy._originalStartPoint.clone();
		_originalEndPoint = (Point2D) copy._originalEndPoint.clone();
		_originalPoints = (Vector) copy._originalPoints.clone();
		_startPoint = (Point2D) copy._startPoint.clone();
		_endPoint = (Point2D) copy._endPoint.clone();
		_line = (Line2D) copy._line.clone();
		_options = copy._options;
		usablePaths = (Vector) copy.usablePaths.clone();
		adjustSegments = copy.adjustSegments;
		alternative = copy.alternative;
	}

	// ////////////////////////////////////////////////////////////////////
	/**
	 * mutator to set the path to an invalid state
	 */
	public void setInvalid() {
		pathStatus = PATH_INVALID;
	}

	/**
	 * accessor to determine if a path is marked invalid
	 * 
	 * @return
	 */
	public boolean isInvalid() {
		return (pathStatus == PATH_INVALID);
	}

	// ////////////////////////////////////////////////////////////////////
	/**
	 * mutator to set the adjustSegments flag
	 * 
	 * @param v
	 */
	public void setAdjustSegments(boolean v) {
		adjustSegments = v;
	}

	/**
	 * accessor to retrieve the adjustSegments flag to determine whether to use
	 * it or not
	 * 
	 * @return
	 */
	public boolean hasAdjustSegments() {
		return adjustSegments;
	}

	// ////////////////////////////////////////////////////////////////////

	public Line2D getLine() {
		return _line;
	}

	public Point2D getOriginalStartPoint() {
		return _originalStartPoint;
	}

	public void setOriginalStartPoint(Point2D pt) {
		_originalStartPoint = pt;
	}

	@Override
	public Point2D getStartPoint() {
		return _startPoint;
	}

	// ////////////////////////////////////////////////////////////////////

	public Point2D getOriginalEndPoint() {
		return _originalEndPoint;
	}

	public void setOriginalEndPoint(Point2D pt) {
		_originalEndPoint = pt;
	}

	public Point2D getEndPoint() {
		return _endPoint;
	}

	// ////////////////////////////////////////////////////////////////////

	public void setOptions(LddaOptions opt) {
		if (opt != null) {
			_options = opt;
		}
	}

	public LddaOptions getOptions() {
		return _options;
	}

	// ////////////////////////////////////////////////////////////////////

	public void addRoot(LddaPathSegment root) {
		_pathRoot = root;
	}

	@Override
	public Vector getPoints() {
		return getPoints(alternative);
	}

	/**
	 * get the length of the primary path
	 * 
	 * @return
	 */
	public double getLength() {
		return getLength(alternative);
	}

	/**
	 * get the length of the index'ed path
	 * 
	 * @param idx
	 * @return
	 */
	public double getLength(int idx) {
		// Throws ArrayIndexOutOfBoundsException while usablePaths is empty, which is the case
		// until getAlternatives has run.
		LddaPathAlternative pathAlternative = (LddaPathAlternative) usablePaths
				.elementAt(idx);
		return pathAlternative.getLength();
	}

	public Vector getAlternatives() throws LddaPointCreationException {
		LddaDebug.println("called getAlternatives()");
		Vector paths = new Vector();
		// Clearing first keeps repeated calls from stacking old alternatives on top of new ones.
		usablePaths.clear();
		// A root that is already done has no sub-segments, so the path is the root alone. Its
		// wrapper is passed twice because getPathPoints rejects chains shorter than two. Since the
		// rectangle contains itself, the pair loop skips it, and only the closing loop moves
		// toward the end point.
		if (_pathRoot.isDone()) {
			/*
			 * Most likely, no subpaths found. there isn't any intersection
			 */
			Vector tmp = new Vector();
			LddaPathSegmentPoints seg = new LddaPathSegmentPoints(_pathRoot);
			tmp.add(seg);
			LddaPathAlternative pathAlternative = new LddaPathAlternative(tmp);
			usablePaths.add(pathAlternative);
			_currentPath = tmp;
			Vector pp = new Vector();
			pp.add(seg);
			pp.add(seg);
			_points = getPathPoints(pp);
		} else {
			Vector thisPath = new Vector();
			// Fills paths with one Vector per chain from the root to a done segment, skipping any
			// segment that the "Best" filter marks.
			getFilteredPaths(paths, thisPath, _pathRoot, "Best");
			int test = Integer.MAX_VALUE;
			LddaPathAlternative pathAlternative;
			int pathSz = paths.size();
			for (int i = 0; i < pathSz; i++) {
				Vector v = (Vector) paths.elementAt(i);
				pathAlternative = new LddaPathAlternative(v);
				usablePaths.add(pathAlternative);
			}
			if (usablePaths.isEmpty())
				throw new LddaPointCreationException("No usable paths.");
			// With one alternative, a failure in getPathPoints propagates to the caller. With
			// several, failing ones are dropped below instead.
			if (usablePaths.size() == 1) {
				pathAlternative = (LddaPathAlternative) usablePaths
						.firstElement();
				_currentPath = pathAlternative.getPathSegments();
				_points = getPathPoints(_currentPath);
				pathAlternative.setPoints(_points);
			} else {
				double len = Double.MAX_VALUE;
				ListIterator it = usablePaths.listIterator();
				Vector pt;
				while (it.hasNext()) {
					double tmpLen = 0;
					pathAlternative = (LddaPathAlternative) it.next();
					// Removing through the iterator keeps the loop position valid while a failing
					// alternative is taken out.
					try {
						pt = getPathPoints(pathAlternative.getPathSegments());
						pathAlternative.setPoints(pt);
					} catch (Exception e) {
						/*
						 * when on exception, remove the path
						 */
						LddaDebug.println("removing path: " + e.getMessage());
						it.remove();
					}
				}
				LddaPathAlternativeComparator pac = new LddaPathAlternativeComparator();
				// The comparator decides which alternative ranks first. If every alternative was
				// removed above, firstElement throws NoSuchElementException.
				Collections.sort(usablePaths, pac);
				pathAlternative = (LddaPathAlternative) usablePaths
						.firstElement();
				_currentPath = pathAlternative.getPathSegments();
				_points = pathAlternative.getPoints();
			}

			if (LddaDebug.isDebugging()) {
				LddaDebug.print("Current Path: ");
				for (int k = 0; k < _currentPath.size(); k++) {
					LddaDebug.print(((LddaPathSegmentPoints) _currentPath
							.elementAt(k)).getRectangle().toString());
				}
				LddaDebug.println("");
				LddaDebug.print("Current Points: ");
				for (int k = 0; k < _points.size(); k++) {
					LddaDebug.print(_points.elementAt(k).toString());
				}
				LddaDebug.println("");
				Point2D first, second;
				double tmpLen = 0;
				// Debug-only length: the sum of the straight distances between consecutive points.
				for (int j = 1; j < _points.size(); j++) {
					first = (Point2D) _points.elementAt(j - 1);
					second = (Point2D) _points.elementAt(j);
					tmpLen += Math.abs(first.distance(second));
				}
				LddaDebug.println("Current Path Length = " + tmpLen);
			}
		}
		return _currentPath;
	}

	/**
	 * Depth-first walk that copies the chain built so far into fresh wrappers at every level, so
	 * sibling branches never share next-segment links or recorded points. The root itself is never
	 * added. A chain is stored only when it reaches a done segment, and a branch whose children
	 * are all filtered is dropped after a log line. Example: a root with children A (passes) and B
	 * (filtered), where A has a done child D, yields one chain [A, D].
	 */
	private void getFilteredPaths(Vector allPaths, Vector currentPath,
			LddaPathSegment segment, String filter) {
		Vector v = new Vector();
		LddaPathSegmentPoints prev = null;
		LddaPathSegmentPoints curr = null;
		int currSz = currentPath.size();
		for (int i = 0; i < currSz; i++) {
			LddaPathSegmentPoints psp = (LddaPathSegmentPoints) currentPath
					.elementAt(i);
			curr = new LddaPathSegmentPoints(psp.getPathSegment());
			if (prev != null) {
				prev.setNextSegment(curr);
			}
			v.add(curr);
			prev = curr;
		}
		// Only non-root segments become part of a chain.
		if (!(segment.isRoot())) {
			curr = new LddaPathSegmentPoints(segment);
			if (prev != null) {
				prev.setNextSegment(curr);
			}
			v.add(curr);

			// A done segment closes the chain, and its own alternatives are not explored.
			if (segment.isDone()) {
				allPaths.add(v);
				return;
			}
		}
		Vector segs = segment.getSegmentAlternatives();
		int status = -1;
		int count = segs.size();
		LddaPathSegment ps;
		for (int i = 0; i < count; i++) {
			ps = (LddaPathSegment) segs.elementAt(i);
			if (!(ps.filtered(filter))) {
				status = 1;
				getFilteredPaths(allPaths, v, ps, filter);
			}
		}
		if (status == -1) {
			LddaDebug.println("problem....no valid segments off of this segment");
		}
	}

	/**
	 * The choice argument is not used. Points are computed only on the first call; later calls
	 * return the cached list. Any exception is printed and turned into a null return.
	 */
	public Vector getPoints(int choice) {
		try {
			if (_points == null) {
				getAlternatives();
			}
			updatePoints();
			// Retaken on every call, so getOriginalPoints reflects _points as it stands at that
			// moment, including points set through setCurrentPoints.
			_originalPoints = (Vector) _points.clone();
			return _points;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Calling getPoints first makes sure the snapshot exists before it is returned.
	 */
	public Vector getOriginalPoints() {
		getPoints();
		return _originalPoints;
	}

	// no-op; the collinear point reduction lives in MODupdatePoints
	private void updatePoints() {
	}

	// removes collinear intermediate points from the original points
	private void MODupdatePoints() {
		// Needs _originalPoints or _points to be set. Keeps the first point, then drops every
		// point that shares an x or y with the last kept point and keeps the one before each turn.
		// Example: (0,0),(0,5),(0,10),(4,10),(8,10). (0,5) equals the pending point and is
		// skipped, (0,10) shares x with (0,0), and at (4,10) the turn keeps (0,10). (8,10) shares
		// y with (0,10), so the result is (0,0),(0,10),(8,10).
		Vector pt = new Vector();

		if (_originalPoints == null && _points != null) {
			_originalPoints = (Vector) _points.clone();
		}
		pt = (Vector) _originalPoints.clone();

		// Three or fewer points are returned unchanged, as a copy of the snapshot.
		if (pt.size() <= 3) {
			_points = pt;
			return;
		}

		/*
		 * starting with first two points
		 */
		Vector ptSet = new Vector();
		Point2D ptOne, ptTwo;
		ptOne = (Point2D) pt.elementAt(0);
		ptTwo = (Point2D) pt.elementAt(1);
		Point2D currentPt;
		ptSet.add(ptOne);
		int ptSz = pt.size();
		for (int i = 1; i < ptSz; i++) {
			currentPt = (Point2D) pt.elementAt(i);
			// A point equal to the pending one is a duplicate and is ignored.
			if (!currentPt.equals(ptTwo)) {
				if (ptOne.getX() == currentPt.getX()
						|| ptOne.getY() == currentPt.getY()) {
					// collinear
					ptTwo = currentPt;
				} else {
					ptOne = ptTwo;
					ptSet.add(ptOne);
					ptTwo = currentPt;
				}
			}
		}
		// The last pending point is always kept, so the end of the path survives the reduction.
		ptSet.add(ptTwo);
		_points = ptSet;
	}

	// ////////////////////////////////////////////////////////////////////
	@Override
	public Vector getUsedRecs() {
		// Computes the chain lazily. On failure it prints the stack trace and returns null, so
		// callers such as resetUsablePoints receive null.
		try {
			if (_currentPath == null) {
				getAlternatives();
			}
			return _currentPath;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Same as getUsedRecs, but any failure from getAlternatives reaches the caller.
	 */
	public Vector getUsedRecsException() {
		if (_currentPath == null) {
			getAlternatives();
		}
		return _currentPath;
	}

	// ////////////////////////////////////////////////////////////////////

	public Vector getPath(int choice) {
		try {
			getAlternatives();
			return _currentPath;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	// ////////////////////////////////////////////////////////////////////

	public void resetUsablePoints() {
		// Asks each segment of the current chain to reset its own usable points.
		Vector cp = getUsedRecs();
		int cpSz = cp.size();
		for (int i = 0; i < cpSz; i++) {
			((LddaPathSegmentPoints) cp.elementAt(i)).resetUsablePoints();
		}
	}

	// ////////////////////////////////////////////////////////////////////
	/**
	 * mutator to allow custom updating of the final path
	 * 
	 * @param v
	 */

	public void setCurrentPath(Vector v) {
		_currentPath = v;
	}

	/**
	 * mutator to allow custom updating of the final points
	 * 
	 * @param v
	 */
	public void setCurrentPoints(Vector v) {
		_points = v;
	}

	// ////////////////////////////////////////////////////////////////////
	/**
	 * regenerate the points only after changes have been made to the
	 * rectangle(s) that make up the path
	 * 
	 */
	public void recalculateUsedRecsPoints() {
		try {
			// With adjusting off, getPathPoints works only from the rectangles as they stand, so
			// no segment is swapped for a unioned one. The finally block turns it back on even if
			// point creation fails.
			this.setAdjustSegments(false);
			Vector usedRecs = this.getUsedRecs();
			Vector points = this.getPathPoints(usedRecs);
			_points = points;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			this.setAdjustSegments(true);
		}
	}

	// ////////////////////////////////////////////////////////////////////

	public Vector getPathPoints(Vector path) throws LddaPointCreationException {
		// Starts at the start point with a horizontal move and alternates direction on every step.
		// For each adjacent pair of segments, it repeats steps until the last point lies inside
		// the current segment's condensed rectangle. Only the last point of each step goes into
		// the result, although a step may record two points on the segments. Finally, it keeps
		// stepping until the end point is reached exactly. A step that yields no point throws.
		Vector points = new Vector();
		points.add(getStartPoint());
		Point2D endPt = getEndPoint();
		double x = getStartPoint().getX();
		double y = getStartPoint().getY();
		double endX = getEndPoint().getX();
		double endY = getEndPoint().getY();
		LddaDirection tmpDirection = new LddaDirection(x, y, endX, endY);
		LddaDirection direction = new LddaDirection();
		direction.setHortizonal();
		int pathSz = path.size();
		if (pathSz < 2)
			throw new LddaPointCreationException("Not enough path segments ");
		LddaPathSegmentPoints prev = (LddaPathSegmentPoints) path.elementAt(0);
		// The first segment records the start point as its own first point.
		prev.setStartPoint(this.getStartPoint());
		prev.addPoint(x, y);
		Point2D lastPt = new Point2D.Double();
		LddaPathSegmentPoints rec = null;
		for (int i = 1; i < pathSz; i++) {
			rec = (LddaPathSegmentPoints) path.elementAt(i);
			// Nested rectangles add no turn. If prev holds the current segment, that segment is
			// skipped. If the current one holds prev, it becomes the new prev.
			if (prev.getRectangle().contains(rec.getRectangle())) {
				LddaDebug.println("prev segment contains curr. getting next");
				continue;
			} else if (rec.getRectangle().contains(prev.getRectangle())) {
				LddaDebug.println("curr segment contains prev. getting next");
				prev = rec;
				continue;
			}
			LddaDebug.println(i + ": " + "Prev " + prev.getRectangle()
					.toString());
			LddaDebug.println(i + ": " + "Curr " + rec.getRectangle()
					.toString());
			// Union is allowed only on the first step of a pair, so a segment can be widened at
			// most once per pair.
			boolean unionRectangles = true;
			Vector pt = null;
			do {
			if (direction.isHortizonal()) {
				pt = getContinousHortizonal(prev, rec, x, y, endX, endY,
						unionRectangles);
				direction.setVertical();
			} else {
				pt = getContinousVertical(prev, rec, x, y, endX, endY,
						unionRectangles);
				direction.setHortizonal();
			}
			if (pt.isEmpty())
				throw new LddaPointCreationException(
						"no points generated....");
			if (LddaDebug.isDebugging()) {
				LddaDebug.print(i + ": ");
				for (int j = 0; j < pt.size(); j++) {
					Point2D ptv = (Point2D) pt.elementAt(j);
					LddaDebug.print(ptv + " ");
				}
				LddaDebug.println("");
			}
			lastPt = (Point2D) pt.lastElement();
			points.add(lastPt);
			x = lastPt.getX();
			y = lastPt.getY();
			unionRectangles = false;
			} while ( !rec.getRecCondensed().containsPt(lastPt) );
			prev = rec;
		}

		// Uses the last pair from the loop above and no union. Exact point equality is the only
		// stop.
		while (!(lastPt.equals(endPt))) {
			Vector pt = null;
			if (direction.isHortizonal()) {
				pt = getContinousHortizonal(prev, rec, x, y, endX, endY, false);
				direction.setVertical();
			} else {
				pt = getContinousVertical(prev, rec, x, y, endX, endY, false);
				direction.setHortizonal();
			}

			if (pt.isEmpty())
				throw new LddaPointCreationException(
						"no points generated....");
			lastPt = (Point2D) pt.lastElement();
			points.add(lastPt);
			x = lastPt.getX();
			y = lastPt.getY();
		}
		return points;
	}

	// ////////////////////////////////////////////////////////////////////

	private double getYOffset(double y, LddaRecCondensed recCon,
			LddaDirection dir) {
		double newY = 0;
		double hortChannel = 0;
		LddaOptions opt = new LddaOptions();
		if (dir.isDown()) {
			hortChannel = Math.floor(_options.getHortizonalChannelFull() / 2);
		} else {
			hortChannel = _options.getHortizonalChannelFull()
					- Math.floor(_options.getHortizonalChannelFull() / 2);
		}
		double dist = recCon.getRectangle().getHeight();
		LddaDebug.println("dist: " + dist);
		if (dist > hortChannel) {
			dist = hortChannel;
		} else {
			dist /= 2;
		}

		if (dir.isDown()) {
			if (y == recCon.getRectangle().getMinY()) {
				newY = y + dist;
			} else {
				newY = y - dist;
			}
		} else if (dir.isUp()) {
			if (y == recCon.getRectangle().getMinY()) {
				newY = y + dist;
			} else {
				newY = y - dist;
			}

		}
		return Math.floor(newY);
	}

	// /////////////////////////////////////////////////////////////////////////
	// takes the condensed rectangles from the two segments
	private Vector getContinousHortizonal(LddaPathSegmentPoints prevSeg,
			LddaPathSegmentPoints currSeg, double x, double y, double endX,
			double endY, boolean unite) {
		LddaRecCondensed prevRec = prevSeg.getRecCondensed();
		LddaRecCondensed currRec = currSeg.getRecCondensed();
		return getContinousHortizonal(prevSeg, prevRec, currSeg, currRec, x, y,
				endX, endY, unite);
	}

	// /////////////////////////////////////////////////////////////////////////
	// computes the next hortizonal point(s) from (x, y)
	private Vector getContinousHortizonal(LddaPathSegmentPoints prevSeg,
			LddaRecCondensed prev, LddaPathSegmentPoints currSeg,
			LddaRecCondensed curr, double x, double y, double endX,
			double endY, boolean unite) {
		// Direction points from the current point toward the end and is overridden below once the
		// current rectangle's position is known.
		LddaDirection currentDirection = new LddaDirection(x, y, endX, endY);
		Vector points = new Vector();
		double newX;
		// is used when choosing which segment to replace
		boolean wasLeft = false;
		// Heading left while on prev's left edge, it steps back right by the vertical channel and
		// returns that one point. Example: x 100 on edge 100 with channel 10 gives (110, y).
		if (currentDirection.isLeft()  && prev.getRectangle().getMinX() == x  ) {
			// hit the left - recover
			wasLeft = true;
			currentDirection.setRight();
			double dist = _options.getVerticalChannel();
			newX = Math.floor(x + dist);
			points.add(new Point2D.Double(newX, y));
			prevSeg.addPoint(newX, y);			
			return points;
		}

		// Already in the end row inside the current rectangle, the move goes straight to the end
		// x.
		if (y == endY && curr.containsY(y) && curr.containsX(x)) {
			// already at end
			points.add(new Point2D.Double(endX, y));
			currSeg.addPoint(endX, y);
			return points;
		}

		double currX = 0;
		// Moves left only when x lies past the current rectangle's right edge; otherwise it moves
		// right.
		if (x > curr.getRectangle().getMaxX()) {
			currX = curr.getRectangle().getMaxX();
			currentDirection.setLeft();
		} else {
			currentDirection.setRight();
			if (x < curr.getRectangle().getMinX()) {
				currX = curr.getRectangle().getMinX();
			} else {
				currX = prev.getRectangle().getMaxX();
			}
		}

		// =============================================================
		// get y2. if end point's y coord is in current rectangle, we use
		// end point y's coord, otherwise the edge of the next segment's
		// rectangle
		// =============================================================
		double y2 = -10;
		// Target row: the end y if the current rectangle covers it, else the near edge of the next
		// segment. Without a next segment, y2 stays -10, the block is skipped and an empty result
		// makes getPathPoints throw.
		if (curr.containsY(endY)) {
			y2 = endY;
		} else if (currSeg.getNextSegment() != null) {
			Rectangle2D nextRec = currSeg.getNextSegment().getRectangle();
			if (currentDirection.isDown()) {
				y2 = nextRec.getMaxY();
			} else {
				y2 = nextRec.getMinY();
			}
		}

		if (y2 != -10) {
			Rectangle2D rect = null;
			Vector recs = null;
			if (y2 == -5) {
				recs = new Vector();
			} else if (!unite) {
				recs = new Vector();
			} else if (!(adjustSegments)) {
				recs = new Vector();
			} else {
				// Union runs only when this step allows it and adjusting is on; otherwise recs
				// stays empty and the current rectangle is used.
				recs = LddaUtility.unionHortRectangles(prev, curr, y, y2,
						currentDirection);
			}
			int recSz = recs.size();
			for (int i = 0; i < recSz; i++) {
				Rectangle2D tmp = (Rectangle2D) recs.elementAt(i);

				LddaRecCondensed tmpRecCon = new LddaRecCondensed(0);
				tmpRecCon.getRectangle().setRect(tmp.getMinX(), tmp.getMinY(),
						tmp.getWidth(), tmp.getHeight());
				// The first unioned rectangle wins, and a later one replaces it only if it is
				// wider and reaches further right (when direction is down) or further left
				// (otherwise).
				if (rect == null) {
					rect = tmp;
				} else if (tmp.getWidth() > rect.getWidth()) {
					if (currentDirection.isDown()) {
						if (tmp.getMaxX() > rect.getMaxX()) {
							rect = tmp;
						}
					} else {
						if (tmp.getMinX() < rect.getMinX()) {
							rect = tmp;
						}
					}
				}

			}
			if (rect == null) {
				rect = curr.getRectangle();
			}
			if (rect != null) {
				if (currentDirection.isLeft()) {
					// Moving left: x outside rect snaps to its right edge. Then the step goes half
					// the gap toward curr's left edge when rect extends past it, else half the way
					// to rect's left edge. Example: x 200, rect left 100 gives 150.
					if (!(rect.getMinX() <= x && x <= rect.getMaxX())) {
						x = rect.getMaxX();
					}
					if (rect.getMinX() < curr.getRectangle().getMinX()
							&& curr.getRectangle().getMinX() > x) {
						double dist = (curr.getRectangle().getMinX() - x) / 2;
						newX = Math.floor(x - dist);
					} else {
						double dist = (x - rect.getMinX()) / 2;
						newX = Math.floor(x - dist);
					}

					// dest point is to the left of newX and we've passed it and
					// it's in the current rec - adjust

					if (x >= endX && newX < x && curr.containsX(endX)) {
						if (curr.containsY(endY)) {
							double dist = _options.getVerticalChannel();
							newX = Math.floor(endX - dist);
						} else {
							double dist = _options.getHortizonalChannel();
							newX = Math.floor(endX - dist);
						}
					}

					// Replaces curr when rect reaches into it, unless the end x already lies left
					// of rect, in which case prev is replaced; otherwise prev is replaced if rect
					// overlaps it.
					if (rect.getMinX() <= curr.getRectangle().getMaxX()) {
						if (curr.containsX(endX) && rect.getMinX() > endX) {
							// don't replace current because we've passed it
							LddaPathSegment replacement = replaceSegment(
									prevSeg, rect);
							prev = replacement.getRecCondensed();
						} else {
							LddaPathSegment replacement = replaceSegment(
									currSeg, rect);
							curr = replacement.getRecCondensed();
						}
					} else if (rect.getMaxX() >= prev.getRectangle().getMinX()) {
						LddaPathSegment replacement = replaceSegment(prevSeg,
								rect);
						prev = replacement.getRecCondensed();
					}
				} else {
					// Moving right mirrors the left case. Example: x 100 with rect and curr both
					// ending at 300 takes half of 200, giving 200.
					if (!(rect.getMinX() <= x && x <= rect.getMaxX())) {
						x = rect.getMinX();
					}
					if (rect.getMaxX() > curr.getRectangle().getMaxX()
							&& curr.getRectangle().getMaxX() > x) {
						double dist = (curr.getRectangle().getMaxX() - x) / 2;
						newX = Math.floor(x + dist);
					} else {
						double dist = (rect.getMaxX() - x) / 2;
						newX = Math.floor(x + dist);
					}

					// dest point is to the right of and we've passed it and
					// it's in the current rec - adjust
					if (x < endX && newX > endX && curr.containsX(endX)) {
						if (curr.containsY(endY)) {
							newX = endX - _options.getHortizonalChannel();
						} else {
							newX = endX;
						}
					}

					// After a left-edge recovery, or once the end x lies past rect's right edge,
					// prev is replaced instead of curr.
					if (rect.getMaxX() >= curr.getRectangle().getMinX()) {
						if (curr.containsX(endX) && rect.getMaxX() < endX
								|| wasLeft) {
							// don't replace current because we've passed it
							LddaPathSegment replacement = replaceSegment(
									prevSeg, rect);
							prev = replacement.getRecCondensed();
						} else {
							LddaPathSegment replacement = replaceSegment(
									currSeg, rect);
							curr = replacement.getRecCondensed();
						}

					} else if (rect.getMinX() <= prev.getRectangle().getMaxX()) {
						LddaPathSegment replacement = replaceSegment(
								prevSeg, rect);
						prev = replacement.getRecCondensed();
					}
				}

				// A point is produced only when newX falls inside rect; otherwise the result is
				// empty. If prev's edge lies between x and newX, the edge point, recorded on both
				// segments, comes first and newX is recorded on curr. Otherwise the single point
				// goes to prev.
				if ((rect.getMinX() <= newX) && (newX <= rect.getMaxX())) {
					if (currentDirection.isRight()) {
						if (prev.getRectangle().getMaxX() < newX) {
							points.add(new Point2D.Double(prev.getRectangle()
									.getMaxX(), y));
							prevSeg.addPoint(
									prev.getRectangle().getMaxX(), y);
							currSeg.addPoint(
									prev.getRectangle().getMaxX(), y);
							points.add(new Point2D.Double(newX, y));
							currSeg.addPoint(newX, y);
						} else {
							points.add(new Point2D.Double(newX, y));
							prevSeg.addPoint(newX, y);
						}
					} else {
						if (prev.getRectangle().getMinX() > newX) {
							points.add(new Point2D.Double(prev.getRectangle()
									.getMinX(), y));
							prevSeg.addPoint(prev.getRectangle()
									.getMinX(), y);
							currSeg.addPoint(prev.getRectangle()
									.getMinX(), y);
							points.add(new Point2D.Double(newX, y));
							currSeg.addPoint(newX, y);
						} else {
							points.add(new Point2D.Double(newX, y));
							prevSeg.addPoint(newX, y);
						}
					}
					return points;
				}
			}
			return points;
		}
		return points;
	}

	// /////////////////////////////////////////////////////////////////////////
	// takes the condensed rectangles from the two segments
	private Vector getContinousVertical(LddaPathSegmentPoints prevSeg,
			LddaPathSegmentPoints currSeg, double x, double y, double endX,
			double endY, boolean unite) {
		LddaRecCondensed prevRec = prevSeg.getRecCondensed();
		LddaRecCondensed currRec = currSeg.getRecCondensed();
		return getContinousVertical(prevSeg, prevRec, currSeg, currRec, x, y,
				endX, endY, unite);
	}

	// /////////////////////////////////////////////////////////////////////////
	// computes the next vertical point(s) from (x, y)
	private Vector getContinousVertical(LddaPathSegmentPoints prevSeg,
			LddaRecCondensed prev, LddaPathSegmentPoints currSeg,
			LddaRecCondensed curr, double x, double y, double endX,
			double endY, boolean unite) {
		LddaDirection currentDirection = new LddaDirection(x, y, endX, endY);
		Vector points = new Vector();
		double currY;
		// When the end point is inside curr, the edge chosen for currY follows the computed
		// direction; otherwise the direction is forced from where y lies against curr.
		if (curr.containsX(endX) && curr.containsY(endY)) {
			// end point lies in the current rectangle
			if (currentDirection.isUp()) {
				currY = curr.getRectangle().getMaxY();
			} else {
				currY = curr.getRectangle().getMinY();
			}
		} else {
			if (y > curr.getRectangle().getMaxY()) {
				currY = curr.getRectangle().getMaxY();
				currentDirection.setUp();
			} else {
				currentDirection.setDown();
				if (y < curr.getRectangle().getMinY()) {
					currY = curr.getRectangle().getMinY();
				} else {
					currY = prev.getRectangle().getMaxY();
				}
			}
		}
		// =============================================================
		// getting x2
		// =============================================================
		double x2 = -10;
		// Target column: the end x if curr covers it, else the near edge of the next segment.
		// Otherwise x2 stays -10 and the step yields nothing.
		if (curr.containsX(endX)) {
			x2 = endX;
		} else {
			if (currSeg.getNextSegment() != null) {
				Rectangle2D nextRec = currSeg.getNextSegment().getRectangle();
				if (currentDirection.isRight()) {
					x2 = nextRec.getMaxX();
				} else {
					x2 = nextRec.getMinX();
				}
			}
		}

		if (x2 != -10) {
			Rectangle2D rect = null;
			Vector recs = null;
			if (x2 == -5) {
				recs = new Vector();
			} else if (!unite) {
				recs = new Vector();
			} else if (!(adjustSegments)) {
				recs = new Vector();
			} else {
				recs = LddaUtility.unionVertRectangles(prev, curr, x, x2,
						currentDirection);
			}
			int recSz = recs.size();
			for (int i = 0; i < recSz; i++) {
				Rectangle2D tmp = (Rectangle2D) recs.elementAt(i);

				LddaRecCondensed tmpRecCon = new LddaRecCondensed(0);
				tmpRecCon.getRectangle().setRect(tmp.getMinX(), tmp.getMinY(),
						tmp.getWidth(), tmp.getHeight());
				// The first unioned rectangle wins, and a later one replaces it only if it is
				// taller and reaches further down (when direction is right) or further up
				// (otherwise).
				if (rect == null) {
					rect = tmp;
				} else if (tmp.getHeight() > rect.getHeight()) {
					if (currentDirection.isRight()) {
						if (tmp.getMaxY() > rect.getMaxY()) {
							rect = tmp;
						}
					} else {
						if (tmp.getMinY() < rect.getMinY()) {
							rect = tmp;
						}
					}
				}

			}

			if (rect == null) {
				rect = curr.getRectangle();
			}
			if (rect != null) {
				double newY = 0;
				if (currentDirection.isUp()) {
					// Moving up: y outside rect snaps to its bottom edge. Example: y 300, with
					// rect and curr both starting at 100, takes half of 200, giving 200.
					if (!(rect.getMinY() <= y && y <= rect.getMaxY())) {
						y = rect.getMaxY();
					}

					if (rect.getMinY() < curr.getRectangle().getMinY()
							&& curr.getRectangle().getMinY() > y) {
						double dist = (curr.getRectangle().getMinY() - y) / 2;
						newY = Math.floor(y - dist);
					} else if (rect.getMinY() == 0) {
						// if going up AND rectangle has a minimum y of zero
						newY = Math.floor(y - _options.getHortizonalChannel());
					} else {
						double dist = (y - rect.getMinY()) / 2;
						newY = Math.floor(y - dist);
					}

					// When passing the end y inside curr, it lands on the end y if curr also holds
					// the end x, else backs off by the vertical channel. Without overshoot it
					// still lands on the end y when curr holds the end point.
					if (y > endY && newY < y) {
						if (curr.containsY(endY)) {
							if (curr.containsX(endX)) {
								newY = endY;
							} else {
								newY = y + _options.getVerticalChannel();
							}
						}
					} else if (curr.containsY(endY) && curr.containsX(endX)) {
						newY = endY;
					}

					// Vertical moves prefer replacing curr and fall back to prev only when rect
					// does not reach curr.
					if (rect.getMinY() <= curr.getRectangle().getMaxY()) {
						LddaPathSegment replacement = replaceSegment(currSeg,
								rect);
						curr = replacement.getRecCondensed();
					} else if ((rect.getMaxY() >= prev.getRectangle().getMinY())) {
						LddaPathSegment replacement = replaceSegment(prevSeg,
								rect);
						prev = replacement.getRecCondensed();
					}
				} else {
					if (!(rect.getMinY() <= y && y <= rect.getMaxY())) {
						y = rect.getMinY();
					}
					// Moving down, the default step is a fixed horizontal channel rather than half
					// a gap. Example: y 100 with channel 20 gives 120. The 9000 case steps from
					// currY instead of y.
					if (rect.getMaxY() > curr.getRectangle().getMaxY()
							&& curr.getRectangle().getMaxY() > y) {
						double dist = (curr.getRectangle().getMaxY() - y) / 2;
						newY = Math.floor(y + dist);
					} else if (rect.getMaxY() == 9000) {
						// if going down AND rectangle has a maximum y of 9000
						newY = Math.floor(currY
								+ _options.getVerticalChannel());
					} else {
						double dist = _options.getHortizonalChannel();
						newY = Math.floor(y + dist);
					}

					// Passing the end y inside curr lands on it when curr holds the end x, else
					// stops a vertical channel above it.
					if (y < endY && newY > endY) {
						if (curr.containsY(endY)) {
							if (curr.containsX(endX)) {
								newY = endY;
							} else {
								newY = Math.floor(endY
										- _options.getVerticalChannel());
							}
						}
					} else if (curr.containsY(endY) && curr.containsX(endX)) {
						newY = endY;
					}
					if (rect.getMaxY() >= curr.getRectangle().getMinY()) {
						LddaPathSegment replacement = replaceSegment(currSeg,
								rect);
						curr = replacement.getRecCondensed();
					} else if (rect.getMinY() <= prev.getRectangle().getMaxY()) {
						LddaPathSegment replacement = replaceSegment(prevSeg,
								rect);
						prev = replacement.getRecCondensed();
					}
				}

				// Same emission rule as the horizontal case, with the column fixed at x and prev's
				// top or bottom edge as the possible first point.
				if ((rect.getMinY() <= newY) && (newY <= rect.getMaxY())) {
					if (currentDirection.isDown()) {
						if (prev.getRectangle().getMaxY() < newY) {
							points.add(new Point2D.Double(x, prev
									.getRectangle().getMaxY()));
							prevSeg.addPoint(x, prev
									.getRectangle().getMaxY());
							currSeg.addPoint(x, prev
									.getRectangle().getMaxY());
							points.add(new Point2D.Double(x, newY));
							currSeg.addPoint(x, newY);
						} else {
							points.add(new Point2D.Double(x, newY));
							prevSeg.addPoint(x, newY);
						}
					} else {
						if (prev.getRectangle().getMinY() > newY) {
							points.add(new Point2D.Double(x, prev
									.getRectangle().getMinY()));
							prevSeg.addPoint(x, prev
									.getRectangle().getMinY());
							currSeg.addPoint(x, prev
									.getRectangle().getMinY());
							points.add(new Point2D.Double(x, newY));
							currSeg.addPoint(x, newY);
						} else {
							points.add(new Point2D.Double(x, newY));
							prevSeg.addPoint(x, newY);
						}
					}
					return points;
				}
			}
			return points;
		}
		return points;

	}

	/**
	 * Returns the segment unchanged when its rectangle already equals rect. Otherwise it builds a
	 * new segment of the same kind, tested in order done, best, good, then anything else, under
	 * the same parent. Its condensed rectangle keeps the condense type and composites but takes
	 * rect's bounds. Only the wrapper is pointed at the new segment here.
	 */
	public LddaPathSegment replaceSegment(LddaPathSegmentPoints segment,
			Rectangle2D rect) {

		String replacementReason = "Replaced with unioned rectangle.";
		LddaPathSegment pathSeg = segment.getPathSegment();
		LddaPathSegment parent = pathSeg.getParent();
		Rectangle2D oldRec = pathSeg.getRectangle();
		if (oldRec.equals(rect))
			return pathSeg;
		if (oldRec.getX() == rect.getX() && oldRec.getY() == rect.getY()
				&& oldRec.getWidth() == rect.getWidth()
				&& oldRec.getHeight() == rect.getHeight())
			return pathSeg;
		LddaRecCondensed rc = new LddaRecCondensed(pathSeg.getRecCondensed()
				.getCondenseType());
		rc.getRecComposites().addAll(
				pathSeg.getRecCondensed().getRecComposites());
		rc.getRectangle().setRect(rect.getMinX(), rect.getMinY(),
				rect.getWidth(), rect.getHeight());

		LddaPathSegment replacement = null;
		if (pathSeg.isDone()) {
			replacement = new LddaSegmentDone(parent, rc, replacementReason);
		} else if (pathSeg.isBest()) {
			replacement = new LddaSegmentBest(parent, rc, replacementReason);
		} else if (pathSeg.isGood()) {
			replacement = new LddaSegmentGood(parent, rc, replacementReason);
		} else {
			replacement = new LddaSegmentNotGood(parent, rc, replacementReason);
		}

		segment.setPathSegment(replacement);
		return replacement;
	}

}
