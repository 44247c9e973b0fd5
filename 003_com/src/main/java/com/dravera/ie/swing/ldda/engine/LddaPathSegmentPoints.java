package com.dravera.ie.swing.ldda.engine;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Vector;

/* Holds all the points for a description of a layout
 */

public class LddaPathSegmentPoints {
 /*
  * INVARIANT
  * startPoint     IS point on the path where the developer wants to start
  * endPoint       IS point on the path where the developer wants to stop
  */

    private LddaPathSegment segment = null; // the segment of the path these points define.

    protected Point2D originalStartPoint = null;
    protected Point2D originalEndPoint = null;
    protected Point2D startPoint = null;
    protected Point2D endPoint = null;
    /**
     * usablePoints holds clones of originalPoints, so edits to usable points leave the originals
     * intact.
     */
    private Vector usablePoints = new Vector();
    private Vector originalPoints = new Vector();
    private Vector fixes = new Vector();
    private boolean processed = false;
    private Point2D continuationPoint = new Point2D.Double(0,0);

    private LddaPathSegmentPoints nextSegment;

    /**
     * Constructor
     * @param pathSegment LddaPathSegment
     */
    public LddaPathSegmentPoints(LddaPathSegment pathSegment) {
           // Keeps a reference to the segment; the rectangle and status queries below all go
           // through it and fail while it is null.
           segment = pathSegment; // segment knows its parent.
    }

   public LddaPathSegment getPathSegment(){
       return  segment;
   }

   public void setPathSegment(LddaPathSegment newSegment){
       segment = newSegment;
   }

   public Vector getFixes(){
       return fixes;
   }

   public void setFixes(Vector pointOffsets){
       fixes = pointOffsets;
   }

    public Vector getUsablePoints(){
        return usablePoints;
    }

    private void setUsablePoints(Vector newPoints){
        usablePoints = newPoints;

    }

    /***********************************************************************
     *reset points to original value.
     **********************************************************************/
    public void resetUsablePoints(){

        int ptSz = originalPoints.size(); //number of points

        Vector up = new Vector();

        for(int i = 0; i < ptSz; i++){
            Point2D pt = (Point2D) originalPoints.elementAt(i);
            // Clones each point so the reset copy shares no objects with originalPoints.
            up.add(pt.clone());
        }

        usablePoints = up;

    }


    /**
     * getOriginalPoints
     * @return Vector
     */
    public Vector getOriginalPoints() {
        return originalPoints;
    }

    /**
     * addPoint
     * @param p Point2D
     */
    public void addPoint(Point2D p) {
        Point2D pt = testPoint(p);
        // The same copy is stored as the original and a clone as the usable point, keeping the two
        // lists independent.
        originalPoints.add(pt);
        usablePoints.add(pt.clone());
    }

    /**
     * addPoint
     * @param x double
     * @param y double
     */
    public void addPoint(double x, double y) {
        addPoint(new Point2D.Double(x, y));
    }


    /**
     * testPoint: returns a copy of the point, without clamping.
     * @param pt Point2D
     * @return Point2D
     */
    protected Point2D testPoint(Point2D pt) {
        // Unlike LddaPathSegment.testPoint this does not clamp; it only copies, so callers cannot
        // change stored points through their own object.
        double x = pt.getX();
        double y = pt.getY();
        return new Point2D.Double(x, y);
    }

    /**
     * Get the rectangle object bounded by the four corners.
     * @return Rectangle2D
     */
    public Rectangle2D getRectangle() {
        return segment.getRecCondensed().getRectangle();
    }

    public LddaRecCondensed getRecCondensed(){
        return segment.getRecCondensed();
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
        // Only the first start point set is remembered as the original.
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
        if (originalEndPoint == null)
            originalEndPoint = endPoint;
    }

    /**
     * getOriginalStartPoint
     * @return Point2D
     */
    public Point2D getOriginalStartPoint() {
        // Without an explicit start point, the first added point is used; throws if no points
        // exist.
        if (originalStartPoint == null)
            originalStartPoint = (Point2D) originalPoints.firstElement();
        return originalStartPoint;
    }

    /**
     * getOriginalEndPoint
     * @return Point2D
     */
    public Point2D getOriginalEndPoint() {
        // Without an explicit end point, the last added point is used; throws if no points exist.
        if (originalEndPoint == null)
            originalEndPoint = (Point2D) originalPoints.lastElement();
        return originalEndPoint;
    }

    public void clearPoints(){
        // Only the point lists are cleared; start, end and their original values stay as they
        // were.
        originalPoints = new Vector();
        usablePoints = new Vector();
    }

    public boolean isDone() {return segment.isDone();}
    public boolean isBest() {return segment.isBest();}
    public boolean isGood() {return segment.isGood();}
    public boolean isNotGood() {return segment.isNotGood();}

    public boolean filtered(String filter){ return segment.filtered(filter);}

    public boolean isProcessed(){
        return processed;
    }
    public void setProcessed(boolean v){
        processed = v;
    }

    public Point2D getContinuationPoint() {return continuationPoint;}
    public void setContinuationPoint(Point2D point) {continuationPoint = point;}

    public LddaPathSegmentPoints getNextSegment() {
        return nextSegment;
    }

    public void setNextSegment(LddaPathSegmentPoints nextSegment) {
        this.nextSegment = nextSegment;
    }
}
