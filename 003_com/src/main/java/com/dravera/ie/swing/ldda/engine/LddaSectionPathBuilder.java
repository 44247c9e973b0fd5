package com.dravera.ie.swing.ldda.engine;

import com.dravera.ie.swing.ldda.LddaOptions;

import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.Vector;

/**
 * <p>Title: Line Danger Detector Algorithm</p>
 * <p>Description: Creates each path of boxes between Start Point and each End Point
 * recursively searches for each possible Path and returns the result to Infrared Editor
 * Swing Display</p>
 */

public class LddaSectionPathBuilder implements ILddaPathBuilder
{

    /**
     * Holds only the condensed rectangles; every lookup and intersection test in this class runs
     * against this list.
     */
    Vector allRecs = null;

// -- PathSegments Hashtable
    Hashtable segmentHashtable;

// -- Variables to designate the status of an Intersected rectangle
    private final static int DONE = 4;
    private final static int BEST = 3;
    private final static int GOOD = 2;
    private final static int NOT_GOOD = 1;

/**
 * Builds the LddaSectionPathBuilder object
 * Condenses all rectangles to be navigated into Vector allRecs
 * to work ONLY with the condensed Rectangles.
 *
 * @param recs Rectangles to be evaluated
 */
    public LddaSectionPathBuilder(Vector recs) {
        // -- Start with recs as is simulating all contiguous rectangles from
        // -- rec.left, rec.top, rec.right, rec.bottom
        Vector tmp = getXCondensedRecs((LddaRecComposite)recs.firstElement());
        allRecs = tmp;
    }



    /**
     * Walks the composite tree depth-first in left, top, right, bottom order and wraps each leaf
     * in its own condensed rectangle.
     */
    private static Vector getCondensedRecs(LddaRecComposite rect) {
        Rectangle2D left;
        Rectangle2D right;
        Rectangle2D top;
        Rectangle2D bottom;
        Vector condensed = new Vector();

        if (!rect.left.isEmpty()) {
            if (rect.left.hasChildren()) {
                Vector lc = getCondensedRecs(rect.left);
                condensed.addAll(lc);
            }
            else {
                left = rect.left.getRectangle();
                LddaRecCondensed rc = new LddaRecCondensed(0);
                rc.getRecComposites().add(rect.left);
                rc.getRectangle().setRect(left.getMinX(), left.getMinY(), left.getWidth(), left.getHeight());
                condensed.add(rc);
            }
        }
        if (!rect.top.isEmpty()) {
            if (rect.top.hasChildren()) {
                Vector tc = getCondensedRecs(rect.top);
                condensed.addAll(tc);
            }
            else {
                top = rect.top.getRectangle();
                LddaRecCondensed rc = new LddaRecCondensed(0);
                rc.getRecComposites().add(rect.top);
                rc.getRectangle().setRect(top.getMinX(), top.getMinY(), top.getWidth(), top.getHeight());
                condensed.add(rc);
            }
        }
        if (!rect.right.isEmpty()) {
            if (rect.right.hasChildren()) {
                Vector lc = getCondensedRecs(rect.right);
                condensed.addAll(lc);
            }
            else {
                right = rect.right.getRectangle();
                LddaRecCondensed rc = new LddaRecCondensed(0);
                rc.getRecComposites().add(rect.right);
                rc.getRectangle().setRect(right.getMinX(), right.getMinY(), right.getWidth(), right.getHeight());
                condensed.add(rc);
            }
        }
        if (!rect.bottom.isEmpty()) {
            if (rect.bottom.hasChildren()) {
                Vector lc = getCondensedRecs(rect.bottom);
                condensed.addAll(lc);
            }
            else {
                bottom = rect.bottom.getRectangle();
                LddaRecCondensed rc = new LddaRecCondensed(0);
                rc.getRecComposites().add(rect.bottom);
                rc.getRectangle().setRect(bottom.getMinX(), bottom.getMinY(), bottom.getWidth(), bottom.getHeight());
                condensed.add(rc);
            }
        }

        return condensed;
    }

    private static Vector getXCondensedRecs(LddaRecComposite rect) {
        Vector tmp = new Vector();
        tmp.add(rect);
        // The second argument is passed to LddaUtility.condenseRecComposites as it stands.
        return LddaUtility.condenseRecComposites(tmp, 1);
    }


/**
 * <p>
 * Constructs the LddaPath object.
 * </p>
 * @param line Line between Start Point and each End Point
 *
 */
    public LddaPath getPath(Line2D line, LddaOptions options) {

        // The memo table is cleared for each line, since the stored alternatives depend on the
        // line's end point.
        segmentHashtable = new Hashtable();

        LddaPath path = new LddaPath(line, options);
        LddaPathSegment root = getPathSegments(line, "");
        path.addRoot(root);

        return path;

    }

/**
 * Locates and returns Rectangle containing point
 * Searches through the passed Rectangles to locate the Rectangle
 * containing the point, including points along the rectangle's perimeter;
 * a NullPointerException is thrown if a matching rectangle is NOT found.
 *
 * @param point The point to search
 * @param recs The Rectangles to search through
 * @return The rectangle containing point
 */
    public LddaRecCondensed getRectangle(Point2D point, Vector recs)
    {

        double ptX = point.getX();
        double ptY = point.getY();

        int recSz = recs.size();

        for(int i = 0; i < recSz; i++) {
            LddaRecCondensed conRec = (LddaRecCondensed) recs.elementAt(i);

            // Rectangle2D.contains excludes the right and bottom edges, so the inclusive bounds
            // test below also accepts points lying on those edges.
            if(conRec.getRectangle().contains(point)) {
                return conRec;
            }

            if(conRec.getRectangle().getMinX() <= ptX && ptX <= conRec.getRectangle().getMaxX()
              && conRec.getRectangle().getMinY() <= ptY && ptY <= conRec.getRectangle().getMaxY()) {
                return conRec;
            }

        }

        // A point outside every rectangle is reported as a NullPointerException, and callers rely
        // on that exception type.
        throw new NullPointerException("No rectangle containing point: " + point);

    }

/**
 * <p>
 * Returns TRUE if the two passed rectangles overlap or share an edge.
 * A rectangle never intersects itself.
 * </p>
 */
    public boolean recIntersects(LddaRecCondensed first, LddaRecCondensed second) {

        boolean xIntersects = false;
        boolean yIntersects = false;

        if(first.equals(second)) return false;

        Rectangle2D rec1 = first.getRectangle();
        Rectangle2D rec2 = second.getRectangle();

        // Rectangle2D.intersects is false for rectangles that only touch, so edge contact is
        // tested separately below.
        if(rec1.intersects(rec2)) return true;

        double oneMinX = rec1.getMinX();
        double twoMinX = rec2.getMinX();

        double oneMaxX = rec1.getMaxX();
        double twoMaxX = rec2.getMaxX();

        double oneMinY = rec1.getMinY();
        double twoMinY = rec2.getMinY();

        double oneMaxY = rec1.getMaxY();
        double twoMaxY = rec2.getMaxY();

        if( (oneMinX < twoMinX && twoMinX < oneMaxX)
                || (oneMinX < twoMaxX && twoMaxX < oneMaxX)
                || (oneMinX >= twoMinX && oneMaxX <= twoMaxX) ) xIntersects = true;

        if( (oneMinY < twoMinY && twoMinY < oneMaxY)
                || (oneMinY < twoMaxY && twoMaxY < oneMaxY)
                || (oneMinY >= twoMinY && oneMaxY <= twoMaxY) ) yIntersects = true;

// - both x and y intersect so this has to be a grid interesection
        if( xIntersects && yIntersects) return true;

// -- otherwise the rectangles must touch along an edge
        if( xIntersects ) {
            // Spans overlap in x, so the rectangles touch only if a horizontal edge is shared;
            // rectangles touching only at a corner return false.
            if( oneMaxY == twoMinY || oneMinY == twoMaxY ) return true;
        }
        else if( yIntersects ) {
            if( oneMaxX == twoMinX || oneMinX == twoMaxX ) return true;
        }

        return false;
    }

/**
 * Determines all directional paths comprised of LddaPathSegment
 * IMPORTANT:  This method assumes that the allRecs Vector is NOT EMPTY
 * else NO zones would be created.  Any input problems would be thrown as
 * NullPointerExceptions by {@link #getRectangle}.<br>
 * Called from {@link #getPath}
 *
 * @param line  The line to be evaluated
 * @param tab   The indentation to be used for each recursion
 * @return the root segment of the path tree
 */
    protected LddaPathSegment getPathSegments(Line2D line, String tab) {

        LddaPathSegment root;

        Vector intersectedRecs = new Vector();

// -- Test xStart == xEnd if equal we can just stop now because xStart contains the endpoint
        LddaRecCondensed xStart = getRectangle(line.getP1(), allRecs);
        LddaRecCondensed xEnd = getRectangle(line.getP2(), allRecs);

LddaDebug.println("xStart = " + xStart.getRectangle());
LddaDebug.println("xEnd = " + xEnd.getRectangle());
LddaDebug.println("Line = " + line.getP1() + ":" + line.getP2());
        // Both ends lie in one rectangle, so the tree is a single Done node.
        if(xStart.equals(xEnd)) {
LddaDebug.println("returning: xStart.equals(xEnd)");
            return new LddaSegmentDone(null, xStart, "xStart.equals(xEnd)");
        }

        if(recIntersects(xStart, xEnd)) {
LddaDebug.println("returning: recIntersects(xStart, xEnd)");
            LddaPathSegment ps = new LddaSegmentBest(null, xStart, "recIntersects(xStart, xEnd)");
            ps.addSegmentAlternative(new LddaSegmentDone(ps, xEnd, "recIntersects(xStart, xEnd)"));
            return ps;
        }

        LddaRecCondensed current = null;
        Vector testRecs = null;
        String reason = null;

LddaDebug.println("using xStart");
        reason = "using xStart";
        current = xStart;
        testRecs = new Vector(allRecs);
        // xStart is removed so it cannot appear among its own neighbours.
        testRecs.remove(xStart);

        root = new LddaSegmentBest(null, current, reason);

        LddaRecCondensed next;
        intersectedRecs = new Vector();

        int testRecSz = testRecs.size();
        for(int i = 0; i < testRecSz; i++) {
            next = (LddaRecCondensed) testRecs.elementAt(i);
// -- test current rec against all recs to find intersects
            if(recIntersects(current, next)) {
                intersectedRecs.add(next);
            }
        }

        if (intersectedRecs.isEmpty()) {
            root.setPathException("1: No intersecting paths");
            return root;
        }

        // The "0." prefix seeds the dotted branch labels used in the debug output.
        weightedPath(root, intersectedRecs, allRecs, line, "0.");

        return root;

    }

/**
 * Rates how well the rectangle lies along the line towards its end point.
 *
 * @param rec
 * @param line
 * @return DONE, BEST, GOOD or NOT_GOOD
 */
    public int recLineTest(LddaRecCondensed rec, Line2D line) {

        // Despite the names, these are the start (min) and end (max) coordinates of the line, not
        // sorted bounds.
        double minX = line.getX1();
        double maxX = line.getX2();
        double minY = line.getY1();
        double maxY = line.getY2();

// -- if rec contains the end point return DONE
        if(rec.containsX(maxX) && rec.containsY(maxY)) return DONE;

// -- if x values are within bounds they are on same line horizontally
        if(rec.containsX(minX) && rec.containsX(maxX)) return BEST;

// -- if y values are within bounds they are on same line vertically
        if(rec.containsY(minY) && rec.containsY(maxY)) return BEST;

// -- if either end coordinate is within bounds
        if(rec.containsX(maxX) || rec.containsY(maxY)) return GOOD;

        return NOT_GOOD;

    }

    class IntersectedOption {
        int status;
        LddaRecCondensed testRec;
        double distanceFromEnd;
    }

    /**
     * Sorts ascending by distance, so the nearest rectangle to the end point comes first.
     */
    class IntersectedComparator implements Comparator {
        public int compare(Object obj, Object obj1) {
            if(((IntersectedOption) obj).distanceFromEnd < ((IntersectedOption) obj1).distanceFromEnd) {
                return -1;
            }
            else if(((IntersectedOption) obj).distanceFromEnd > ((IntersectedOption) obj1).distanceFromEnd) {
                return 1;
            }
            return 0;
        }
    }

    protected Vector getOptions(Vector intersectedRecs, Line2D line) {

        int status;
        Vector results = new Vector();
        Vector bestOptions = new Vector();
        Vector goodOptions = new Vector();
        Vector notGoodOptions = new Vector();

// -- Sort the options and return them in the proper order
        int irSz = intersectedRecs.size();
        for(int i = 0; i < irSz; i++) {

            LddaRecCondensed testRec = (LddaRecCondensed) intersectedRecs.elementAt(i);

                status = recLineTest(testRec, line);

                IntersectedOption option = new IntersectedOption();
                option.testRec = testRec;
                option.status = status;
                option.distanceFromEnd = getDistance(testRec, line.getP2());

// -- if any record contains lastpoint this is the best option
                if(status == DONE) {
                    results.add(option);
                    return results;
                }
                else if(status == BEST) {
                    bestOptions.add(option);
                }
                else if(status == GOOD) {
                    goodOptions.add(option);
                }
                else if(status == NOT_GOOD) {
                    notGoodOptions.add(option);
                }

        }

        if(!bestOptions.isEmpty()){
// -- Sort the bestOptions by shortest option
            Collections.sort(bestOptions, new IntersectedComparator());
            results.addAll(bestOptions);
        }
        if(!goodOptions.isEmpty()){
            Collections.sort(goodOptions, new IntersectedComparator());
            results.addAll(goodOptions);
        }
        if(!notGoodOptions.isEmpty()){
            Collections.sort(notGoodOptions, new IntersectedComparator());
            results.addAll(notGoodOptions);
        }


        return results;

    }

    public double getDistance(LddaRecCondensed testRec, Point2D endPoint) {

        double endX = endPoint.getX();
        double endY = endPoint.getY();

        double xValue = 0;
        double yValue = 0;

        // Each axis is clamped to the rectangle's nearest edge unless already inside its span; for
        // a rectangle spanning x 0 to 10 and an end at (15, 5) with y inside, the distance is 5.
        if(testRec.containsX(endX)) {
            xValue = endX;
        }
        else {
            double minX = Math.abs(endX - testRec.getRectangle().getMinX());
            double maxX = Math.abs(endX - testRec.getRectangle().getMaxX());
            if(minX < maxX) {
                xValue = testRec.getRectangle().getMinX();
            }
            else {
                xValue = testRec.getRectangle().getMaxX();
            }
        }
        if(testRec.containsY(endY)) {
            yValue = endY;
        }
        else {
            double minY = Math.abs(endY - testRec.getRectangle().getMinY());
            double maxY = Math.abs(endY - testRec.getRectangle().getMaxY());
            if(minY < maxY) {
                yValue = testRec.getRectangle().getMinY();
            }
            else {
                yValue = testRec.getRectangle().getMaxY();
            }
        }

        return endPoint.distance(xValue, yValue);

    }

    protected void weightedPath(LddaPathSegment currentSegment, Vector intersectedRecs,
        Vector xRecs, Line2D line, String tab) {

        int status;

        LddaRecCondensed current = currentSegment.getRecCondensed();

// -- Remove current from all recs
        Vector newX = new Vector(xRecs);
        // newX is a copy, so removals here never change the caller's list, and sibling branches
        // each work on their own list.
        if(!newX.remove(current)) {
            // -- current not removed from Vector
            LddaDebug.println("failed removing element:" + current.getRectangle());
        }

// -- Determine what options exist
        Vector options = new Vector();
        options = getOptions(intersectedRecs, line);

// -- remove any recs that will be processed from newX Vector
        int optSz = options.size();
        for(int i = 0; i < optSz; i++) {
            IntersectedOption intersectedOption = (IntersectedOption) options.elementAt(i);
            LddaRecCondensed testRec = intersectedOption.testRec;
            // Options about to be expanded here are removed first, so deeper levels cannot step
            // back into a sibling's rectangle.
            if(!newX.remove(testRec)) {
                // -- testRec not removed from Vector
                LddaDebug.println("failed removing element:" + testRec.getRectangle());
            }
        }


        int count = options.size();
        int processCount = 0;

// -- limit the number of options we process
// -- otherwise we run the risk of running out of heap space
        final int FIRST_PROCESS_COUNT = 6;

// -- the options are sorted from best to worst
        if(count > FIRST_PROCESS_COUNT)count = FIRST_PROCESS_COUNT;

        int testStatus = -1;

        for(processCount = 0; processCount < count; processCount++) {

            String newtab = tab + processCount + ".";

            IntersectedOption intersectedOption = (IntersectedOption) options.elementAt(processCount);
            LddaRecCondensed testRec = intersectedOption.testRec;
            status = intersectedOption.status;

// -- if testStatus == -1 this means this is the first option found
// -- which means it is also the first time through the loop
// -- set the testStatus and continue
            if(testStatus == -1) {
                testStatus = status;
            }
// -- We only process the same level options
            else if(!(testStatus == status)) {
                break;
            }

LddaDebug.println(newtab + " " + testRec.getRectangle());

            if(status == DONE) {
LddaDebug.println(newtab + " returning: DONE " + testRec.getRectangle());
                currentSegment.addSegmentAlternative(new LddaSegmentDone(currentSegment, testRec, "Done"));
                break;
            }

            LddaPathSegment path = null;
            if(status == BEST) {
                path = new LddaSegmentBest(currentSegment, testRec, "found Best");
            }
            else if(status == GOOD) {
                path = new LddaSegmentGood(currentSegment, testRec, "found Good");
            }
            else if(status == NOT_GOOD) {
                // Not-good options are stored as Best segments, so the segment type alone does not
                // show the rating.
                path = new LddaSegmentBest(currentSegment, testRec, "found Not Good");
            }

            currentSegment.addSegmentAlternative(path);

// -- attempt table lookup, if found do not process further
            Vector previousResults = (Vector) segmentHashtable.get(testRec);
            // A rectangle expanded earlier reuses a copy of its alternatives; the copy holds the
            // same segment objects, whose parent stays the first branch.
            if(previousResults != null) {
                path.setSegmentAlternatives(new Vector(previousResults));
                continue;
            }
            else {
// -- find all intersected recs to this path
                Vector tmpRecs = new Vector();
                LddaRecCondensed next;
                int recSz = newX.size();
                for(int j = 0; j < recSz; j++) {
                    next = (LddaRecCondensed) newX.elementAt(j);
// -- test current rec against all recs to find intersects
                    if(recIntersects(testRec, next)) {
                        tmpRecs.add(next);
                    }
                }

                if (tmpRecs.isEmpty()) {
LddaDebug.println(newtab + " 3: No possible paths");
                    path.setPathException("3: No intersecting paths");
                    continue;
                }

                // Results are stored only after recursion, so a rectangle met again while it is
                // still being expanded is expanded a second time.
                weightedPath(path, tmpRecs, newX, line, newtab);
// -- place results in table
                segmentHashtable.put(testRec, path.getSegmentAlternatives());
            }

        }

    }

}
