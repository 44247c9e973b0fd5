package com.dravera.ie.swing.ldda.engine;

import com.dravera.ie.swing.ldda.LddaOptions;

import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/*
 * Presents an analyzed path point
 *
 */
public class LddaPathPointAnalyzer    {

	// holds a value telling if this point's original path segment had a start point
	protected boolean startPoint = false;
	// holds a value telling if this point's original path segment had a end point
	protected boolean endPoint = false;
	// the original path
	private LddaPathPoints path;
	// the engine options
	protected LddaOptions options;
	
	// default area where things are checked
	private static double DENSITY_AREA = 5;
	// The original line of the path segment
	protected Line2D originalLine = null;
	// path segment rectangle
	private Rectangle2D rectangle = null;
	// segment a point
	private Point2D p1 = null;
	// segment other point
	private Point2D p2 = null;
		// sorted points from segment
	private Point2D[] sortedPoints = {new Point2D.Double()};
	// used during overlap analysis when something else adjusted the points
	// of this analyzer's path.
	private Vector adjustedPoints = null;	
	// the paths and our path last passed to analyzeSegment
	private Vector lastAllPaths = null;
	private LddaPathPoints lastOurPath = null;
	// contains the same path segment points exist in
	private Vector coExists = new Vector();
	// holds overlap conflicts between segment and path
	private Hashtable overlap = new Hashtable();
	// holds crossing conflicts between segment and path
	private Hashtable crossing = new Hashtable();
	// holds parallels conflicts between segment and path
	private Hashtable parallel = new Hashtable();
	// hold corner conflicts between segment and path
	private Hashtable corners = new Hashtable();
	// the direction of the line
	protected LddaDirection lineDirection = null;
	// all possibilities for vertical and hortizonal line placements.
	public static int UNKNOWN = -1, HUP = 1, HDOWN = 2, VLEFT = 4, VRIGHT = 8;
	// no hortizonal or vertical position by default
	private int vertPosition = UNKNOWN, hortPosition = UNKNOWN;
	// for implementing a linked list
	private LddaPathPointAnalyzer nextLine = null, previousLine = null;
	// the order or importance of the line
	private int orderNumber = 0;
	// to determine if we are done routing the line
	private boolean done = false;
	// contains all the responses from the knowledge base
	private LddaSegmentLayoutRules kb;
	
	public LddaPathPointAnalyzer(Point2D pOne, Point2D pTwo, LddaOptions opt) {
		this.p1 = pOne;
		this.p2 = pTwo;
		this.originalLine = new Line2D.Double(p1, p2);
		this.options = opt;
		// sort the points
		LddaPointComparator ptComp = new LddaPointComparator(options);
		// The array is separate from p1 and p2, so sorting it leaves those fields in their given
		// order. lineDirection is then built from the unsorted p1 to p2.
		this.sortedPoints = new Point2D[] {pOne, pTwo};
		// this gets sorted by the comparator
		Arrays.sort(this.sortedPoints, ptComp);
		// set the direction of the line
		this.lineDirection = new LddaDirection(p1.getX(), p1.getY(), p2.getX(), p2.getY());
	}

	/*
	 * Used to figure out if this path point definitely has a start point and doesn't 
	 * just have itself as a dummy start point.
	 */
	public boolean hasStartPoint() {
		return startPoint;
	}

	/*
	 * Used to figure out if this path point definitely has a end point and doesn't 
	 * just have itself as a dummy end point.
	 */
	public boolean hasEndPoint() {
		return endPoint;
	}
	
	/*
	 * Gets the order number of the path segment.
	 */
	public int getOrderNumber() {
		return this.orderNumber;
	}

	/*
	 * Sets the order value of this path point
	 *
	 */
	public void setOrderNumber(int v) {
		this.orderNumber = v;
	}
	
	/* 
	 * Increment the order number
	 */
	public void incOrderNumber() {
		this.orderNumber++;
	}

	/* 
	 * Decrement the order number
	 */
	public void decOrderNumber() {
		this.orderNumber--;
	}
	
	/*
	 * Checks to see if this analyzer contains a overlap congestion
	 */
	public boolean hasOverlapCongestion() {
		return !this.overlap.isEmpty();
	}

	/*
	 * Checks to see if this analyzer contains a parallel congestion
	 */	
	public boolean hasParallelCongestion() {
		return !this.parallel.isEmpty();
	}
	
	/*
	 * Checks to see if this analyzer contains a crossing congestion
	 */
	public boolean hasCrossingCongestion() {
		return !this.crossing.isEmpty();
	}
	
	/*
	 * Checks to see if this analyzer contains a corner
	 */
	public boolean hasCorners() {
		return !this.corners.isEmpty();
	}
	
	/*
	 * Checks to see if these path segments co exists
	 */
	public boolean hasCoExists() {
		return !this.coExists.isEmpty();		
	}
	
	/*
	 * Gets the table of overlaps for this path point
	 */
	public Hashtable getOverlaps() {
		// The live table is returned, so changes by callers affect this analyzer's status checks.
		return this.overlap;
	}

	/*
	 * Gets the table of parallels for this path point
	 */	
	public Hashtable getParallels() {
		return this.parallel;
	}
	
	/*
	 * Gets the table of crossings for this path point
	 */
	public Hashtable getCrossings() {
		return this.crossing;
	}

	/*
	 * Gets the table of corners for this path point
	 */
	public Hashtable getCorners() {
		return this.corners;
	}

	/*
	 * Gets the vector of co exist conflicts for this path point
	 */
	public Vector getCoExists() {
		// The live vector is returned, and hasCoExists reflects any changes made through it.
		return this.coExists;
	}
	
	/*
	 * Resets the analyzer to default values
	 */
	public void resetAnalyzer() {
		// Only the conflict tables are replaced. coExists, adjustedPoints, positions, order and
		// done keep their values. Callers holding tables from the getters keep the old instances.
		this.overlap = new Hashtable();
		this.crossing = new Hashtable();
		this.parallel = new Hashtable();
		this.corners = new Hashtable();
	}

	/*
	 * Gets a line form this path
	 */
	public Line2D getOriginalLine() {
		return originalLine;
	}
	
	/*
	 * Set a line that represents the attached line segment.
	 *
	 */
	public void setOriginalLine(Line2D origLine) {
		this.originalLine = origLine;
	}
	
	/*
	 * Gets the line direction
	 */
	public LddaDirection getLineDirection() {
		return this.lineDirection;
	}
	
	/*
	 * Sorts the points in a line rectangle according to the point comparator.
	 */
	private Line2D getSortedLine(Point2D[] points, LddaPointComparator pc) {
		Arrays.sort(points, pc);
		Point2D p1 = points[0];
		Point2D p2 = points[1];
		return new Line2D.Double(p1, p2);
	}
		
	/**
	 * This assumes points[0] already has the smaller x and y, as the comparator order gives. For
	 * (10,20) and (50,20) with density 5, the rectangle starts at x 5, y 15 with width 50 and
	 * height 10. Unsorted input can give a negative width or height.
	 */
	public Rectangle2D getLineRectangle(Point2D[] points, double density) {
		Point2D p1 = points[0];
		Point2D p2 = points[1];

		// points are in the cartesion format. X increases to the right in a positive manner
		// and decreases to the left in a positivement. Y increases upwards and decrease 
		// downwards.
		double minX = p1.getX() - density;
		double maxX = p2.getX() + density;
		double minY = p1.getY() - density;
		double maxY = p2.getY() + density;

		double width = (maxX - minX);
		double height = (maxY - minY);
		return new Rectangle2D.Double(minX, minY, width, height);
	}

	/*
	 * Checks the path point segment and the path point to see if there 
	 * is any congestion.
	 * @param segRect	Rectangle around our segment of the path.
	 * @param segPosition	Direction of our segment
	 * @param pathLine		b line that represents the path line
	 * @return int			Positiono of congestion between our segment of the path and the 
	 'real' path.
	 */
	public int checkCongestion(Rectangle2D segRect, LddaDirection segPosition, Line2D pathLine) throws LddaPathAnalyzerException {
 		// figure out the line relationship between the path segment and the path
 		if (segRect.intersectsLine(pathLine)) {

			// Only horizontal or vertical pairs are classified. A diagonal line inside the
			// rectangle falls through and returns 0. The return codes are 2 for parallel, 3 for
			// crossing and 0 for none.
			LddaDirection pathPosition = new LddaDirection(pathLine.getP1().getX(), pathLine.getP1().getY(), pathLine.getP2().getX(), pathLine.getP2().getY());

			// are lines parallel?
			if ((pathPosition.isHortizonal() && segPosition.isHortizonal()) || 
						(pathPosition.isVertical() && segPosition.isVertical())) {
				return 2;
			// lines must be crossing?
			} else if ((pathPosition.isHortizonal() && segPosition.isVertical()) ||
					(pathPosition.isVertical() && segPosition.isHortizonal())) {
				return 3;
			}
		}
		
		return 0;	
	}
	
	/*
	 * Checks two lines to see if they are overlapping each other or not.
	 * @param the points that make up line one
	 * @param the points that make up line two
	 */
	public boolean checkOverlapLines(Point2D[] segPoints, Point2D[] pathPoints) throws LddaPathAnalyzerException {


		// This tries the segment unshifted, then shifted by +1, then by -1. Each shift moves both
		// x and y, so lines one unit apart can still count as overlapping. For segment
		// (0,0)-(10,0) against path (0,1)-(10,1), the +1 shift gives (1,1)-(11,1), the y values
		// match and the x ranges meet.
		if (this.checkOverlapLines(segPoints, pathPoints, 0)) {
			return true;
		} else if (this.checkOverlapLines(segPoints, pathPoints, 1)) {
			return true;
		} else if (this.checkOverlapLines(segPoints, pathPoints, -1)) {
			return true;
		}

		
		return false;
	}	

	/*
	 * Checks two lines to see if they are overlapping each other or not.
	 * @param the points that make up line one
	 * @param the points that make up line two
	 * @param the weight to blow up one of the sets (or do nothing)
	 */
	public boolean checkOverlapLines(Point2D[] segPoints, Point2D[] pathPoints, int weight) throws LddaPathAnalyzerException {
		
		// weight the first set
		double segX1 = segPoints[0].getX() + weight;
		// The weight is added to both coordinates of both segment points. Only the segment set is
		// shifted.
		double segY1 = segPoints[0].getY() + weight;
		double segX2 = segPoints[1].getX() + weight;
		double segY2 = segPoints[1].getY() + weight;
		// second set is static
		double pathX1 = pathPoints[0].getX();
		double pathY1 = pathPoints[0].getY();
		double pathX2 = pathPoints[1].getX();
		double pathY2 = pathPoints[1].getY();
		
		// now we have the 4 points. note that a point does (2,3) is like
		/*
        y
		| origin: (0, 0)
		|
	 -------- x
		|
		|

        */
		// also note that the first point in the set is
		// the point with the smallest (x,y) and the second point
		// is the point with the largest (x,y)
		// now if there are any overlaps, we can find them out
		// if the values of ( y1 and y2 ) or ( x1 and x2 ) are the same
		if (segY1 == pathY1 && segY2 == pathY2) {
			// lines must be overlapped if one x value occurs inside
			// the other lines x values.
			if ((segX1 <= pathX1 && pathX1 <= segX2) || 
									(segX1 <= pathX2 && pathX2 <= segX2) ||
									(pathX1 <= segX1 && segX1 <= pathX2) ||
									(pathX1 <= segX2 && segX2 <= pathX2)) 
		{
				// This is reached only when both y values match pairwise and the x ranges share at
				// least one point. The ends are inclusive, so 0..10 and 10..20 count as
				// overlapping. The check relies on both point pairs being sorted.
				return true;
			}			
		} else if (segX1 == pathX1 && segX2 == pathX2) {
			// lines must be overlapped if one y value occurs inside
			// the other lines y values
			if ((segY1 <= pathY1 && pathY1 <= segY2) || 
								(segY1 <= pathY2 && pathY2 <= segY2) ||
								(pathY1 <= segY1 && segY1 <= pathY2) ||
								(pathY1 <= segY2 && segY2 <= pathY2)) {
				// This is the same inclusive range test on y, used when both x values match
				// pairwise.
				return true;
			}	
		}
		
		return false;
	}
	
	/*
	 * Checks a set of sets of points (the whole path)
	 * @param path - the path which this analyzer is part of
	 * @return int - description of the overall congestion in this set of points.
	 */
	private int checkSegmentPoints(LddaPathPoints path) throws LddaPathAnalyzerException {
		// first create a rectangle around our potential line to see if
		// there are any lines in it yet.
		Rectangle2D segRect = null;
		// check to see which way this line is heading. This can be determined by seeing
		// the final slope of the line.
		if (this.lineDirection.isHortizonal()) {
			// The rectangle is widened by the channel that matches the line's orientation.
			// Diagonal lines use DENSITY_AREA, which is 5.
			segRect = this.getLineRectangle(this.sortedPoints, this.options.getHortizonalChannel());
		} else if (this.lineDirection.isVertical()) {
			segRect = this.getLineRectangle(this.sortedPoints, this.options.getVerticalChannel());
		} else {
			segRect = this.getLineRectangle(this.sortedPoints, DENSITY_AREA);
		}
				
		// points to check
		Vector points;
		
		// if adjustment to segments points have been made, we use them
		if (adjustedPoints == null) {
			// Once analyzeSegmentAdjustments sets adjustedPoints, every later check uses it
			// instead of the path's own points.
			points = path.getPathPoints();
		} else {
			points = adjustedPoints;
		}
		
		// should be impossible to occur
		if (points.size() < 2) {
			// At least two points are needed to form one segment.
			throw new LddaPathAnalyzerException("Invalid number of points in segment.");
		}
		
		// load the point sorter
		LddaPointComparator ptComp = new LddaPointComparator(options);
			
		// now sort the points and see if lines overlap our segment
		int ptSize = points.size();
		for (int i = 1; i < ptSize; i++) {
			
			Point2D segP1 = (Point2D)points.elementAt(i-1);
			Point2D segP2 = (Point2D)points.elementAt(i);
			// getSortedLine sorts this array in place, so checkOverlapLines below gets the points
			// in comparator order.
			Point2D[] segPoints = { segP1, segP2 };

			// Create a sorted line with them
			Line2D segLine = getSortedLine(segPoints, ptComp);

			// check for parallel and crossing lines around our segment
			if (!checkOverlapLines(this.sortedPoints, segPoints)) {
				int congestion = checkCongestion(segRect, this.lineDirection, segLine);
				if (congestion == 2) {
					parallel.put(segLine, new LddaPathConflict(path, segLine, 2));
				} else if (congestion == 3) {
					crossing.put(segLine, new LddaPathConflict(path, segLine, 3));
				}
			}
					
						// check for overlaps
			if (checkOverlapLines(this.sortedPoints, segPoints)) {
				// A path is skipped as an overlap when an existing overlap conflict comes from a
				// path with the same start point. Conflicts are keyed by the sorted line, so a
				// repeated line replaces its earlier entry.
				boolean coExistPath = false;
				Enumeration listenersEnum = this.overlap.elements();
			   	while(listenersEnum.hasMoreElements()) {
			   		LddaPathConflict tmpPC = (LddaPathConflict)listenersEnum.nextElement();
			   		LddaPathPoints tmpPath = tmpPC.getPathPoints();
			   		if (tmpPath.getStartPoint().equals(path.getStartPoint())) {
			   			coExistPath = true;
			   			break;
			   			
			   		}
			   			
			   	}

			   	// these points co-exist so don't add it as a overlap conflict
			  	if (coExistPath == false) {
			  		overlap.put(segLine, new LddaPathConflict(path, segLine, 1));
			  	}

			}			
		}		
		
		// finally check for corners
		this.checkSegmentCorners();

		// The returned value is the status of all tables after this path is added, not just this
		// path's share. Summing these across paths counts earlier conflicts again.
		return getSegmentStatus();
	}		

	/*
	 * Determines all corner conflicts for our segment
	 */
	private void checkSegmentCorners() {
		
		// corners can only exist if we had a crossing
		if (this.crossing.isEmpty()) {
			// A corner needs a crossing, so without one neither parallels nor overlaps are
			// examined.
			return;
		}
		LddaPathConflict pathConflict;
		
		// turns parallels into corners
	   	if (this.parallel.isEmpty() == false) {
	   		Enumeration parallelKeys = this.parallel.elements();
		   	while(parallelKeys.hasMoreElements()) {
		   		pathConflict = (LddaPathConflict)parallelKeys.nextElement();
		   		buildCorners(pathConflict);	   		
		   	}
	   	}
	   		
	   	// turn overlaps into corners
	   	if (this.overlap.isEmpty() == false) {
	   		Enumeration overlapKeys = this.overlap.elements();
		   	while(overlapKeys.hasMoreElements()) {
		   		pathConflict = (LddaPathConflict)overlapKeys.nextElement();
		   		buildCorners(pathConflict);	
		   	}  		
	   	}	   		
	}
	
	/*
	 * builds a list of corners for the parallel or overlap
	 * @param parallelConflict
	 */
	private void buildCorners(LddaPathConflict parallelConflict) {
		
		// contains all the crossing conflicts
		Vector crossingVecs = new Vector();
		LddaPathConflict crossingConflict;
		Enumeration crossingKeys = this.crossing.elements();
		while(crossingKeys.hasMoreElements()) {
			crossingConflict = (LddaPathConflict)crossingKeys.nextElement();
			// Only crossings from the same path as the parallel or overlap can form a corner with
			// it.
			if ( crossingConflict.getPathPoints().equals(parallelConflict.getPathPoints())) { 
				crossingVecs.add(crossingConflict);
			}
		}
			   	
		if (crossingVecs.isEmpty()) {
			return;
		}
		
		LddaPathCornerConflict corner;
		Line2D parallelLine = parallelConflict.getLine();
		Point2D pp1 = parallelLine.getP1();
		Point2D pp2 = parallelLine.getP2();
		
		
		for (int i = 0, size = crossingVecs.size(); i < size; i++) {
			crossingConflict = (LddaPathConflict)crossingVecs.elementAt(i);
			Line2D crossingLine = crossingConflict.getLine();
			Point2D cp1 = crossingLine.getP1();
			Point2D cp2 = crossingLine.getP2();
			
			// The lines must share an endpoint to make a corner. equals on Point2D compares exact
			// coordinates.
			if (pp1.equals(cp1) || pp1.equals(cp2) || pp2.equals(cp1) || pp2.equals(cp2)) {
				try {
					// create the corner
					corner = new LddaPathCornerConflict(parallelConflict, crossingConflict, this.options);
					putCorner(parallelLine, corner);
					if (LddaDebug.isDebugging()) {
						LddaDebug.println(">>>>>>>>>>>\nMade a corner: " + corner + "\n>>>>>>>>>>>>");
					}					
				} catch (Throwable t) {
					t.printStackTrace();
				}
			}
		}
	}
	
	private void putCorner(Line2D key, LddaPathCornerConflict corner) {
		// Corners are grouped by path to find duplicates, but they are stored under the parallel
		// or overlap line key. A later corner on the same key replaces the earlier one.
		LddaPathPoints cornerPath = corner.getPathPoints();
		Vector cornerVecs = new Vector();
		LddaPathCornerConflict tmpPCC;
		LddaPathPoints tmpPath;
		// see if we have any corners on this path
   		Enumeration listenersEnum = this.corners.elements();
	   	while(listenersEnum.hasMoreElements()) {
	   		tmpPCC = (LddaPathCornerConflict)listenersEnum.nextElement();
	   		tmpPath = tmpPCC.getPathPoints();
	   		
	   		// maybe should also check the line points, but dont know for sure
	   		// yet.
	   		if (cornerPath.equals(tmpPath)) {
	   			cornerVecs.add(tmpPCC);	
	   		}			   			
	   	}	
	   	
	   	// add the corner root path parent
	   	if (cornerVecs.isEmpty()) {
	   		this.corners.put(key, corner);
	   	}
	   	
	   	// ..or add the different sub path
	   	boolean found = false;
	   	LddaPathCornerConflict con;
		// A corner whose first, middle and last points all match a stored corner for the same path
		// is not stored again.
		for (int pi = 0, cornerSize = cornerVecs.size(); pi < cornerSize; pi++) {
			con = (LddaPathCornerConflict)cornerVecs.elementAt(pi);
			// same corner points already stored
			if (con.getFirstPoint().equals(corner.getFirstPoint()) &&
					con.getMiddlePoint().equals(corner.getMiddlePoint()) &&
					con.getLastPoint().equals(corner.getLastPoint())) {
				found = true;
				break;
			}
		}	   	
	   	
	   	if (!found) {
	   		this.corners.put(key, corner);	   		
	   	}
	}

	/*
	 * Returns the current congestion state of this path segment
	 */	
	public int getSegmentStatus() {
		// 0 means no conflicts, 1 means only overlaps, and 2 means any parallel or crossing is
		// present.
		if (overlap.isEmpty() && parallel.isEmpty() && 
				crossing.isEmpty()) {
			return 0;
		} else if (parallel.isEmpty() && crossing.isEmpty()) {
			return 1;
		} else {
			return 2;
		}		
	}
	
	
	/*
	 * This method attempts to determine if this path point segment will be
	 * in conflict if all the paths in the panel are moved or not.
	 * @param paths the paths to check too
	 * @param ourPath our path to check with
	 * @return the summed congestion status of all checked paths
	 */
	public int analyzeSegment(Vector allPaths, LddaPathPoints ourPath) throws LddaPathAnalyzerException {
		this.lastAllPaths = allPaths;
		this.lastOurPath = ourPath;
		// The status is a sum over paths and branches, so it can exceed 2.
		return processPath(allPaths, ourPath);
	}
	

	/*
	 * Process a path within the specified path. 
	 * @return Returns the summed congestion status of the paths and their branches
	 */
	private int processPath(Vector allPaths, LddaPathPoints ourPath) throws LddaPathAnalyzerException {
		int status = 0;

		int pathSize = allPaths.size();
		for (int i = 0; i < pathSize; i++) {
			// get the path
			LddaPathPoints path = (LddaPathPoints)allPaths.elementAt(i);			

			// check for same path - if this is a branch, then we 
			// will never link with the parent anyways
			if (!path.equals(ourPath)) {
				LddaPathPoints tmp = ourPath, tmpPar;
		
				// we need to follow all the way up to the original 
				// root of the path so that it doesn't trip up and say there
				// is a congestion (when we wanted an overlap and then immeditely
				// connect to it).
				while (tmp.hasParent()) {
					tmpPar = tmp.getParent();
					tmp = tmpPar;
				}		
				
				Point2D ourTrueStartPt = tmp.getStartPoint();
				
				// paths sharing our root start point co-exist with us
				if (ourTrueStartPt.equals(path.getStartPoint())) {
					// Co-existing paths go only into this vector and are never checked for
					// congestion. resetAnalyzer does not clear this vector, so repeated analysis
					// can add the same path more than once.
					this.coExists.add((Object)path);
				} else {
					status += this.checkSegmentPoints(path);
					// process branches now if we have any
					if (path.hasBranches()) {
						// Branches are checked against the same ourPath, and their status is added
						// to this level's total.
						status += processPath(path.getBranches(), ourPath);
					}
				}
				
			}
		}
		return status;
	}

	/*
	 * During the routing process, certain items may have happend to the paths 
	 * during while our analyzer was idle and we now need to check on what happend
	 * to the paths that we are supposed to monitor.
	 */
	public int analyzeSegmentAdjustments(Vector newPoints) throws LddaPathAnalyzerException {
		this.adjustedPoints = newPoints;
		return analyzeSegment(this.lastAllPaths, this.lastOurPath);
	}
	
	/*
	 * Getter methods for this analyzer
	 */
	public Point2D getP1() {
		return p1;
	}
	
	public Point2D getP2() {
		return p2;
	}

	public void setNextLine(LddaPathPointAnalyzer next) {
		nextLine = next;
	}

	public LddaPathPointAnalyzer getNextLine() {
		return nextLine;
	}
	
	public void setPreviousLine(LddaPathPointAnalyzer prev) {
		previousLine = prev;	
	}

	public LddaPathPointAnalyzer getPreviousLine() {
		return this.previousLine;
	}
		
	public LddaPathPoints getPath() {
		return path;
	}

	public void setHortPosition(int p) {
		// Only HUP or HDOWN is accepted, so UNKNOWN cannot be set again once a position is chosen.
		if (p != HUP && p != HDOWN) {
			throw new IllegalArgumentException("Invalid hortizonal position");
		}
		this.hortPosition = p;
	}

	public int getHortPosition() {
		return this.hortPosition;
	}

	public void setVertPosition(int p) {
		// Only VLEFT or VRIGHT is accepted. UNKNOWN remains the value until this is called.
		if (p != VLEFT && p != VRIGHT) {
			throw new IllegalArgumentException("Invalid vertical position");
		}
		this.vertPosition = p;		
	}

	public int getVertPosition() {
		return this.vertPosition;
	}

	public boolean isDone() {
		return this.done;
	}
	
	public void setDone() {
		// There is no way to clear this flag.
		this.done = true;
	}
	
	public void setKnowledgeBase(LddaSegmentLayoutRules akb) {
		this.kb = akb;
	}
	
	public LddaSegmentLayoutRules getKnowledgeBase() {
		return this.kb;
	}
	
	public void incrementOrder(int num) {
		this.orderNumber++;
	}
	
	public void decrementOrder(int num) {
		this.orderNumber--;

		// never let the order drop below zero
		if (this.orderNumber <= 0) {
			this.orderNumber = 0;
		}
	}	
	
}
