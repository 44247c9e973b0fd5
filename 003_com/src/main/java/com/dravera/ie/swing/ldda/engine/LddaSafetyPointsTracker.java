package com.dravera.ie.swing.ldda.engine;

import com.dravera.ie.swing.ldda.LddaOptions;

import java.awt.geom.Point2D;
import java.util.Vector;

/**
 * <p>Title: Line Danger Detector Algorithm</p>
 * <p>Description: Navigates the Detection Zone Tree and generates
 * "Points of Interest" for every Detection Path found.</p>
 */

public class LddaSafetyPointsTracker
{

    private Vector analyzedPaths = null;
    private LddaOptions options = null;

/**
 * Builds the LddaSafetyPointsTracker object.
 *
 * @param pAnalyzedPaths   Vector of analyzed paths
 * @param pOptions   Options to use
 */
    public LddaSafetyPointsTracker(Vector pAnalyzedPaths, LddaOptions pOptions)
    {
        analyzedPaths = pAnalyzedPaths;
        options = pOptions;
    }


/**
 * For each path, will determine the coordinates of each "Point of Interest",
 * where the path diverges from other paths sharing its start point, if any.
 * Each Path maintains a Vector of it's "Points of Interest"
 */
    public void setSafetyPoints()
    {

        // Compares every path with every other path, so the work grows with the square of the path
        // count; a path whose start point is shared with no other path gets no safety point.
        for (int i = 0; i < analyzedPaths.size(); i++) {
            LddaPathPoints pp = (LddaPathPoints) analyzedPaths.elementAt(i);

            for (int j = 0; j < analyzedPaths.size(); j++) {
                LddaPathPoints testpp = (LddaPathPoints) analyzedPaths.elementAt(j);

                // Identity check, so a path is never compared with itself, while a second path
                // object with equal points is still compared.
                if (pp != testpp) {

                    // -- Every pair is visited in both directions, so each path
                    // -- receives its own safety point.
                    if (pp.getStartPoint().equals(testpp.getStartPoint())) {
                        // Called once per other path sharing the start, so a path sharing its
                        // start with three others may receive up to three safety points,
                        // duplicates included.
                        setSafetyPoint(pp, testpp);
                    }
                }
            }
        }
    }


/**
 * Called from {@link #setSafetyPoints} this method
 * finds the point where the paths diverge (safety point) and adds it to
 * ourPath
 *
 * @param ourPath
 * @param coPath
 */
    private void setSafetyPoint(LddaPathPoints ourPath, LddaPathPoints coPath)
    {
        Vector ourPathPoints = ourPath.getPathPoints();
        Vector coPathPoints = coPath.getPathPoints();

        Point2D.Double pathPoint;
        Point2D.Double ourPoint;
        Point2D safetyPoint = null;

        int ourPathSize = ourPathPoints.size();
        int coPathSize = coPathPoints.size();

        // Index 0 is skipped because paths reach this method only when their start points are
        // equal.
        int i = 1; // -- Starting with 1 because the first point is the same

        for (; i < ourPathSize; i++) {
            ourPoint = (Point2D.Double) ourPathPoints.elementAt(i);

            // -- sanity check
            if (i >= coPathSize) {
                LddaDebug.println("Error LddaSafetyPointsTracker: " +
                    "From method setSafetyPoint(), index has exceeded coPathSize.");
                break;
            }
            pathPoint = (Point2D.Double) coPathPoints.elementAt(i);

            // -- paths still share this point
            if (ourPoint.equals(pathPoint)) {
                continue;
            }
            // At most one safety point is added per pair, because the loop breaks at the first
            // differing index.
            safetyPoint = getPointOfDivergence(ourPathPoints, coPathPoints, i);

            if (safetyPoint != null) {
                ourPath.addSafetyPoint(safetyPoint);
            }
            else {
                LddaDebug.println("Error LddaSafetyPointsTracker: " +
                    "From method setSafetyPoint(), null safetyPoint");
            }
            break;
        }
    }



/**
 * Computes points of divergence (safety point).
 *
 * @param pOurPathPoints
 * @param pCoPathPoints
 * @param index index of the first point where the paths differ
 * @return safety point or null if no safety point found
 */
    private Point2D getPointOfDivergence(Vector pOurPathPoints, Vector pCoPathPoints, int index)
    {
        Point2D pod = null;
        Point2D ourPoint = null;
        Point2D coPoint = null;

        ourPoint = (Point2D) pOurPathPoints.elementAt(index);
        coPoint = (Point2D) pCoPathPoints.elementAt(index);

        // The previous point is taken from the co-path, which equals our path's point at index - 1
        // because every earlier index matched.
        Point2D previousPoint = (Point2D) pCoPathPoints.elementAt(index - 1);

        double coX1 = previousPoint.getX();
        double ourX = ourPoint.getX();
        double coX2 = coPoint.getX();

        double coY1 = previousPoint.getY();
        double ourY = ourPoint.getY();
        double coY2 = coPoint.getY();

        // When all three points lie on one vertical line, the point lying between the other two is
        // returned; for example y values 0, 5 and 10 for previous, our and co points give our
        // point.
        if ((coX1 == ourX) && (ourX == coX2)) { // -- they have the same x value; line is vertical
            if ( (coY1 < ourY && ourY < coY2) ||
                (coY2 < ourY && ourY < coY1) ) { // -- our point is in between
                pod = (Point2D) ourPoint.clone();
            }
            else if ( (coY1 > ourY && coY1 < coY2) ||
                      (coY1 > coY2 && coY1 < ourY) ) { // -- previous point is in between
                pod = (Point2D) previousPoint.clone();
            }
            else { // -- coPoint is in between
                pod = (Point2D) coPoint.clone();
            }
        }
        else if ( (coY1 == ourY) && (ourY == coY2)) { // -- they have the same y value; line is horizontal
            if ( (coX1 < ourX && ourX < coX2) ||
                 (coX2 < ourX && ourX < coX1) ) { // -- our point is in between
                pod = (Point2D) ourPoint.clone();
            }
            else if ( (coX1 > ourX && coX1 < coX2) ||
                      (coX1 > coX2 && coX1 < ourX) ) { // -- previous point is in between
                pod = (Point2D) previousPoint.clone();
            }
            else { // -- coPoint is in between
                pod = (Point2D) coPoint.clone();
            }
        }
        else if ( (coX1 == ourX && coY1 == coY2) ||
                  (coX1 == coX2 && coY1 == ourY) ) { // -- previous point is divergence point
            pod = (Point2D) previousPoint.clone();
        }

        // Null when the three points are neither collinear on an axis nor form an axis-aligned
        // corner.
        return pod;
    }

}
