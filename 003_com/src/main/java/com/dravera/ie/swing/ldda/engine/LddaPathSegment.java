package com.dravera.ie.swing.ldda.engine;

import com.dravera.ie.swing.ldda.ALddaWriter;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Vector;

/**
 * A node in a tree of path alternatives: each segment holds its parent and the list of
 * next-segment alternatives, plus debug-only result and reasoning records.
 */
abstract public class LddaPathSegment {
 /**
   * INVARIANT
   * startPoint   IS point on the path where the developer wants to start
   * endPoint     IS point on the path where the developer wants to stop
   * segmentId    IS name given to this path
   * results      IS the result of running this path
   */

    private LddaPathSegment parent = null;
    protected Vector nextSegmentAlternatives = new Vector();
    private LddaResultRecord results = null;
    private LddaReasoningRecord reasoning = null;
    private int linesCrossed = 0;
    protected String segmentId = "root";
    private boolean pathConflict = false;
    private boolean pathException = false;
    private LddaRecCondensed recCondensed;
    protected Point2D originalStartPoint = null;
    protected Point2D originalEndPoint = null;
    protected Point2D startPoint = null;
    protected Point2D endPoint = null;
    private Vector points = new Vector();

    protected String status;
    public static final String ROOT      = "Root";
    public static final String DONE      = "Done";
    public static final String BEST      = "Best";
    public static final String GOOD      = "Good";
    public static final String NOT_GOOD  = "Not good";


    /**
     * Constructor
     */
    protected LddaPathSegment() {
        // The records exist only when debugging is on at construction; otherwise they stay null
        // and addResult and addReasoning silently drop records.
        if (LddaDebug.isDebugging()) {
            results = new LddaResultRecord();
            reasoning = new LddaReasoningRecord();
        }
    }

    /**
     * Constructor
     * @param pathParent LddaPathSegment
     * @param recCon LddaRecCondensed
     * @param reason String
     */
    public LddaPathSegment(LddaPathSegment pathParent,
                           LddaRecCondensed recCon,
                           String reason) {
        recCondensed = recCon;
        parent = pathParent;
        if (LddaDebug.isDebugging()) {
            results = new LddaResultRecord();
            reasoning = new LddaReasoningRecord();
            // The reason is recorded only in debug mode, so with debugging off it is discarded.
            addReasoning(new LddaReasoningRecord(reason));
        }
    }

    /**
     * writeResults
     * @param writer ALddaWriter
     */
    public void writeResults(ALddaWriter writer) {
        if (results != null) {
            results.write(writer);
        }
        // Children are cast to LddaSegmentResult, so every alternative added must be of that type
        // or this throws ClassCastException.
        int count = nextSegmentAlternatives.size();
        for (int i = 0; i < count; i++) {
            LddaSegmentResult tmp = (LddaSegmentResult) nextSegmentAlternatives.elementAt(i);
            tmp.writeResults(writer);
        }
    }

    /**
     * writeReasoning
     * @param writer ALddaWriter
     */
    public void writeReasoning(ALddaWriter writer) {
        if (reasoning != null) {
            reasoning.write(writer);
        }
        int count = nextSegmentAlternatives.size();
        for (int i = 0; i < count; i++) {
            LddaSegmentResult tmp = (LddaSegmentResult) nextSegmentAlternatives.elementAt(i);
            tmp.writeReasoning(writer);
        }
    }

    /**
     * addSegmentAlternative
     * @param alternative LddaPathSegment
     */
    public void addSegmentAlternative(LddaPathSegment alternative) {
        nextSegmentAlternatives.add(alternative);
    }

    /**
     * getSegmentAlternatives
     * @return Vector
     */
    public Vector getSegmentAlternatives() {
        // Returns the live vector; changes made by callers alter this segment's alternatives.
        return nextSegmentAlternatives;
    }

    /**
     * setSegmentAlternatives
     * @param alt Vector
     */
    public void setSegmentAlternatives(Vector alt) {
        nextSegmentAlternatives = alt;
    }

    /**
     * getPoints
     * @return Vector
     */
    public Vector getPoints() {
        return points;
    }

    /**
     * getPoint
     * @return Point2D the first point
     */
    public Point2D getPoint() {
        // Throws if no point has been added yet.
        return (Point2D) points.elementAt(0);
    }


    /**
     * getResultRecord
     * @return LddaResultRecord
     */
    public LddaResultRecord getResultRecord() {
        return results;
    }

    /**
     * getReasoningRecord
     * @return LddaReasoningRecord
     */
    public LddaReasoningRecord getReasoningRecord() {
        return reasoning;
    }

    /**
     * addPoint
     * @param p Point2D
     */
    public void addPoint(Point2D p) {
        // Points are clamped into the rectangle before storage, so a stored point may differ from
        // the one passed in.
        points.add(testPoint(p));
    }
    
    /**
     * addPoint
     * @param x double
     * @param y double
     */
    public void addPoint(double x, double y) {
        Point2D pt = testPoint(new Point2D.Double(x, y));
        points.add(pt);
    }

    /**
     * addResult
     * @param r LddaResultRecord
     */
    public void addResult(LddaResultRecord r) {
        if (results != null) {
            results.addRecord(r);
        }
    }

    /**
     * addReasoning
     * @param r LddaReasoningRecord
     */
    public void addReasoning(LddaReasoningRecord r) {
        if (reasoning != null) {
            reasoning.addRecord(r);
        }
    }

    /**
     * Set path conflict. Call when the path doesn't resolve.
     */
    public void setPathConflict() { pathConflict = true; }

    /**
     * isPathConflict
     * @return boolean
     * true IF path doesn't resolve
     * false OTHERWISE
     */
    public boolean isPathConflict() { return pathConflict; }

    /**
     * Set path exception. Call if an exception happens from this path. Finding
     * an overlap is considered an exception.
     */
    public void setPathException() { pathException = true; }

    /**
     * Set path exception. Call when an exception happens along this path. Finding
     * an overlap is considered an exception.
     * @param cause String The string to use as a reason for why the path is an
     * exception.
     */
    public void setPathException(String cause) {
        if (LddaDebug.isDebugging())
            addResult(new LddaResultRecord(cause));
        pathException = true;
    }

    /**
     * isPathException
     * @return boolean
     * true IF path has an exception
     * false OTHERWISE
     */
    public boolean isPathException() { return pathException; }

    /**
     * addLinesCrossed
     * @param count int
     */
    public void addLinesCrossed(int count) { linesCrossed += count; }

    /**
     * getWeightedResult
     * @return int
     */
    public int getWeightedResult() {
        // Always zero here; linesCrossed is counted but never read by this method.
        return 0;
    }

    /**
     * setSegmentId
     * @param id String
     */
    public void setSegmentId(String id) {
         segmentId = id;
    }
    /**
     * getSegmentId
     * @return String
     */
    public String getSegmentId() {
        return segmentId;
    }

    /**
     * getParent
     * @return LddaPathSegment
     */
    public LddaPathSegment getParent() {
        return parent;
    }

    /**
     * testPoint: clamp the point into the segment's rectangle.
     * @param pt Point2D
     * @return Point2D
     */
    protected Point2D testPoint(Point2D pt) {
        // Needs a non-null recCondensed; segments built with the protected constructor have none
        // and throw here.
        Rectangle2D rect = getRectangle();

        // Test coordinates
        double x = pt.getX();
        double y = pt.getY();

        // rectangle limits (X min-max, Y min-max)
        double minX = rect.getMinX(), maxX = rect.getMaxX();
        double minY = rect.getMinY(), maxY = rect.getMaxY();

        // Compare and adjust coordinates if needed
        if (x < minX) {
            // Each axis is clamped on its own, e.g. (-5, 20) in a rectangle 0..10 by 0..10 becomes
            // (0, 10).
            x = minX;
        }
        if (x > maxX) {
            x = maxX;
        }
        if (y < minY) {
            y = minY;
        }
        if (y > maxY) {
            y = maxY;
        }

        // Return adjusted point
        return new Point2D.Double(x, y);

    }

    /**
     * Get the rectangle object bounded by the four corners.
     * @return Rectangle2D
     */
    public Rectangle2D getRectangle() {
        return recCondensed.getRectangle();
    }

    public LddaRecCondensed getRecCondensed(){
        return recCondensed;
    }
    /**
     * getStartPoint
     * @return Point2D
     */
    public Point2D getStartPoint() {
          return startPoint;
    }

    /**
     * setStartPoint
     * @param point Point2D
     */
    public void setStartPoint(Point2D point) {
        startPoint = testPoint(point);
        // Only the first clamped start point is kept as the original; later calls move startPoint
        // but never this.
        if (originalStartPoint == null)
            originalStartPoint = startPoint;
    }

    /**
     * getEndPoint
     * @return Point2D
     */
    public Point2D getEndPoint() {
        return endPoint;
    }

    /**
     * setEndPoint
     * @param point Point2D
     */
    public void setEndPoint(Point2D point) {
        endPoint = testPoint(point);
        // Same rule as the start point: the first clamped end point stays the original.
        if (originalEndPoint == null)
            originalEndPoint = endPoint;
    }

    /**
     * getOriginalStartPoint
     * @return Point2D
     */
    public Point2D getOriginalStartPoint() {
        return originalStartPoint;
    }

    /**
     * getOriginalEndPoint
     * @return Point2D
     */
    public Point2D getOriginalEndPoint() {
        return originalEndPoint;
    }


    /**
     * status has no default, so these checks throw NullPointerException until a subclass sets it.
     */
    public boolean isRoot() {return status.equals(ROOT);}
    public boolean isDone() {return status.equals(DONE);}
    public boolean isBest() {return status.equals(BEST);}
    public boolean isGood() {return status.equals(GOOD);}
    public boolean isNotGood() {return status.equals(NOT_GOOD);}

    /**
     * Returns true when this segment should be hidden under the filter. BEST shows Done and Best,
     * GOOD also shows Good, NOT_GOOD shows everything, and any other filter hides everything.
     */
    public boolean filtered(String filter){
        if (filter.equals(BEST)){
            if ( status.equals(DONE) || status.equals(BEST) )
                return false;
        }else if (filter.equals(GOOD) ){
            if (status.equals(DONE) || status.equals(BEST) || status.equals(GOOD))
                return false;

        }else if (filter.equals(NOT_GOOD)){
            return false;
        }
        return true;
    }

}
