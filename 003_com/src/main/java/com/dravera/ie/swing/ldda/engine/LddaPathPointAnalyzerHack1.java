package com.dravera.ie.swing.ldda.engine;

import com.dravera.ie.swing.ldda.LddaOptions;

import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * This routine investigates the layout route that one of the layout segments
 * may take through a layout process by assessing the possibility of layout
 * conflicts between the subject layout segment and layout segments which have
 * already been layed out. The routine makes use of additional rules which are
 * applied to each layout segment according to their current status, and which
 * make determinations regarding the suitable direction and side that a layout
 * route may use.
 * <p>
 * An instance is constructed from the two end points of a line segment;
 * the conflicts are collected by analyzing <code>LddaPathPoints</code>
 * instances that have previously gone through the layout process.
 */
public class LddaPathPointAnalyzerHack1 {
   
   /**
    * Signifies that this segment is at the start point of its path.
    */
   protected boolean startPoint = false;

   /**
    * Signifies that this segment is at the end point of its path.
    */
   protected boolean endPoint = false;
   
   /**
    * The layout path this segment belongs to.
    */
   private LddaPathPoints path;
   
   /**
    * The options for this layout algorithm.
    */
   private LddaOptions options;
   
   /**
    * The rectangle density of the area (x and y are the same) that designer
    * wants to avoid. Line segments within this area are in conflict.
    */
   private static double DENSITY_AREA = 5;
      
   /**
    * The original line drawn to setup this object.
    */
   private Line2D originalLine = null;

   /**
    * The 2D rectangle area revolving around the line segment.
    */
   private Rectangle2D rectangle = null;
   
   /**
    * The first point on a line segment. This point can refer to either
    * the vertical or horizontal boundaries. Resource allocation rules must
    * determine if this point is a boundary condition.
    */
   private Point2D p1 = null;

   /**
    * The second point on a line segment. This point can refer to either
    * the vertical or horizontal boundaries. Resource allocation rules must
    * determine if this point is a boundary condition.
    */
   private Point2D p2 = null;

   /**
    * A sorted point set created from segment endpoints of this object.
    */
   private Point2D[] sortedPoints = new Point2D[]{new Point2D.Double()};

   /**
    * The points of this POINT segment that may be adjusted during the
    * resource allocation process.
    */
   private Vector adjustedPoints = null;

   /**
    * The paths and the analyzed path last passed to <code>analyzeSegment</code>.
    */
   private Vector lastAllPaths = null;
   private LddaPathPoints lastOurPath = null;
   
   /**
    * A list of paths that share the true start point of the analyzed path.
    * These are co-existing segments.
    */
   private Vector coExists = new Vector();

   /**
    * The possible layout conflict if the route of this segment were to use
    * a boundary which is already used by other line segments. This is an
    * overlap conflict.
    */
   private Hashtable overlap = new Hashtable();

   /**
    * The possible rounting of a segment through a boundary that would
    * cause a crossing an layout conflict with other line segments.
    * This is a crossing conflict.
    */
   private Hashtable crossing = new Hashtable();

   /**
    * The possible layout conflict if the route of this segment were to use
    * a boundary which is already used by other line segments. This is a
    * parallel conflict.
    */
   private Hashtable parallel = new Hashtable();

   /**
    * The corners that exist. These are two line segments that meet at a
    * corner.
    */
   private Hashtable corners = new Hashtable();
   
   /**
    * The direction of the sorted line segment, set up by the constructor.
    */
   private LddaDirection lineDirection = null;
   
   /**
    * A value (-1) to determine if a line is unknown.
    */
   public static int UNKNOWN = -1;
   
   /**
    * The up position of a horizonal line. It only indicates a relative
    * position from the other object.
    */
   public static int HUP = 1;
   
   /**
    * The down position of a horizonal line. It only indicates a relative
    * position from the other object.
    */
   public static int HDOWN = 2;
   
   /**
    * The left position of a vertical line. It only indicates a relative
    * position from the other object.
    */
   public static int VLEFT = 4;
   
   /**
    * The right position of a vertical line. It only indicates a relative
    * position from the other object.
    */
   public static int VRIGHT = 8;
   
   /**
    * The relative position assigned as viewed from the other object.
    * This value is only modified during the resource allocation process.
    * The default position is <code>UNKNOWN</code>.
    */
   private int vertPosition = UNKNOWN;
   
   /**
    * The relative position assigned as viewed from the other object.
    * This value is only modified during the resource allocation process.
    * The default position is <code>UNKNOWN</code>.
    */
   private int hortPosition = UNKNOWN;
   
   /**
    * The previous or the next object in a linked fashion of a LUDA
    * segment. If an object has no branches, it is considered to be part
    * of this link.
    */
   private LddaPathPointAnalyzer nextLine = null;

   /**
    * The previous or the next object in a linked fashion of a LUDA
    * segment. If an object has no branches, it is considered to be part
    * of this link.
    */
   private LddaPathPointAnalyzer previousLine = null;
   
   /**
    * The order of a segment during resource allocations. Segments with low
    * values appear first during a left to right analysis.
    */
   private int orderNumber = 0;
   
   /**
    * Signifies that the segment has made it through the allocation phase
    * and is considered complete.
    */
   private boolean done = false;
   
   /**
    * The object that determines the LDDA knowledge base.
    */
   private LddaSegmentLayoutRules knowledgeBase;
   
   /**
    * Constructs a new analyzer for the line segment from <code>pOne</code>
    * to <code>pTwo</code>. User preferences are handed over via
    * <code>LddaOptions</code>. The end points are sorted and the direction
    * of the sorted line is determined.
    */
   public LddaPathPointAnalyzerHack1(Point2D pOne, Point2D pTwo, LddaOptions opt) {
      p1 = pOne;
      p2 = pTwo;
      originalLine = new Line2D.Double(p1,p2);
      options = opt;
      LddaPointComparator ptComp = new LddaPointComparator(options);
      sortedPoints = new Point2D[]{pOne,pTwo};
      // Sorting with the options-driven comparator fixes which end is sortedPoints[0]; the
      // direction and the density rectangle both read the ends in this order, while p1 and p2 keep
      // the order the caller passed.
      Arrays.sort(sortedPoints, ptComp);

      // The direction is built from the sorted ends, so it can differ from a direction built from
      // pOne and pTwo as given.
      lineDirection = new LddaDirection(sortedPoints[0].getX(),
                                        sortedPoints[0].getY(),
                                        sortedPoints[1].getX(),
                                        sortedPoints[1].getY());
   }

   /**
    * Returns <code>true</code> if this object is at the start point
    * which means <code>endPoint</code> is at the end point. Line is
    * either horizontal or vertical in direction.
    */
   public boolean hasStartPoint() {
      return startPoint;
   }

   /**
    * Returns <code>true</code> if this object is at the end point
    * which means <code>startPoint</code> is at the start point. Line is
    * either horizontal or vertical in direction.
    */
   public boolean hasEndPoint() {
      return endPoint;
   }

   /**
    * Returns the order number of this object. The order number is which
    * position this <code>LddaPathPointAnalyzer</code> is in as viewed
    * from left to right (or top to bottom if vertical). A value of zero
    * signifies that it needs to be evaluated first. A value less than zero
    * signifies it has been placed using its knowledge base rules.
    */
   public int getOrderNumber() {
      return orderNumber;
   }

   /**
    * Sets the order number of this object. The order number is which
    * position this <code>LddaPathPointAnalyzer</code> is in as viewed
    * from left to right (or top to bottom if vertical). A value of zero
    * signifies that it needs to be evaluated first. A value less than zero
    * signifies it has been placed using its knowledge base rules.
    */
   public void setOrderNumber(int number) {
      orderNumber = number;
   }

   /**
    * Increments the value of this object's order number. The value of
    * the order number is which position this <code>LddaPathPointAnalyzer</code>
    * is in as viewed from left to right (or top to bottom if vertical).
    * A value of zero signifies that it needs to be evaluated first. A value
    * less than zero signifies it has been placed using its knowledge base
    * rules.
    */
   public void incOrderNumber() {
      orderNumber++;
   }

   /**
    * Decrements the value of this object's order number. The value of
    * the order number is which position this <code>LddaPathPointAnalyzer</code>
    * is in as viewed from left to right (or top to bottom if vertical).
    * A value of zero signifies that it needs to be evaluated first. A value
    * less than zero signifies it has been placed using its knowledge base
    * rules.
    */
   public void decOrderNumber() {
      orderNumber--;
   }

   /**
    * Returns a true value if this line segment intersects one or more
    * <code>LddaPathPoints</code> and has overlap congestion.
    * The defining distance between two congested lines is dependent on user
    * preferences listed in <code>LddaOptions</code>.
    * @return   <code>true</code> if it intersects a line; <code>false</code>
    *                if it is a free path.
    */
   public boolean hasOverlapCongestion() {
      return (!overlap.isEmpty());
   }

   /**
    * Returns a true value if this line segment intersects one or more
    * <code>LddaPathPoints</code> and has parallel congestion.
    * The defining distance between two congested lines is dependent on user
    * preferences listed in <code>LddaOptions</code>.
    * @return   <code>true</code> if it intersects a line; <code>false</code>
    *                if it is a free path.
    */
   public boolean hasParallelCongestion() {
      return (!parallel.isEmpty());
   }

   /**
    * Returns a true value if this line segment intersects one or more
    * <code>LddaPathPoints</code> and has crossing congestion.
    * The defining distance between two congested lines is dependent on user
    * preferences listed in <code>LddaOptions</code>.
    * @return   <code>true</code> if it intersects a line; <code>false</code>
    *                if it is a free path.
    */
   public boolean hasCrossingCongestion() {
      return (!crossing.isEmpty());
   }

   /**
    * Returns a true value if this line segment does have a corner anywhere
    * to anoter <code>LddaPathPoint</code>. Use <code>getCorners</code>
    * to retrieve all the corners.
    * @return   <code>true</code> if this segment is involved in a corner;
    *                <code>false</code> if no corner exists.
    */
   public boolean hasCorners() {
      return (!corners.isEmpty());
   }

   /**
    * Returns a true value if this line segment does have a co-existing
    * segment to anoter <code>LddaPathPoint</code>. A co-existing segment
    * means that its start point shares the same start point of the path
    * under analysis.
    * @return   <code>true</code> if this segment is coexists with other
    *                segments; <code>false</code> if no co-existings other
    *                segments exist.
    */
   public boolean hasCoExists() {
      return (!coExists.isEmpty());
   }

   /**
    * Returns a <code>Hashtable of LddaPathConflict</code> objects if this
    * segment uses an existing boundary which is already used by other paths
    * and overlaps a previous line drawn. Conflict path instances contain a 
    * <code>Line2D</code> that defines area in question and another instance
    * (<code>LddaPathPoints</code>) of <code>LddaPathPoints</code> which is
    * the cause of the overlap.
    */
   public Hashtable getOverlaps() {
      return overlap;
   }

   /**
    * Returns a <code>Hashtable of LddaPathConflict</code> objects if this
    * segment uses an existing boundary which is already
    * used by other paths and runs parallel to a previous line drawn.
    * Conflict path instances contain a <code>Line2D</code> that defines
    * area in question and another instance <code>LddaPathPoints</code>
    * which is the cause of the parallel conflict.
    */
   public  Hashtable getParallels() {
      return parallel;
   }

   /**
    * Returns a <code>Hashtable of LddaPathConflict</code> objects if this
    * segment uses an existing boundary which is already used by other paths
    * and crosses a previous line drawn. Conflict path instances contain a 
    * <code>Line2D</code> that defines area in question and another instance
    * <code>LddaPathPoints</code> which is the cause of the crossing
    * conflict.
    */
   public Hashtable getCrossings() {
      return crossing;
   }

   /**
    * Returns a <code>Hashtable of LddaPathCornerConflict</code> objects
    * if this segment uses an existing boundary which is already used by other
    * paths and either overlaps, touches or crosses a previous line drawn.
    * Conflict path instances contain a  <code>Line2D</code> that defines
    * area in question and another instance <code>LddaPathPoints</code>
    * which is the cause of the crossing conflict.
    * <p><b>Important:</b><br>The list of corners only applies if the
    * analyzer segment has crossing congestion. Otherwise, no corner is
    * possible if no conflict exists with other segments.
    */
   public Hashtable getCorners() {
      return corners;
   }

   /**
    * Returns a <code>Vector of LddaPathPoints</code> objects that share
    * the true start point of the analyzed path. These are co-existing
    * segments. This list is updated whenever a segment analysis is
    * performed and NOT during the construction of this object.
    */
   public Vector getCoExists() {
      return coExists;
   }
   
    /**
    * Resets the overlap, parallel, crossing and corner information for
    * this object so that the results become zero.
    */
   public void resetAnalyzer() {
      overlap = new Hashtable();
      crossing = new Hashtable();
      parallel = new Hashtable();
      corners = new Hashtable();      
   }
      
   /**
    * Returns the unary <code>Line2D</code> path line that makes up this
    * path without rectangle density.
    * @see
    *   #getLineRectangle
    */
   public Line2D getOriginalLine() {
      return originalLine;
   }

   /**
    * Returns the direction of the sorted line segment of this object.
    * @see
    *   LddaDirection
    */
   public LddaDirection getLineDirection() {
      return lineDirection;
   }

   /**
    * Sorts <code>points</code> with the given comparator and returns a
    * <code>Line2D</code> from the first to the second sorted point.
    */
   private Line2D getSortedLine(Point2D[] points, LddaPointComparator pc) {
      Arrays.sort(points, pc);
      Point2D p1 = points[0];
      Point2D p2 = points[1];
      return new Line2D.Double(p1, p2);
   }

   /**
    * Returns the <code>Rectangle2D</code> around the line segment
    * (<code>p1</code>,<code>p2</code>) widened by <code>density</code>
    * on each side.
    * @param points
    *   an array of two points used to construct a line of this object.
    */
   public Rectangle2D getLineRectangle(Point2D[] points, double density) {
      //?  Retrieve the line's minimum x and y for the top-lefthand (UL) corner
      //?  followed by the maximum x and y for the bottom-right hand (BR) corner.
      Point2D p1 = points[0];
      Point2D p2 = points[1];

      // The rectangle is only correct when points[0] holds the smaller x and y; unsorted input
      // gives a negative width or height. Example: (10,20) to (30,20) with density 5 gives x 5, y
      // 15, width 30, height 10.
      double minX = p1.getX() - density;
      double maxX = p2.getX() + density;
      double minY = p1.getY() - density;
      double maxY = p2.getY() + density;
      // Width and height each include the density twice, once on each side of the line.
      double width = maxX - minX;
      double height = maxY - minY;

      //?  Return the desired Rectangle2D bounds.
      return new Rectangle2D.Double(minX,minY,width,height);
   }

   /**
    * Returns an integer value that defines the congestion of another
    * path line with this segment's density rectangle. The value returned
    * is package descipriptive.
    * <ul>
    * <li><code>OK       = 0</code> Free path within desired density
    *                         specification.</li>
    * <li><code>CPAR     = 2</code> Parallel path congestion.</li>
    * <li><code>CCRS     = 3</code> Crossing path congestion.</li>
    * </ul>
    * @see
    *  #getLineRectangle
    */
   public int checkCongestion(Rectangle2D segRect,
                              LddaDirection segPosition,
                              Line2D pathLine)
      throws LddaPathAnalyzerException {

      // Only lines touching the widened rectangle count; a line that misses it is reported as free
      // (0) whatever its direction.
      if (segRect.intersectsLine(pathLine)) {
         LddaDirection pathPosition = new LddaDirection(pathLine.getP1().getX(),
                                                   pathLine.getP1().getY(),
                                                   pathLine.getP2().getX(),
                                                   pathLine.getP2().getY());

         // The && clauses bind before ||, so this reads as both horizontal or both vertical.
         if (pathPosition.isHortizonal() && segPosition.isHortizonal() ||
             pathPosition.isVertical()   && segPosition.isVertical()) {
            //? The desired density is crossed; route at a parallel path.
            return 2;
         } else if (pathPosition.isHortizonal() && segPosition.isVertical() ||
                    pathPosition.isVertical()   && segPosition.isHortizonal()) {
            //? The desired density is crossed; route at a perpendicular path.
            return 3;
         }
      }
      // Also reached when the path line touches the rectangle but is neither horizontal nor
      // vertical, so such a line counts as free.
      return 0;
   }
   
  /**
    * Returns <code>true</code> if two line segments overlap or touch,
    * checked with an offset of 0, 1 and -1 applied to
    * <code>segPoints</code>.
    * @param segPoints
    *   the line segment used as a rule reference for this object's
    *   allowable congestion area boundaries.
    *
    * @param pathPoints
    *   the line segment compared against <code>segPoints</code>.
    */
   public boolean checkOverlapLines(Point2D[] segPoints, Point2D[] pathPoints)
      throws LddaPathAnalyzerException {
   
      // Short-circuit order: offset 0 is tried first, and the shifted tests run only when the
      // exact comparison finds no contact.
      if (checkOverlapLines(segPoints, pathPoints, 0) ||
          checkOverlapLines(segPoints, pathPoints, 1) ||
          checkOverlapLines(segPoints, pathPoints,-1)) {
         return true;
      }
      return false;
   }
   
  /**
    * Returns <code>true</code> if two line segments share the same x or y
    * positions and overlap or touch.
    * @param segPoints
    *   the line segment used as a rule reference for this object's
    *   allowable congestion area boundaries.
    *
    * @param pathPoints
    *   the line segment compared against <code>segPoints</code>.
    * @param offset
    *   added to the x and y positions of <code>segPoints</code> before
    *   the comparison.
    */
   public boolean checkOverlapLines(Point2D[] segPoints,
                                    Point2D[] pathPoints,
                                    int offset)
      throws LddaPathAnalyzerException {
   
      // The same offset moves both x and y, so the segment shifts diagonally; a shift of 1 catches
      // lines one unit beside this segment on either axis.
      double segX1 = segPoints[0].getX() + offset;
      double segY1 = segPoints[0].getY() + offset;
      double segX2 = segPoints[1].getX() + offset;
      double segY2 = segPoints[1].getY() + offset;
      double pathX1 = pathPoints[0].getX();
      double pathY1 = pathPoints[0].getY();
      double pathX2 = pathPoints[1].getX();
      double pathY2 = pathPoints[1].getY();

      //? Ensures that the x or y positions are conflicting when the offset
      //? segments are overlapping.
      if (segY1 == pathY1 && segY2 == pathY2) {
         //? The lines have the same y position which means the lines are
         //? horizontal or parallel. Check the x positions for any contact.
         if ((segX1 <= pathX1 && pathX1 <= segX2) ||
             (segX1 <= pathX2 && pathX2 <= segX2) ||
             (pathX1 <= segX1 && segX1 <= pathX2) ||
             (pathX1 <= segX2 && segX2 <= pathX2)){
            //! Touching or overlap.
            return true;
         }
      } else if (segX1 == pathX1 && segX2 == pathX2) {
         //? The lines have the same x position which means the lines are
         //? vertical or parallel. Check the y positions for any contact.
         if ((segY1 <= pathY1 && pathY1 <= segY2) ||
             (segY1 <= pathY2 && pathY2 <= segY2) ||
             (pathY1 <= segY1 && segY1 <= pathY2) ||
             (pathY1 <= segY2 && segY2 <= pathY2)) {
            //! Touching or overlap.
            return true;
         }
      }
      return false;
   }
   
   /**
    * Returns this object's path congestion status with another
    * <code>LddaPathPoints</code>. A line has conflict if this line shares
    * the same area of readdress (density) as another line segment.
    * Conflict objects are refeshed in this routine.
    */
   private int checkSegmentPoints(LddaPathPoints path)
      throws LddaPathAnalyzerException {

      Rectangle2D segRect = null;

      // The rectangle density depends on direction: the horizontal or vertical channel from the
      // options, and DENSITY_AREA for any other line.
      if (lineDirection.isHortizonal()) {
         segRect = getLineRectangle(sortedPoints, options.getHortizonalChannel());
      } else if (lineDirection.isVertical()) {
         segRect = getLineRectangle(sortedPoints, options.getVerticalChannel());
      } else {
         segRect = getLineRectangle(sortedPoints, DENSITY_AREA);
      }

      Vector points;
      // Once analyzeSegmentAdjustments has stored points, they replace the path's own points for
      // every later check.
      if (adjustedPoints == null) {
         //? No adjustment has been made; use the path's coordinates.
         points = path.getPathPoints();

      } else {
         //? The segments points have been adjusted for overlapping conflicts
         //? and must be reanalyzed for possible overlap.
         points = adjustedPoints;
      }
      
      // At least two points are needed to form one sub-segment; fewer raises the exception before
      // any conflict is stored.
      if (points.size() < 2) {
         throw new LddaPathAnalyzerException("Invalid number of points in segment.");
      }
      
      //? Collect conflict data that may contain conflict.
      LddaPointComparator ptComp = new LddaPointComparator(options);
      int ptSize = points.size();

      // Each pair of neighbouring points forms one sub-segment; n points give n-1 sub-segments.
      for (int i = 1; i < ptSize; i++) {
         //? Construct each set of points and determine if parallel or crossing.
         //? The parallel may have a simple corner as well.
         Point2D segP1 = (Point2D)points.elementAt(i-1);
         Point2D segP2 = (Point2D)points.elementAt(i);
         Point2D[] segPoints = new Point2D[]{segP1,segP2};
         // getSortedLine sorts segPoints in place, so segPoints below holds the sorted ends,
         // matching the order of sortedPoints for the overlap test.
         Line2D segLine = getSortedLine(segPoints, ptComp);
         
         // An overlap or touch takes priority: such a sub-segment is never also tested for
         // parallel or crossing congestion.
         if (checkOverlapLines(sortedPoints, segPoints)) {
            //? This case investigates segments which overlap or touch
            //? the segment under analysis. This is a conflict!

            boolean coExistPath = false;
            // Only one overlap is recorded per start point: once any stored overlap belongs to a
            // path with the same start point, further overlaps from such paths are dropped.
            Enumeration listenersEnum = overlap.elements();                                    
            while(listenersEnum.hasMoreElements()) {
               LddaPathConflict tmpPC = (LddaPathConflict)listenersEnum.nextElement();
               LddaPathPoints tmpPath = tmpPC.getPathPoints();
               if (tmpPath.getStartPoint().equals(path.getStartPoint())) {
                  //? An overlap of a path with the same start point is
                  //? already recorded.
                  coExistPath = true;
                  break;
               }
            }
            if (!coExistPath) {
               // The sorted line is the key, so a second conflict on an equal line replaces the
               // first entry.
               overlap.put(segLine, new LddaPathConflict(path,segLine, 1));
            }
         } else { 
            // Status 2 is parallel and 3 is crossing, as returned by checkCongestion; 0 records
            // nothing.
            int status = checkCongestion(segRect, lineDirection, segLine);
            if (status == 2) {
               //? The desired density is crossed; route a parallel path.
               boolean coExistPath = false;
               Enumeration listenersEnum = parallel.elements();                                    
               while(listenersEnum.hasMoreElements()) {
                  LddaPathConflict tmpPC = (LddaPathConflict)listenersEnum.nextElement();
                  LddaPathPoints tmpPath = tmpPC.getPathPoints();
                  if (tmpPath.getStartPoint().equals(path.getStartPoint())) {
                     //? A parallel of a path with the same start point is
                     //? already recorded.
                     coExistPath = true;
                     break;
                  }
               }
               if (!coExistPath) {
                  parallel.put(segLine, new LddaPathConflict(path,segLine, 2));
               }
            } else if (status == 3) {
               //? The desired density is crossed; route a perpendicular path.
               boolean coExistPath = false;
               Enumeration listenersEnum = crossing.elements();
               while(listenersEnum.hasMoreElements()) {
                  LddaPathConflict tmpPC = (LddaPathConflict)listenersEnum.nextElement();
                  LddaPathPoints tmpPath = tmpPC.getPathPoints();
                  if (tmpPath.getStartPoint().equals(path.getStartPoint())) {
                     //? A crossing of a path with the same start point is
                     //? already recorded.
                     coExistPath = true;
                     break;
                  }
               }
               if (!coExistPath) {
                  crossing.put(segLine, new LddaPathConflict(path,segLine, 3));
               }
            }         
         }
      }
      // Corners are built from the tables after all sub-segments of this path are added, so they
      // reflect every conflict collected so far, including earlier paths.
      checkSegmentCorners();
      return getSegmentStatus();
   }
   
   /**
    * Routine to identify and build the corners that occur at the intersecting
    * points of parallel or overlap conflicts with crossing conflicts.
    */
   private void checkSegmentCorners() {      
      // A corner needs a crossing conflict, so nothing is built while the crossing table is empty.
      if (crossing.isEmpty()) {
         //? No crossing conflicts; corners are not possible.
         return;
      }
      
      if (!parallel.isEmpty()) {
         Enumeration parallelKeys = parallel.elements();
         while(parallelKeys.hasMoreElements()) {
            LddaPathConflict pathConflict = (LddaPathConflict)parallelKeys.nextElement();
            buildCorners(pathConflict);
         }
      }

      if (!overlap.isEmpty()) {
         Enumeration overlapKeys = overlap.elements();
         while(overlapKeys.hasMoreElements()) {
            LddaPathConflict pathConflict = (LddaPathConflict)overlapKeys.nextElement();
            buildCorners(pathConflict);
         }
      }     
   }

   /**
    * Builds corners between the given conflict and the crossing conflicts.
    * A corner is formed by a crossing conflict of the same path whose line
    * shares an end point with the line of the given conflict.
    */
   private void buildCorners(LddaPathConflict parallelConflict) {
      Vector crossingVecs = new Vector();
      Enumeration crossingKeys = crossing.elements();
      while (crossingKeys.hasMoreElements()) {
         LddaPathConflict crossingConflict = (LddaPathConflict)crossingKeys.nextElement();
         // Only crossings caused by the same path as the given conflict can form a corner with it.
         if (crossingConflict.getPathPoints().equals(parallelConflict.getPathPoints())) {
            crossingVecs.add(crossingConflict);            
         }
      }
      
      if (crossingVecs.isEmpty()) {
         //? No relating conflicts. The path's parallel line is only congested.
         return;
      }
      
      Line2D parallelLine = parallelConflict.getLine();  
      Point2D pp1 = parallelLine.getP1();
      Point2D pp2 = parallelLine.getP2();
      int crossingSize = crossingVecs.size();
      for (int i = 0; i < crossingSize; i++) {
         LddaPathConflict crossingConflict = (LddaPathConflict)crossingVecs.elementAt(i);
         Line2D crossingLine = crossingConflict.getLine();
         Point2D cp1 = crossingLine.getP1();
         Point2D cp2 = crossingLine.getP2();         
         // A corner needs a shared end point; the lines were stored sorted, so every pairing of
         // ends is compared.
         if (pp1.equals(cp1) || pp1.equals(cp2) ||
             pp2.equals(cp1) || pp2.equals(cp2)) {
            //? A corner is made.
            try {
               // A failure building one corner is printed and skipped, so the remaining crossings
               // are still tried.
               LddaPathCornerConflict corner = new LddaPathCornerConflict(parallelConflict, crossingConflict, options);
               putCorner(parallelLine, corner); 
               if (LddaDebug.isDebugging()) {
                  LddaDebug.println(">>>>>>>>>>>\nMade a corner: " +
                                       corner +
                                       "\n>>>>>>>>>>>>");
               }
            } catch (Throwable t) {
               t.printStackTrace();
            }
         }
      }      
   }

   /**
    * Places the corner on the list of corners at the key of the parallel
    * line, unless a corner of the same path with the same first, middle
    * and last points is already listed.
    *
    * @see
    *  LddaPathCornerConflict
    */
   private void putCorner(Line2D key, LddaPathCornerConflict corner) {
      LddaPathPoints cornerPath = corner.getPathPoints();  
      Vector cornerVecs = new Vector();
      Enumeration listenersEnum = corners.elements();                                    
      while(listenersEnum.hasMoreElements()) {
         LddaPathCornerConflict tmpPCC = (LddaPathCornerConflict)listenersEnum.nextElement();
         LddaPathPoints tmpPath = tmpPCC.getPathPoints();
         if (cornerPath.equals(tmpPath)) {
            cornerVecs.add(tmpPCC);
         }
      }
      // With no corner yet stored for this path, the corner is added here; the loop below then
      // finds nothing and adds it again under the same key.
      if (cornerVecs.isEmpty()) {
         corners.put(key, corner);
      }
            
      //? The test loops through the array and compares all points in order
      //? to determine if the same corner path exists.
      boolean found = false;
      int cornerSize = cornerVecs.size();
      for (int pi = 0; pi < cornerSize; pi++) {
         LddaPathCornerConflict existing = (LddaPathCornerConflict)cornerVecs.elementAt(pi);                   
         // A corner counts as a duplicate only when first, middle and last points all match in the
         // same order.
         if (existing.getFirstPoint().equals(corner.getFirstPoint()) &&
             existing.getMiddlePoint().equals(corner.getMiddlePoint()) &&
             existing.getLastPoint().equals(corner.getLastPoint())) {
            found = true;
            break;
         }
      }
      
      if (!found) {
         // Keyed by the parallel line, so a new corner on the same line replaces the stored one.
         corners.put(key, corner);
      }                  
   }
   
   /**
    * Returns the possible overlap of this segment by other segments
    * or if this line segment does not overlap or intersect another
    * <code>LddaPathPoints</code>, and it is a free path.
    */
   public int getSegmentStatus() {
      // 0 means no conflict, 1 only overlaps or touches, and 2 any parallel or crossing conflict,
      // with or without overlaps.
      if (overlap.isEmpty() && parallel.isEmpty() && crossing.isEmpty()) {
         //? This is free with no conflicts.
         return 0;
      } else if (parallel.isEmpty() && crossing.isEmpty()) {
         //? Not crossing or paralleling, but this line segment has
         //? overlap or touching conflicts.
         return 1;
      } else {
         //? This line has crossing and paralleling, area conflicts.
         return 2;
      }
   }

   /**
    * Returns the summed conflict status of this segment against the
    * given paths. Pass in all known the segments of the completed layout
    * process to determine if conflicts will occur with this layout
    * segment. Also passed in must be the layout segment that is built by
    * this instance.
    * @param allPaths
    *   all of the paths that have been layed out and to which conflicts
    *   may occur. <code>ourPath</code> is ignored during the analysis.
    * @param ourPath
    *   this path which has been layed out and needs to be analyzed for possible
    *   conflict with other layed out paths or branches.
    */
   public int analyzeSegment(Vector allPaths,
                             LddaPathPoints ourPath)
      throws LddaPathAnalyzerException {

      lastAllPaths = allPaths;
      lastOurPath = ourPath;
      //? Iterate all known paths to look for congestion, conflict and corners
      //? that occur from a serial search.
      int status = processPath(allPaths, ourPath);

      // The status is a sum over every path checked, so it can exceed 2 and only zero means no
      // conflict at all.
      return status;
   }

   /**
    * Returns the analysis of several <code>LddaPathPoints</code>
    * against <code>ourPath</code>. The vector of paths are iterated against
    * <code>ourPath</code> for congestion conflicts, recursing into their
    * branches. Paths that share the true start point of
    * <code>ourPath</code> are collected as co-existing paths instead.
    * @param allPaths
    *   the paths to compare against <code>ourPath</code>.
    * @param ourPath
    *   the path under analysis; its root start point is used to find
    *   co-existing paths.
    * @return
    *   the sum of the conflict statuses of all processed paths, or zero (0)
    *   if there is no conflict.
    * @throws LddaPathAnalyzerException
    *   thrown if a path has an invalid number of points.
    * @see
    *  #checkSegmentPoints
    */
   private int processPath(Vector allPaths,
                           LddaPathPoints ourPath)
      throws LddaPathAnalyzerException {
      // Conflict tables are not cleared here; they keep adding to earlier results until
      // resetAnalyzer is called.
      int status = 0;

      //? Check from the beginning of the list to the end for a conflict.
      int pathSize = allPaths.size();
      for (int i = 0; i < pathSize; i++) {
         LddaPathPoints path = (LddaPathPoints)allPaths.elementAt(i);
         // Our own path is skipped, but its branches or parent are still checked unless they share
         // its root start point.
         if (!path.equals(ourPath)) {
            LddaPathPoints ptmp = ourPath;
            // Walks up to the root path so that co-existence is judged by the start point of the
            // whole tree, not of a branch.
            while (ptmp.hasParent()) {
               ptmp = ptmp.getParent();
            }
            Point2D ourTrueStartPt = ptmp.getStartPoint();

            // Paths starting where our root starts are listed as co-existing and neither checked
            // nor searched for branches.
            if (ourTrueStartPt.equals(path.getStartPoint())) {
               //? Prepare the list of paths that have co-existing (inside paths)
               //? segments.
               coExists.add(path);
            } else {
               // Each path's status also depends on conflicts already stored from earlier paths,
               // because getSegmentStatus reads the whole tables.
               status += checkSegmentPoints(path);
               //? Propogate the existing other paths conflicts into this method
               if (path.hasBranches()) {               
                  // Branches are checked against the same ourPath, so branches nested at any depth
                  // are reached.
                  status += processPath(path.getBranches(), ourPath);
               }
            }
         }
      }
      return status;
   }

   /**
    * Stores the adjusted points of this segment and reruns the segment
    * analysis with them.
    * @param newPoints
    *   the adjusted points of this segment.
    */
   public int analyzeSegmentAdjustments(Vector newPoints)
                                                  throws LddaPathAnalyzerException {
      //? An adjustment to the points has been made. Refresh areas.
      adjustedPoints = newPoints;

      // The analysis is rerun with the paths last given to analyzeSegment.
      return analyzeSegment(lastAllPaths, lastOurPath);
   }

   /**
    * Returns the starting point <code>Point2D#p1</code> of this object.
    */
   public Point2D getP1() {
      return p1;
   }

   /**
    * Returns the ending point <code>Point2D#p2</code> of this object.
    */
   public Point2D getP2() {
      return p2;
   }

   /**
    * Sets the next object which follows this object in a linked
    * fashion of a LUDA segment.
    */
   public void setNextLine(LddaPathPointAnalyzer next) {
      nextLine = next;
   }

   /**
    * Gets the next object which follows this object in a linked
    * fashion of a LUDA segment.
    */
   public LddaPathPointAnalyzer getNextLine() {
      return nextLine;
   }

   /**
    * Sets the previous object which preceedes this object in a linked
    * fashion of a LUDA segment.
    */
   public void setPreviousLine(LddaPathPointAnalyzer prev) {
      previousLine = prev;
   }

   /**
    * Gets the previous object which preceedes this object in a linked
    * fashion of a LUDA segment.
    */
   public LddaPathPointAnalyzer getPreviousLine() {
      return previousLine;
   }

   /**
    * Returns the <code>LddaPathPoints</code> object of this analyzer.
    */
   public LddaPathPoints getPath() {
      return path;
   }

   /**
    * Sets the position of this horizontal line when viewed from another
    * object. The only values that this paramter accepts is
    * <code>HUP</code> and <code>HDOWN</code>.
    * @see
    *  #HUP
    * @see
    *  #HDOWN
    */
   public void setHortPosition(int position) {
      // UNKNOWN cannot be set back once a position is chosen; any value other than HUP or HDOWN
      // throws.
      if (position == HUP || position == HDOWN) {         
         hortPosition = position;
      } else {
         throw new IllegalArgumentException("Invalid hortizonal position");
      }
   }

   /**
    * Returns the position of this horizontal line when viewed from another.
    */
   public int getHortPosition() {
      return hortPosition;
   }

   /**
    * Sets the position of this vertical line when viewed from another
    * object. The only values that this paramter accepts is
    * <code>VLEFT</code> and <code>VRIGHT</code>.
    * @see
    *  #VLEFT
    * @see
    *  #VRIGHT
    */
   public void setVertPosition(int position) {
      // Only VLEFT or VRIGHT are accepted; UNKNOWN cannot be restored through this setter.
      if (position == VLEFT || position == VRIGHT) {         
         vertPosition = position;
      } else {
         throw new IllegalArgumentException("Invalid vertical position");
      }
   }

   /**
    * Returns the position of this vertical line when viewed from another.
    */
   public int getVertPosition() {
      return vertPosition;
   }

   /**
    * Returns <code>true</code> if the layout of all other segments to
    * this segment is complete; otherwise, the segment is incomplete.
    * @see
    *   #setDone()
    */
   public boolean isDone() {
      return done;
   }

   /**
    * Sets the value of <code>done</code> to <code>true</code>.
    * @see
    *   #isDone
    */
   public void setDone() {
      done = true;
   }

   /**
    * Sets the entity object that maintains a list of layout segment
    * resource configuration rules for this route. During the analyses, this
    * instance evaluates each layout segment according to the rules so that
    * it is placed with regard to all other segments in its graphical-external
    * environment. Rules define the positioning of where LUDA places
    * segments among each other.
    *
    * @see
    *   LddaSegmentLayoutRules
    */
   public void setKnowledgeBase(LddaSegmentLayoutRules rules) {
      knowledgeBase = rules;
   }

   /**
    * Returns the object that contains the entities which define the
    * LUDA knowledge base. The object represents the allocation rules
    * for all routes and components.
    *
    * @see
    *   LddaSegmentLayoutRules
    */
   public LddaSegmentLayoutRules getKnowledgeBase() {
      return knowledgeBase;
   }
   
   /**
    * Takes the number passed in and determines how to modify the value of
    * the current <code>orderNumber</code>. If the number equals the current
    * order, the order is incremented; if it is greater, the order becomes
    * the number plus one. Otherwise nothing is changed.
    *
    * @param   num   the order number to compare against.
    * @see
    *   #decrementOrder(int)
    */
   public void incrementOrder(int num) {
      // The order ends at least one above num when num is at or above it. Example: order 3, num 5
      // gives 6; num 3 gives 4; num 1 leaves 3.
      if (num == orderNumber) {
         orderNumber++;
      } else if (num > orderNumber) {
         orderNumber = num+1;
      }
   }
   
   /**
    * Takes the number passed in and determines how to modify the value of
    * the current <code>orderNumber</code>. A non-positive order is set to
    * zero. If the number equals the current order, the order is
    * decremented; if it is less, the order becomes the number minus one.
    * Otherwise nothing is changed.
    *
    * @param   num   the order number to compare against.
    * @see
    *   #incrementOrder(int)
    */
   public void decrementOrder(int num) {      
      // A zero or negative order is clamped to zero whatever num is, so a negative order set
      // earlier is cleared here.
      if (orderNumber <= 0) {
         orderNumber = 0;
      } else {
         // Example: order 5, num 5 gives 4; num 2 gives 1; num 7 leaves 5. num 0 against order 3
         // gives -1, so the order can still go below zero.
         if (orderNumber == num) {
            orderNumber--;
         } else if (orderNumber > num) {
            orderNumber = num-1;
         }
      }
   }
}
