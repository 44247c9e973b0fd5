package com.dravera.ie.swing.ldda.engine;

import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

/**
 * Tests if the intersecting paths will work out or not.
 */
public class LddaRecAnalyzer {

  // Preference
  public static final int DONE = 4;
  /**
   * A higher value means a better option, and DONE is the best.
   */
  public static final int BEST = 3;
  public static final int GOOD = 2;
  public static final int NOT_GOOD = 1;

  /**
   * P1 is taken as the line's start and P2 as its end, without sorting. The checks run in order,
   * so a rectangle that holds the end point is DONE even if it also spans an axis.
   */
  protected int recLineTest(LddaRecCondensed rec, Line2D line) {
    double minX = line.getX1();
    double maxX = line.getX2();
    double minY = line.getY1();
    double maxY = line.getY2();

    if (rec.containsX(maxX) && rec.containsY(maxY)) {
      return DONE;
    }
    else if (rec.containsX(minX) && rec.containsX(maxX)) {
      return BEST;
    }
    else if (rec.containsY(minY) && rec.containsY(maxY)) {
      return BEST;
    }
    else if (rec.containsX(maxX) || rec.containsY(maxY)) {
      return GOOD;
    }
    return NOT_GOOD;
  }

  /**
   * Holds one rectangle's rating and its distance from the line's end point.
   */
  class IntersectedOption {
    int status;
    LddaRecCondensed testRec;
    double distanceFromEnd;
  }

  /**
   * Orders options by ascending distance from the line's end point.
   */
  class IntersectedComparator
      implements Comparator {

    public int compare(Object obj, Object obj1) {
      if (((IntersectedOption) obj).distanceFromEnd <
          ((IntersectedOption) obj1).distanceFromEnd) {
        return -1;
      }
      else if (((IntersectedOption) obj).distanceFromEnd >
               ((IntersectedOption) obj1).distanceFromEnd) {
        return 1;
      }
      return 0;
    }
  }

  /**
   * Subtests lines to see if they are intersecting with rectangles in a way
   * that may prevent or enable a path to be drawn.
   *
   * @param intersectedRecs
   *            a vector of intersected rectangles
   * @return a vector of sorted options as to how the path may proceed.
   */
  public Vector getOptions(Vector intersectedRecs, Line2D line) {
    // An empty input gives an empty result. Options come grouped as BEST, then GOOD, then
    // NOT_GOOD, with the nearest first in each group.
    Vector results = new Vector();
    Vector bestOptions = new Vector();
    Vector goodOptions = new Vector();
    Vector notGoodOptions = new Vector();
    LddaRecCondensed testRec;

    int irSz = intersectedRecs.size();
    for (int i = 0; i < irSz; i++) {
      testRec = (LddaRecCondensed) intersectedRecs.elementAt(i);
      // Testing rectangle against the line to see if setting it will cancel out
      // the possibility or improbability of a line.
      int status = recLineTest(testRec, line);
      IntersectedOption option = new IntersectedOption();
      option.testRec = testRec;
      option.status = status;
      option.distanceFromEnd = getDistance(testRec, line.getP2());

      // A DONE rectangle ends the search at once. The result then holds only that option, and
      // options found earlier are dropped.
      if (status == DONE) {
        results.add(option);
        return results;
      }
      else if (status == BEST) {
        bestOptions.add(option);
      }
      else if (status == GOOD) {
        goodOptions.add(option);
      }
      else if (status == NOT_GOOD) {
        notGoodOptions.add(option);
      }
    }
    // Bundling options into results to be returned
    if (!bestOptions.isEmpty()) {
      Collections.sort(bestOptions, new IntersectedComparator());
      results.addAll(bestOptions);
    }
    if (!goodOptions.isEmpty()) {
      Collections.sort(goodOptions, new IntersectedComparator());
      results.addAll(goodOptions);
    }
    if (!notGoodOptions.isEmpty()) {
      Collections.sort(notGoodOptions, new IntersectedComparator());
      results.addAll(notGoodOptions);
    }
    return results;
  }

  /**
   * This is the distance from the point to the nearest point of the rectangle, and 0 when the
   * point is inside. For x 0..10, y 0..10 and end (13,14), the nearest corner is (10,10), so the
   * distance is 5.
   */
  protected double getDistance(LddaRecCondensed testRec, Point2D endPoint) {
    double endX = endPoint.getX();
    double endY = endPoint.getY();
    double xValue = 0;
    double yValue = 0;

    if (testRec.containsX(endX)) {
      xValue = endX;
    }
    else {
      double minX = Math.abs(endX - testRec.getRectangle().getMinX());
      double maxX = Math.abs(endX - testRec.getRectangle().getMaxX());
      if (minX < maxX) {
        xValue = testRec.getRectangle().getMinX();
      }
      else {
        xValue = testRec.getRectangle().getMaxX();
      }
    }
    if (testRec.containsY(endY)) {
      yValue = endY;
    }
    else {
      double minY = Math.abs(endY - testRec.getRectangle().getMinY());
      double maxY = Math.abs(endY - testRec.getRectangle().getMaxY());
      if (minY < maxY) {
        yValue = testRec.getRectangle().getMinY();
      }
      else {
        yValue = testRec.getRectangle().getMaxY();
      }
    }

    return endPoint.distance(xValue, yValue);
  }

}
