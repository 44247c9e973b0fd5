package com.dravera.ie.swing.ldda.engine;

import com.dravera.ie.swing.ldda.LddaOptions;

import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Arrays;
import java.util.Vector;

/**
 * LddaPathPointFixer determines how the points of a shape are translated
 * to another series of points that are offset from their original points.
 * The new points are used to avoid crossing, overlaps, or running in
 * parallel with other points/lines.
 */
public class LddaPathPointFixer implements ILddaFixer
{

    // ======================================================================
    // -----  Instance Variables  ---------------------------------------------------
    // ======================================================================
    // Fixer
    private LddaPathPointAnalyzer   pointsAnalyzer;     // Instance of the pathpoint analyzer
    private boolean fixesExhausted = true;              // Used to decide to create a new fix object
    private int fixCount  = 0;                          // Number of fix attempts
    private static final int FIX_ATTEMPTS = 16;        // Number of attempts to find a fix

    // Current test
    private int status = 0;                             // Status of the fixer
    private Point2D offset = null;                      // Culminative Offset of the Converted Points
    private LddaOptions options = null;                 // LddaOptions
    private Line2D theLine = null;                      // The original line
    private Point2D startPoint = null;                  // Origin Start Point of line or shape
    private Point2D endPoint = null;                    // Origin End Point of line or shape


    // ======================================================================
    // -----  ILddaFixer Implementation  --------------------------------------------
    // ======================================================================


    @Override
    public ILddaFixer createFixer(LddaPathPointAnalyzer ppa, LddaOptions opt)
    {
        // Returns a fresh fixer rather than this one, so the cumulative offset and the start and
        // end points held here are never shared between paths.
        return new LddaPathPointFixer(ppa, opt);
    }

    // ======================================================================
    // -----  Constructors  ---------------------------------------------------
    // ======================================================================
    public LddaPathPointFixer(LddaPathPointAnalyzer ppa, LddaOptions opt)
    {
        this.fixCount =0;
        pointsAnalyzer = ppa;
        if (opt == null) {
            throw new NullPointerException("LddaOptions is null.");
        }
        options = opt;
        if (ppa != null) {
            theLine = ppa.getOriginalLine();
        }
    }

    // ======================================================================
    // -----  Accessor Methods  -----------------------------------------------------
    // ======================================================================
    

    public boolean fixesExhausted()
    {
        return fixesExhausted;
    }


    /**
     *  Gets the status attribute of the LddaPathPointFixer object
     *
     * @return    The status value
     */
    public int getStatus()
    {
        return status;
    }


    // ======================================================================
    // -----  Point Analyzer Methods  -----------------------------------------------
    // ======================================================================

    

    private boolean lineConflict(Line2D line)
    {
        boolean overlap = pointsAnalyzer.getOverlaps().isEmpty();
        boolean parallel = pointsAnalyzer.getParallels().isEmpty();
        boolean crossing = pointsAnalyzer.getCrossings().isEmpty();
        return !(overlap & parallel & crossing);
    }


    // ======================================================================
    // -----  Line Methods  ---------------------------------------------------------
    // ======================================================================

    

    /**
     * Determine the whether the line segment is vertical (2), horizontal (1),
     * or diagonal (3).
     */
    private int getLinePosition(Line2D line)
    {
        LddaDirection tmpDir = new LddaDirection(
            line.getX1(), line.getY1(), 
            line.getX2(), line.getY2());
        // Vertical Lines
        if (tmpDir.isVertical()) {
            return 2;
        }
        // Horizontal Lines
        if (tmpDir.isHortizonal()) {
            return 1;
        }
        // Diagonal Lines
        return 3;
    }


    /**
     * Find the Offset for Relative Point -- If a point has the same two
     * segments for possible kerning, use the smallest of the kerning sizes
     * for offsetting the relative count.
     */
    private double getRelativeOffset(int count, LddaDirection linePosition, LddaPathSegmentPoints segment)
    {
        // Horizontal Lines
        if (linePosition.isHortizonal()) {
            return getRelativeOffset(count, 1, segment);
        }
        // Vertical Lines
        if (linePosition.isVertical()) {
            return getRelativeOffset(count, 2, segment);
        }
        // Diagonal Lines
        return getRelativeOffset(count, 3, segment);
    }


    /**
     * Find the Offset for Relative Point -- If a point has the same two
     * segments for possible kerning, use the smallest of the kerning sizes
     * for offsetting the relative count.
     */
    private double getRelativeOffset(LddaPointOffset pointOffset, LddaPathSegmentPoints segment)
    {
        // Also stores the integer kerning on the point offset, because checkCornerConflicts later
        // reads it back as its default offset.
        double lineKerning = getLineKerning(pointOffset.getLinePosition().getDirectionType(), segment);
        pointOffset.setLineKerningSize((int)lineKerning);
        return (pointOffset.getRelativeCount()*lineKerning);
    }


    /**
     * Find the Offset for Relative Point -- If a point has the same two
     * segments for possible kerning, use the smallest of the kerning sizes
     * for offsetting the relative count.
     */
    private double getRelativeOffset(int count, int linePosition, LddaPathSegmentPoints segment)
    {
        double lineKerning = getLineKerning(linePosition, segment);
        return (count*lineKerning);
    }
    
    
    /**
     *  Gets the lineKerning attribute of the LddaPathPointFixer object
     *
     * @return               The lineKerning value
     */
    private double getLineKerning(int linePosition, LddaPathSegmentPoints segment)
    {
        // Returns the line size plus a kerning gap. For horizontal and vertical lines the gap is
        // capped by the smaller of this segment's and the next segment's rectangle extent, divided
        // by the maximum density.
        int lineSize = options.getLineSize();
        int lineKerning = 0;
        int rectSize = 0;
        // Worked example for a horizontal line: line size 1, horizontal kerning 5, rectangle
        // height 10 and maximum density 4 give 10/4 = 2 in integer division, so the gap drops to 2
        // and the result is 3. With height 40 the cap is 10, the gap stays 5 and the result is 6.
        if (linePosition == 1) {
            lineKerning = options.getHortizonalLineKerning();
            int segRectSize = (int)segment.getRectangle().getHeight();
            // MAX_VALUE stands in when there is no next segment, so the smaller-of-two test always
            // picks this segment's own rectangle.
            int nextRectSize = Integer.MAX_VALUE;
            if (segment.getNextSegment() != null) {
                nextRectSize = (int)segment.getNextSegment().getRectangle().getHeight();
            }
            // Take the smaller of two rectangles
            if (segRectSize < nextRectSize) {
                rectSize = segRectSize/options.getMaxDensity();
            } else {
                rectSize = nextRectSize/options.getMaxDensity();
            }
            // A rectangle smaller than the density, including a zero-height one, still gets a
            // one-unit gap so that offset lines never coincide. A maximum density of zero would
            // throw ArithmeticException in the division above.
            if (rectSize <= 0) {
                lineKerning = 1;
            } else if (rectSize < lineKerning) {
                lineKerning = rectSize;
            }
        } else if (linePosition == 2) {
            lineKerning = options.getVerticalLineKerning();
            int segRectSize = (int)segment.getRectangle().getWidth();
            int nextRectSize = Integer.MAX_VALUE;
            if (segment.getNextSegment() != null) {
                nextRectSize = (int)segment.getNextSegment().getRectangle().getWidth();
            }
            // Take the smaller of two rectangles
            if (segRectSize < nextRectSize) {
                rectSize = segRectSize/options.getMaxDensity();
            } else {
                rectSize = nextRectSize/options.getMaxDensity();
            }
            if (rectSize <= 0) {
                lineKerning = 1;
            } else if (rectSize < lineKerning) {
                lineKerning = rectSize;
            }
        }
        // Any other position, such as the diagonal value 3, leaves the gap at 0, so only the line
        // size is returned.
        return (lineSize + lineKerning); 
    }


    /**
     * Translate the line counting by the multiplier for spacing lines a set
     * distance apart. The algorithm is: After n lines with counting n-n in
     * a row and an even number of lines n+1 --> n(n)/2 to get the number of
     * times the line splitting lines overlay, adjusted counting is the
     * negative adjusted counting.
     *
     * @return        The relativeCount value
     */
    private int getRelativeCount(int count)
    {
        // Maps a fix count to alternating sides of the original line, moving one step further out
        // on every second count: 0 gives 0, 1 gives 1, 2 gives -1, 3 gives 2, 4 gives -2. The
        // caller multiplies this by the line kerning.
        int adjustedCount = count + 1;
        int splitCount = adjustedCount / 2;
        int position = adjustedCount % 2;
        if (position == 0) {
            return (splitCount);
        }
        return (splitCount * -1);
    }


    /**
     *  Gets the overlapCount attribute of the LddaPathPointFixer object
     *
     * @return    The overlapCount value
     */
    private int getOverlapCount()
    {
        return pointsAnalyzer.getOverlaps().size();
    }


    /**
     * Calculate the offset of the point from the cumulative offset and the
     * relative count multiplied by the line kerning.
     */
    private Point2D calLineOffset(LddaPointOffset pointOffset, LddaPathSegmentPoints segment)
    {
        // Offsets build on the cumulative field 'offset', so fixPointOffsets must have set it
        // first, or this throws NullPointerException.
        Point2D newOffset = new Point2D.Double(0,0);
        // If there are no Overlapping lines, do not move the point
        if (pointOffset.getCount() <= 0) {
            newOffset.setLocation(offset.getX(), offset.getY());
            double lineKerning = getLineKerning(pointOffset.getLinePosition().getDirectionType(), segment);
            pointOffset.setLineKerningSize((int)lineKerning);
        } else {
            double relativeOffset = getRelativeOffset(pointOffset, segment);
            // Horizontal lines move on Y by +relative offset. Vertical lines move on X by
            // -relative offset. A diagonal line gets (0,0), not the cumulative offset.
            if (pointOffset.getLinePosition().isHortizonal()) {
                double y = offset.getY() + relativeOffset;
                double x = offset.getX();
                newOffset.setLocation(x, y);
            } else if (pointOffset.getLinePosition().isVertical()) {
                double y = offset.getY();
                double x = offset.getX() - relativeOffset;
                newOffset.setLocation(x, y);
            }

        }
        // Check to see whether offset line is on same (x or y) as other lines
        if (!pointsAnalyzer.getParallels().isEmpty()) {
        }
        // Check to see whether an offset line is on same (x or y) as crossing lines
        if (!pointsAnalyzer.getCrossings().isEmpty()) {
        }
        return newOffset;
    }


    /**
     * PHASE ONE
     * Convert All Original Points to New Points and Transform Path to New
     * Points.
     */
    public Point2D getNewPoint(LddaPointOffset pointOffset)
    {
        // endPoint is set only in fixOriginalPoints, so this must not run before it.
        Point2D pointToUpdate = pointOffset.getPoint();
        Point2D poffset = pointOffset.getOffset();
        double x = pointToUpdate.getX();
        // The X offset and the continuation X are skipped only when the point already sits exactly
        // on the end point's X.
        if (x != endPoint.getX()) {
            x += (poffset.getX() + pointOffset.getContinuationPoint().getX());
        }
        // The point's own Y offset is always added. The continuation Y is skipped only when that
        // sum lands exactly on the end point's Y.
        double y = pointToUpdate.getY() + poffset.getY();
        if (y != endPoint.getY()) {
            y += pointOffset.getContinuationPoint().getY();
        }
        return new Point2D.Double(x, y);        
    }
    

    // ======================================================================
    // -----  Original PointOffsey Fixer Methods  -----------------------------------
    // ======================================================================


    public boolean testLastPoint(LddaPointOffset pointOffset, 
        LddaPointOffset nextPoint, LddaPathSegmentPoints segment)
        throws LddaPathAnalyzerException, LddaPathFixerException
    {
        // This special path handles the last pair when the analyzer has no end point and a next
        // segment exists. The next point is checked inside the next segment's recondensed area as
        // well.
        LddaRecCondensed recCon = segment.getRecCondensed();
        LddaPathSegmentPoints nextSegment = segment.getNextSegment();
        if (!pointsAnalyzer.hasEndPoint() && nextSegment != null) {
            LddaRecCondensed nextRecCon = nextSegment.getRecCondensed();
            // Check that the next point is on the same recondensed
            // If not, find out which recondensed point is in same recondensed
            LddaPointOffset testPoint = nextPoint;
            Point2D po = pointOffset.getPoint();
            Vector points = nextSegment.getOriginalPoints();
            Point2D firstPt = null;
            // firstElement throws NoSuchElementException on an empty vector. firstPt then stays
            // null, nextPoint.equals(null) is false, and the substitution below is skipped.
            try {
                firstPt = (Point2D)points.firstElement();
            } catch (Exception e) {
                // No next points
            }
            if (nextPoint.getPoint().equals(firstPt)) {
                double poX = po.getX();
                double poY = po.getY();
                double fpX = firstPt.getX();
                double fpY = firstPt.getY();
                // Default is next segment's first point
                Point2D holdPt = firstPt;
                // Starts at index 1, and a later match overwrites an earlier one. The last point
                // that shares X, or shares Y, with both the current point and the first point
                // wins. Without any match, the first point is kept.
                int ptSize = points.size();
                for (int i = 1; i < ptSize; i ++) {
                    Point2D point = (Point2D)points.elementAt(i);
                    double pntX = point.getX();
                    double pntY = point.getY();
                    if (((pntX == poX) && (pntX == fpX)) || 
                        ((pntY == poY) && (pntY == fpY))) {
                        holdPt = point;
                    }
                }
                // A new offset object is used so that nextPoint itself is not changed. Count,
                // relative count and continuation are copied, because getNewPoint and the kerning
                // steps depend on them.
                testPoint = new LddaPointOffset(holdPt);
                // Be sure to set the count, relative count and continuation point
                testPoint.setCount(nextPoint.getCount());
                testPoint.setRelativeCount(nextPoint.getRelativeCount());
                testPoint.setContinuationPoint(nextPoint.getContinuationPoint());
            }
            boolean done = false;
            Point2D newOffset = pointOffset.getOffset();
            Point2D holdOffset = new Point2D.Double(newOffset.getX(), newOffset.getY());
            // The attempt counter continues from the point's fix count, so a point already at
            // FIX_ATTEMPTS or more skips the loop and falls straight into the restore below.
            int loopCount = pointOffset.getCount();
            while (!done && loopCount < FIX_ATTEMPTS) {
                loopCount++;
                int status = 0;
                testPoint.setOffset(pointOffset.getOffset());
                Point2D pointTwo = getNewPoint(testPoint);
                // If the new next point is past the end point stop fixing
                if ((pointTwo.getY() == endPoint.getY()) && 
                    (pointTwo.getX() >= endPoint.getX())) {
                    status = Integer.MIN_VALUE;
                }
                // Check that the point with the kerngin offset will 
                // not be outside the recondensed area
                if (status == 0) {
                    status = checkRecCon(pointOffset, recCon);
                }
                if (status == 0) {
                    status = checkRecCon(testPoint, nextRecCon);
                }
                if (status == 0) {
                    status = checkLineConflicts(pointOffset, testPoint, segment);
                }
                if (status != 0) {
                     // Update the point offset to recheck
                    updatePointOffset(pointOffset, segment);
                    newOffset = pointOffset.getOffset();    
                } else {
                    offset.setLocation(newOffset.getX(), newOffset.getY());
                    done = true;
                }
            }
            // After FIX_ATTEMPTS tries the offset held before the loop is restored, both in the
            // cumulative field and on the point. A clone is used so that the two do not share one
            // object.
            if (!done) {
                LddaDebug.println("Failed test fix attemps");
                offset.setLocation(holdOffset.getX(), holdOffset.getY());
                pointOffset.setOffset(
                    (Point2D)holdOffset.clone());
            }
            // Returns true on every path, including exhausted attempts.
            return true;
        } else {
            return testPoint(pointOffset, nextPoint, segment);
        }
    }


    /**
     * Each call advances the count by one, so successive retries step outward, alternating sides
     * as getRelativeCount shows.
     */
    protected void updatePointOffset(LddaPointOffset pointOffset, LddaPathSegmentPoints segment)
    {
        // Update the point offset to recheck
        int count = pointOffset.getCount() + 1;
        pointOffset.setCount(count);
        int relCount = getRelativeCount(count);
        pointOffset.setRelativeCount(relCount);
        Point2D newOffset = calLineOffset(pointOffset, segment);
        // If point in line with the original line then keep offset on the same line
        if (pointOffset.getPoint().getY() == theLine.getP1().getY() ||
            pointOffset.getPoint().getY() == theLine.getP2().getY()) {
            double tmpX = newOffset.getX();
            newOffset.setLocation(tmpX, 0);
        }
        Point2D xyOffset = new Point2D.Double(newOffset.getX(), newOffset.getY());
        pointOffset.setOffset(xyOffset);
    }

    
    public boolean testPoint(LddaPointOffset pointOffset, 
        LddaPointOffset nextPoint, LddaPathSegmentPoints segment)
        throws LddaPathAnalyzerException, LddaPathFixerException
    {
        boolean done = false;
        LddaRecCondensed recCon = segment.getRecCondensed();
        Point2D newOffset = pointOffset.getOffset();
        Point2D holdOffset = new Point2D.Double(newOffset.getX(), newOffset.getY());
        // Same retry rules as testLastPoint, without the end point and next-area checks. It also
        // always returns true.
        int loopCount = pointOffset.getCount();
        while (!done && loopCount < FIX_ATTEMPTS) {
            loopCount++;
            int status = 0;
            // Check that the point with the kerngin offset will 
            // not be outside the recondensed area
            if (status == 0) {
                status = checkRecCon(pointOffset, recCon);
            }
            if (status == 0) {
                status = checkLineConflicts(pointOffset, nextPoint, segment);
            }
            if (status != 0) {
                // Update the point offset to recheck
                updatePointOffset(pointOffset, segment);
                newOffset = pointOffset.getOffset();    
            } else {
                offset.setLocation(newOffset.getX(), newOffset.getY());
                done = true;
            }
        }
        if (!done) {
            LddaDebug.println("Failed test fix attemps");
            offset.setLocation(holdOffset.getX(), holdOffset.getY());
            pointOffset.setOffset((Point2D)holdOffset.clone());
        }
        return true;
    }
        


    // ======================================================================
    // -----  Test PointOffset for CheckPoint  --------------------------------------
    // ======================================================================



    /**
     *  Check whether the translated point lies inside the recondensed area.
     *
     * @return    0 if inside, 4 if outside on Y, 3 if outside on X,
     *            5 if outside on both
     */
    public int checkRecCon(LddaPointOffset pointOffset, LddaRecCondensed recCon)
    {
        // Tests the translated point, not the original one. Status codes: 4 means X is inside and
        // Y is outside, 3 means Y is inside and X is outside, 5 means both are outside.
        int status = 0;
        Point2D pointToUpdate = getNewPoint(pointOffset);
        double x = pointToUpdate.getX();
        double y = pointToUpdate.getY();
        if (recCon.containsX(x)) {
            if (!recCon.containsY(y)) {
                status = 4;
            }
        } else if (recCon.containsY(y)) {
            status = 3;
        } else {
            status = 5;
        }
        return status;
    }



    // ======================================================================
    // -----  Distributed Test Methods  ---------------------------------------------
    // ======================================================================


    public int checkLineConflicts(LddaPointOffset pointOffset, 
        LddaPointOffset nextPoint, LddaPathSegmentPoints segment)
        throws LddaPathAnalyzerException, LddaPathFixerException
    {
        // Overlaps are checked first. A non-zero overlap result (1) hides any crossing result (2).
        int status = 0;
        // Check overlap lines
        status = checkOverlapLines(pointOffset, nextPoint, segment);
        // Check crossing lines
        if (status == 0) {
            status = checkCrossingLines(pointOffset, nextPoint, segment);
        }
        
        return status;
    }


    // ======================================================================
    // -----  Overlap Test Methods  -------------------------------------------------
    // ======================================================================


    public int checkOverlapLines(LddaPointOffset pointOffset, 
        LddaPointOffset nextPoint,
        LddaPathSegmentPoints segment)
        throws LddaPathAnalyzerException, LddaPathFixerException
    {
        int status = 0;
        Line2D proposedLine = new Line2D.Double(pointOffset.getPoint(), nextPoint.getPoint());
        Vector currOverlaps = new Vector(pointsAnalyzer.getOverlaps().values());
        if (currOverlaps == null) {
            return 0;
        }
        // Get the adjusted points of the original line segments to test
        Point2D pointOne = getNewPoint(pointOffset);
        // This overwrites nextPoint's offset with the current point's offset, so both ends are
        // tested as shifted together. The change remains after the call returns.
        nextPoint.setOffset(pointOffset.getOffset());
        Point2D pointTwo = getNewPoint(nextPoint);
        // Check that the proposed line segment conflicts
        Point2D [] adjustedPoints = {pointOne, pointTwo}; 
        LddaPointComparator ptComp = new LddaPointComparator(options);
        Arrays.sort(adjustedPoints, ptComp);
        int olSize = currOverlaps.size();
        for (int i = 0; i < olSize; i++) {
            LddaPathConflict conflict = (LddaPathConflict)currOverlaps.elementAt(i);
            Point2D conflictPone = conflict.getLine().getP1();
            Point2D conflictPtwo = conflict.getLine().getP2();
            // Get the path points for conflict line
            LddaPathPoints conflictPath = conflict.getPathPoints();
            Vector fixedPoints = conflictPath.getPointOffsets();
            // Get the fixed locations of the conflicting points
            Point2D fixOne = getConflictSolution(fixedPoints, conflictPone);
            Point2D fixTwo = getConflictSolution(fixedPoints, conflictPtwo);
            Point2D[] pointFixes = {fixOne, fixTwo}; 
            Arrays.sort(pointFixes, ptComp);
            if (pointsAnalyzer.checkOverlapLines(adjustedPoints, pointFixes)) {
                return 1;
            }
        }
        return 0;
    }


    // ======================================================================
    // -----  Crossing Test Methods  ------------------------------------------------
    // ======================================================================


    /**
     *  Test the proposed line against a crossing line that has already be
     *  adjusted. Return a non-zero status when the proposed fix lies on a
     *  crossing line.
     *
     * @return                 2 on a crossing conflict, otherwise 0
     */
    public int checkCrossingLines(LddaPointOffset pointOffset, 
        LddaPointOffset nextPoint,  LddaPathSegmentPoints segment)
        throws LddaPathAnalyzerException, LddaPathFixerException
    {
        int status = 0;
        Line2D proposedLine = new Line2D.Double(pointOffset.getPoint(), nextPoint.getPoint());
        Vector currCrossings = new Vector(pointsAnalyzer.getCrossings().values());
        if (currCrossings == null) {
            return 0;
        }
        // Get the adjusted points of the original line segments to test
        Point2D pointOne = getNewPoint(pointOffset);
        nextPoint.setOffset(pointOffset.getOffset());
        Point2D pointTwo = getNewPoint(nextPoint);
        // Check that the proposed line segment conflicts
        Point2D [] adjustedPoints = {pointOne, pointTwo}; 
        LddaPointComparator ptComp = new LddaPointComparator(options);
        Arrays.sort(adjustedPoints, ptComp);
        int olSize = currCrossings.size();
        for (int i = 0; i < olSize; i++) {
            LddaPathConflict conflict = (LddaPathConflict)currCrossings.elementAt(i);
            Point2D conflictPone = conflict.getLine().getP1();
            Point2D conflictPtwo = conflict.getLine().getP2();
            // Get the path points for conflict line
            LddaPathPoints conflictPath = conflict.getPathPoints();
            Vector fixedPoints = conflictPath.getPointOffsets();
            // Get the fixed locations of the conflicting points
            Point2D fixOne = getConflictSolution(fixedPoints, conflictPone);
            Point2D fixTwo = getConflictSolution(fixedPoints, conflictPtwo);
            Point2D[] pointFixes = {fixOne, fixTwo};
            Arrays.sort(pointFixes, ptComp);
            fixOne = pointFixes[0];
            fixTwo = pointFixes[1];
            // Horizontal Lines
            if (fixOne.getY() == fixTwo.getY() && fixOne.getY() == pointOne.getY()) {
                if (fixOne.getX() <= pointOne.getX() && pointOne.getX() <= fixTwo.getX()) {
                    return 2;
                }
            // Vertical Lines
            } else if (fixOne.getX() == fixTwo.getX() && fixOne.getX() == pointOne.getX()) {
                if (fixOne.getY() <= pointOne.getY() && pointOne.getY() <= fixTwo.getY()) {
                    return 2;
                }
            } 
        }
        return 0;
    }


    // ======================================================================
    // -----  Corner Test Methods  --------------------------------------------------
    // ======================================================================


    /**
     *  Test the proposed line against a corner (actually crossing line) that has
     *  already be adjusted. Return the status result for the area of the
     *  proposed fix crooses an area that has crossing lines.
     *
     * @return                 status value
     */
    public int checkCornerConflicts(LddaPointOffset pointOffset, 
        LddaPointOffset nextPoint, LddaPathSegmentPoints segment)
        throws LddaPathAnalyzerException, LddaPathFixerException
    {
        int status = 0;
        Point2D origPoint = pointOffset.getPoint();
        Point2D origNextPoint = nextPoint.getPoint();
        Line2D proposedLine = new Line2D.Double(origPoint, origNextPoint);
        // Corners are matched only when a corner vertex lies exactly on a short cross-bar through
        // either original end point.
        Vector currCorners = new Vector(pointsAnalyzer.getCorners().values());
        if (currCorners == null) {
            return 0;
        }
        // Get the adjusted points of the original line segments to test
        Point2D pointOne = getNewPoint(pointOffset);
        nextPoint.setOffset(pointOffset.getOffset());
        Point2D pointTwo = getNewPoint(nextPoint);
        Line2D newLine = new Line2D.Double(pointOne, pointTwo);
        // Create the boundry lines of the proposed line
        Line2D boundryLine = null;
        Line2D nextBoundryLine = null;
        int direction = getLinePosition(newLine);
        // The offset is different for Horizontal and Vertical Lines
        int offset = pointOffset.getLineKerningSize();
        // Any non-horizontal result, including diagonal, is treated as vertical here.
        if (direction == 1) {
            // Horizontal Line Kerning Offset
            offset = (int)getLineKerning(1, segment);
            // Create the boundry lines 
            Point2D offsetOne = new Point2D.Double(origPoint.getX()+offset, origPoint.getY());
            // The bar runs the kerning distance each side of the point, across the line's
            // direction: along X for a horizontal line, along Y otherwise.
            Point2D offsetTwo = new Point2D.Double(origPoint.getX()-offset, origPoint.getY());
            boundryLine = new Line2D.Double(offsetOne, offsetTwo);
            offsetOne = new Point2D.Double(origNextPoint.getX()+offset, origNextPoint.getY());
            offsetTwo = new Point2D.Double(origNextPoint.getX()-offset, origNextPoint.getY());
            nextBoundryLine = new Line2D.Double(offsetOne, offsetTwo);
        } else {
            // Vertical Line Kerning Offset
            offset = (int)getLineKerning(2, segment);
            // Create the boundry lines 
            Point2D offsetOne = new Point2D.Double(origPoint.getX(), origPoint.getY()+offset);
            Point2D offsetTwo = new Point2D.Double(origPoint.getX(), origPoint.getY()-offset);
            boundryLine = new Line2D.Double(offsetOne, offsetTwo);
            offsetOne = new Point2D.Double(origNextPoint.getX(), origNextPoint.getY()+offset);
            offsetTwo = new Point2D.Double(origNextPoint.getX(), origNextPoint.getY()-offset);
            nextBoundryLine = new Line2D.Double(offsetOne, offsetTwo);
        }
        // Check that the proposed line segment conflicts
        int ccSize = currCorners.size();
        for (int i = 0; i < ccSize; i++) {
            LddaPathCornerConflict corner = (LddaPathCornerConflict)currCorners.elementAt(i);
            Point2D vertex = corner.getMiddlePoint();
            // Check that the vertex is on one of the boundry lines
            if (testLine(boundryLine, vertex) || testLine(nextBoundryLine, vertex)) {
                // The direction of the first line decides which leg to use
                LddaPathConflict conflict = null;
                // Matching the first leg's direction means the proposed line runs parallel to that
                // leg, so it is tested against the other leg.
                if (direction == corner.getFirstLineDirection()) {
                    conflict = corner.getSecondLeg();  // New point is on the second leg
                } else {
                    conflict = corner.getFirstLeg();  // New point is on the first leg
                }
                Point2D conflictPone = conflict.getLine().getP1();
                Point2D conflictPtwo = conflict.getLine().getP2();
                // Get the path points for conflict line
                LddaPathPoints conflictPath = conflict.getPathPoints();
                Vector fixedPoints = conflictPath.getPointOffsets();
                // Get the fixed locations of the conflicting points
                Point2D fixOne = getConflictSolution(fixedPoints, conflictPone);
                Point2D fixTwo = getConflictSolution(fixedPoints, conflictPtwo);
                // getConflictSolution returns (0,0), not null, when no fix matches, so this guard
                // only catches nulls from elsewhere.
                if (fixOne == null || fixTwo == null) {
                    throw new NullPointerException("No fixes found where expected.");
                }
                // Create a straight line between the two adjusted points
                Line2D fixedLine = new Line2D.Double(fixOne, fixTwo);
                // If the two fix will cross then no point getting tests done
                if (newLine.intersectsLine(fixedLine)) {
                    return 1;
                }
                // Create an adused line rectangle area from the line
                Point2D [] adjustedPoints = {pointOne, pointTwo}; 
                LddaPointComparator ptComp = new LddaPointComparator(options);
                Arrays.sort(adjustedPoints, ptComp);
                // The rectangle is shrunk by one unit so that a line exactly one kerning away is
                // not counted as congested.
                Rectangle2D rect = pointsAnalyzer.getLineRectangle(adjustedPoints, offset-1);
                // Check that the rectangle is not on top of the fixed line (congestion)
                int tmpStatus = pointsAnalyzer.checkCongestion(rect, pointsAnalyzer.getLineDirection(), fixedLine);
                // The first corner whose vertex matches decides the result, and later corners are
                // not examined.
                if (tmpStatus == 0) {
                    return 0;
                } else {
                    return (tmpStatus);
                }
            } 
        }
        return 0;
    }


    /**
     *  Tests if point is on the horizontal or vertical line
     */
    private boolean testLine(Line2D line, Point2D point)
    {
        // The endpoints may come in either order. The point must match exactly on the shared
        // coordinate, and the bounds are inclusive.
        double lnOneX = line.getP1().getX();
        double lnOneY = line.getP1().getY();
        double lnTwoX = line.getP2().getX();
        double lnTwoY = line.getP2().getY();
        double ptX = point.getX();
        double ptY = point.getY();
        // Check vertical line crossing current corner vertex's Y
        if (ptX == lnOneX && ptX == lnTwoX) {
            if (((lnOneY <= ptY && ptY <= lnTwoY) || (lnOneY >= ptY && ptY >= lnTwoY))) {
                return true;
            }
        } else if (ptY == lnOneY && ptY == lnTwoY) {
            if (((lnOneX <= ptX && ptX <= lnTwoX) || (lnOneX >= ptX && ptX >= lnTwoX))) {
                return true;
            }
        }
        return false;
    }


    // ======================================================================
    // -----  Conflict Resolution Test  ---------------------------------------------
    // ======================================================================


    /**
     * Gets the translated point of the fix whose original point matches
     * the given point.
     *
     * @return                The pointSolution value
     */
    public Point2D getConflictSolution(Vector fixes, Point2D originalPoint)
    {
        // Returns (0,0) when the list is null or no original point matches, so callers cannot tell
        // a missing fix from a fix at the origin.
        Point2D pointSolution = new Point2D.Double();
        if (fixes == null) {
            System.out.println("WARNING: No fixes to test -- FIX-ME");
            return pointSolution;
        }
        int fixSize = fixes.size();
        for (int i = 0; i < fixSize; i++) {
            LddaPointOffset pointOffset = (LddaPointOffset) fixes.elementAt(i);
            // The first matching offset wins, and its translated position comes from the current
            // endPoint.
            if (originalPoint.equals(pointOffset.getPoint())) {
                // get a translated point offset
                pointSolution = getNewPoint(pointOffset);
            
                // Found the points
                break;
            }
        }
        return pointSolution;
    }
    


    // ======================================================================
    // -----  Fix Original Point Offsets  -------------------------------------------
    // ======================================================================


    @Override
    public Vector fixOriginalPoints(LddaPathPoints pathPoints, Point2D continuationPoint)
    throws LddaPathFixerException, LddaPathAnalyzerException
    {   
        // Get the original path for the path points file
        LddaPath origPath = pathPoints.getPath().getOriginalPath();
        // Falls back to the path itself when it has no original path. Start and end are stored
        // here for getNewPoint and fixPointOffsets.
        if (origPath == null) {
            origPath = pathPoints.getPath();
        }
        this.startPoint = origPath.getStartPoint();
        this.endPoint = origPath.getEndPoint();
        // Create a new point offset for each end of the original line
        Vector fixes = new Vector();
        Line2D line = pointsAnalyzer.getOriginalLine();
        Point2D p1 = line.getP1();
        Point2D p2 = line.getP2();
        LddaPointOffset po = new LddaPointOffset(p1);
        // Fix the line out of any other lines
        int count = pointsAnalyzer.getOverlaps().size();
        po.setCount(count);
        // Determine if the original points are horizontal, vertical, or diagonal
        int dir = getLinePosition(line);
        if (dir == 2) {
            po.setVerticalLinePosition();
        } else if (dir == 1) {
            po.setHortizonalLinePosition();
        }
        // Change the counts to relative counts
        int relCount = getRelativeCount(count);
        po.setRelativeCount(relCount);
        po.setContinuationPoint(continuationPoint);
        // Get the line segment from the path points
        Vector segs = pathPoints.findPointSegments(p1);
        // Returns null when p1 is in no segment, and in that case no offsets are fixed.
        if (segs != null && !segs.isEmpty()) {
            LddaPathSegmentPoints segment = (LddaPathSegmentPoints)segs.firstElement();
            // line kerning is dynamic based on line position and recondensed rect size
            double lineKerning = getLineKerning(dir, segment);
            po.setLineKerningSize((int)lineKerning);
            fixes.add(po);
            // Create a new point for the other side
            po = new LddaPointOffset(p2);
            po.setContinuationPoint(continuationPoint);
            fixes.add(po);
            fixPointOffsets(pathPoints, fixes);
            return fixes;
        }
        return null;
    }


    public void fixPointOffsets(LddaPathPoints pathPoints, Vector offsetList)
    throws LddaPathFixerException, LddaPathAnalyzerException
    {
        boolean fixinStarted = false;
        int status = 0;
        // Resets the cumulative offset for each run, so results from an earlier call do not carry
        // over.
        offset = new Point2D.Double(0,0);
        Point2D newOffset = new Point2D.Double(0,0);
        Point2D p1 = null;
        Point2D p2 = null;
        Line2D line = null;
        // Always start at index 1
        int listSize = offsetList.size();
        // Walks the list in consecutive pairs (idx-1, idx). A list with fewer than two entries
        // skips the loop and leaves p2 null.
        for (int idx = 1; idx < listSize; idx++) {
            // Make copy of previous offset that has passed all tests
            newOffset = (Point2D)offset.clone();
            // Get the point offset
            LddaPointOffset pointOffset = (LddaPointOffset) offsetList.elementAt(idx-1);
            LddaPointOffset nextPoint = (LddaPointOffset) offsetList.elementAt(idx);
            // Get the line segment from the path points
            p1 = pointOffset.getPoint();
            p2 = nextPoint.getPoint();
            Vector segs = pathPoints.findPointSegments(p1);
            // Assumes every point in the list belongs to at least one segment. An empty result
            // would throw here.
            LddaPathSegmentPoints segment = (LddaPathSegmentPoints)segs.firstElement();
            line = new Line2D.Double(p1, p2);
            // Fix the line out of any other lines
            if (fixinStarted || lineConflict(line)) {
                if (lineConflict(line) && !pointsAnalyzer.hasStartPoint()) {
                    // Calculate the line offset and return the value
                    newOffset = calLineOffset(pointOffset, segment);
                }
                // Fix Horizontal Lines -- must stay on one line (no horizontall jogs)
                if (pointsAnalyzer.hasEndPoint() || 
                    p1.getY() == startPoint.getY() || 
                    p1.getY() == endPoint.getY()) {
                    double tmpX = newOffset.getX();
                    newOffset.setLocation(tmpX, 0);  // no offset on y-Value
                }
                fixinStarted = true;
            }
            // Update the point offset with new offset value
            Point2D xyOffset = new Point2D.Double(newOffset.getX(), newOffset.getY());
            pointOffset.setOffset(xyOffset);
            // The last pair is tested with testLastPoint so that the next segment's area is taken
            // into account.
            if (idx == listSize-1) {
                if (!testLastPoint(pointOffset, nextPoint, segment)) {
                    LddaPathFixerException lpe = new LddaPathFixerException(
                        "Testing Last PointOffset failed: " 
                        + pointOffset.getPoint() 
                        + " in segment " 
                        + segment);
                    throw lpe;
                } 
            } else {
                // Test that the point is not on the same recondensed area or 
                // in conflict with overlap or other lines
                if (!testPoint(pointOffset, nextPoint, segment)) {
                    LddaPathFixerException lpe = new LddaPathFixerException(
                        "Testing PointOffset failed: " 
                        + pointOffset.getPoint() 
                        + " in segment " 
                        + segment);
                    throw lpe;
                } 
            }
        }
        // Set the last point offset of the last original segment
        LddaPointOffset pointOffset = (LddaPointOffset) offsetList.lastElement();
        if (p2 == null) {
            System.out.println("p2 is null");
        } else {
            // The final point takes the cumulative offset, unless the path has a fixed end point,
            // which stays at zero offset.
            if (!pointsAnalyzer.hasEndPoint()) {
                Point2D xyOffset = new Point2D.Double(offset.getX(), offset.getY());
                pointOffset.setOffset(xyOffset);
            } else {
                pointOffset.setOffset(new Point2D.Double(0,0));
            }
        }
    }    
}
