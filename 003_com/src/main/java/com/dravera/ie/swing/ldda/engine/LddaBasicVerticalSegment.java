/*
 * Computes the vertical leg of a routed connection: from the line's start it picks Y positions at
 * the start's X that clear the rectangles in the way, then passes each usable candidate to
 * LddaBasicHortizonalSegment to carry on to the end point. getNextSegment splits the rectangles
 * into a conflict set and a remaining set with LddaUtility.getConflicts, and getVerticalSegment
 * then runs getConflictingVerticalSegment, checkResults and getHortizonalSegment in that order on
 * one shared LddaSegmentResult. A candidate whose onward path hits more rectangles is recomputed
 * with those rectangles added to the conflict set. The options, workspace and engine stored at the
 * start of getNextSegment are read by every later step.
 */
package com.dravera.ie.swing.ldda.engine;

import com.dravera.ie.swing.ldda.ILddaEngine;
import com.dravera.ie.swing.ldda.LddaConnection;
import com.dravera.ie.swing.ldda.LddaRectangle;
import com.dravera.ie.swing.ldda.LddaWorkspace;

import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.util.Vector;

/**
 *
 * <p>Title: LddaBasicVerticalSegment</p>
 * <p>Description: Calculates next vertical point </p>
 */

public class LddaBasicVerticalSegment
    extends ALddaSegment {

  /**
   * A LddaPointCreationException from routing becomes a returned result flagged as a path
   * exception, with the exception kept as reasoning; any other exception is wrapped, logged and
   * thrown. Only a result without that flag gets its last point logged and stored as a result
   * record.
   */
  @Override
  public LddaSegmentResult getNextSegment(Line2D line, Vector rectangles,
                                          ILddaEngine engine,
                                          LddaWorkspace workspace,
                                          String rootSegmentId)
      throws LddaPointCreationException {
    // These must be set before routing because getBaseOffset, getConflictingVerticalSegment and
    // getHortizonalSegment read them through options, getEngine and getWorkspace.
    setOptions(engine.getOptions());
    setWorkspace(workspace);
    setEngine(engine);

    // The cast means the incoming line must really be an LddaConnection, otherwise a
    // ClassCastException escapes through the general catch below.
    LddaConnection newLine = (LddaConnection) line.clone();
    // Index 0 is the conflict set used to pick Y values; index 1 holds the remaining rectangles
    // that candidate paths are later tested against.
    Vector[] sortedRect = LddaUtility.getConflicts(line,rectangles);

    LddaSegmentResult results = null;
    try {
      results = getVerticalSegment(newLine,sortedRect,rectangles,
                                  rootSegmentId);
    }
    catch (LddaPointCreationException pce) {
      pce.printStackTrace();
      results = new LddaSegmentResult();
      results.setPathException();
      results.addReasoning(new LddaExceptionRecord(pce));
    }
    catch (Exception e) {
      e.printStackTrace();
      LddaPointCreationException pce = new LddaPointCreationException(e);
      LddaError.logError(pce);
      throw pce;
    }

    if (!results.isPathException()) {
      Point2D point = (Point2D) results.getPoints().lastElement();
      String s = "VerticalSegment EndPoint: (" + point.getX() + ":" + point.getY() +
          ")";
      System.out.println(s);
      results.addResult(new LddaResultRecord(s));
    }
    return results;
  }

  /**
   * Seeds the result with the line's first point and the root segment id before any alternatives
   * are added.
   */
  protected LddaSegmentResult getVerticalSegment(Line2D line, Vector[] sortedRect,
                                                 Vector rectangles,
                                                 String rootSegmentId)
      throws LddaPointCreationException {

    LddaPointComparator ptCmp = new LddaPointComparator();
    ptCmp.setOptions(getOptions());
    Point2D[] pts = new Point2D[] {
        line.getP1(), line.getP2()};

    System.out.println("VertSeg: (" + line.getP1().getX() + ":" +
                       line.getP1().getY() + ") , ("+line.getP2().getX()+":"+
                       line.getP2().getY());
    LddaSegmentResult result = new LddaSegmentResult();
    result.setSegmentId(rootSegmentId);
    result.addPoint(pts[0]);

    // ---Straight line check
    Vector conflicts = sortedRect[0];
    // The shortcut applies only when nothing conflicts and the line is already vertical (equal X
    // values); the end point becomes the single rank 1 alternative and no horizontal leg is
    // routed.
    if (conflicts.isEmpty()
        && line.getX1() == line.getX2()) {
      result.addSegmentAlternative(pts[1],"Straight line to the end-point",
                                   1);
      return result;
    }

    // Order matters: candidates are made first, checkResults flags those whose vertical leg
    // conflicts and adds replacements, and getHortizonalSegment then continues only the unflagged
    // ones.
    getConflictingVerticalSegment(pts[0],pts[1],sortedRect,result);

    checkResults(sortedRect,result,pts[1]);
    getHortizonalSegment(rectangles,result,pts[1]);
    return result;
  }

  /**
   * Adds candidate turn points at start's X to results, rank 1 for the primary and 2 for the
   * secondary, recursing through checkHortizonalConflict when a candidate's run to end crosses
   * further rectangles.
   */
  protected void getConflictingVerticalSegment(Point2D start, Point2D end,
                                               Vector[] sortedRect,
                                               LddaSegmentResult results) {
    Vector tmpConflicts = sortedRect[0];
    Vector conflicts = tmpConflicts;
    conflicts = LddaUtility.condenseRectangles(tmpConflicts,
        0);

    // tmpY is the clearance kept from rectangle edges; it is added to the vertical kerning when
    // candidates are placed.
    double tmpY = getBaseOffset();
    getStartOffset(start.getX(), start.getY(), tmpY);
    double minY = Double.MAX_VALUE;
    double maxY = -Double.MAX_VALUE;

    int conflictCount = conflicts.size();

    if (conflictCount <= 0) {
      // With no conflicts the turn point sits at start's X and end's Y, so the following
      // horizontal leg runs straight to the end.
      Point2D pt = new Point2D.Double(start.getX(), end.getY());
      LddaSegmentResult tmpResult = checkHortizonalConflict(pt,end,sortedRect);
      if (tmpResult == null) {
        results.addSegmentAlternative(pt,"No conflicts using max Y value",
                                    1);
      } else {
        addResults(results,tmpResult,"Recalculated max Y due to hortizonal conflict");
      }
      return;
    }

    //---Get Min/Max Y value between rectangles
    for (int i = 0; i < conflictCount; i++) {
      LddaRectangle rect = (LddaRectangle) conflicts.elementAt(i);
      System.out.println("conflict: "+i+" "+rect);

      double recStartX = rect.getMinX() - tmpY;
      double recEndX = rect.getMaxX() + tmpY;
      double recStartY = rect.getMinY();
      double recEndY = rect.getMaxY();

      // Each rectangle feeds only one side, whichever of its edges is nearer start.y. Example:
      // start.y 50 and a rectangle spanning Y 40..100 give tmpUp 10 and tmpDown 50, so 40 becomes
      // a minY candidate; Y 45..55 gives 5 and 5, and the tie goes to maxY as 55.
      double tmpUp = start.getY() - recStartY;
      double tmpDown = recEndY - start.getY();

      if (tmpDown <= tmpUp) {
        if (recEndY > maxY) {
          maxY = recEndY;
        }
      } else {
        if (recStartY < minY) {
          minY = recStartY;
        }
      }
    }

    //---Reset maxs to prevent problems
    if (minY == Double.MAX_VALUE) {
      // A side no rectangle fed gets Double.MIN_VALUE, the smallest positive double, or
      // Double.MAX_VALUE; either value still passes through isValidY below.
      minY = Double.MIN_VALUE;
    }
    if (maxY == -Double.MAX_VALUE) {
      maxY = Double.MAX_VALUE;
    }

    System.out.println("minY: " + minY + " maxY: " + maxY);

    // Nearness to the end point, not the start, decides which bound is primary: the bound closer
    // to end.y wins and a tie picks maxY.
    double tmpUp = end.getY() - minY;
    double tmpDown = maxY - end.getY();

    System.out.println("tmpUp: " + tmpUp + " tmpDown: " + tmpDown);

    //---Calculate new Y values
    Point2D min = null;
    Point2D max = null;
    // Example: line size 1, kerning 2 and density 0.5 give an offset of 2*(1+2)=6, so minY 40
    // yields 40-(6+2)=32 and maxY 55 yields 63. A value equal to start.y is dropped because it
    // would make a zero-length vertical leg.
    double tmp = minY - (tmpY + options.getVerticalLineKerning());
    if (isValidY(tmp) && tmp != start.getY()) {
      min = new Point2D.Double(start.getX(), tmp);
    }
    tmp = maxY + (tmpY + options.getVerticalLineKerning());
    if (isValidY(tmp) && tmp!=start.getY()) {
      max = new Point2D.Double(start.getX(),tmp);
    }

    LddaSegmentResult tmpResult = null;
    // With both candidates each is tested for a horizontal conflict; a clear one is added as it
    // is, otherwise the points recomputed by the recursion are added in its place.
    if (max != null && min != null) {
      if (tmpDown > tmpUp) {
        tmpResult = checkHortizonalConflict(min,end,sortedRect);
        if (tmpResult==null) {
          results.addSegmentAlternative(min,"Primary result using min Y value",
                          1);
        } else {
          addResults(results,tmpResult,
                     "Recalculated min Y due to hortizonal conflict");
        }
        tmpResult = checkHortizonalConflict(max,end,sortedRect);
        if (tmpResult==null) {
          results.addSegmentAlternative(max,"Secondary result using max Y value",
                          2);
        } else {
          addResults(results,tmpResult,
                     "Recalculated max Y due to hortizonal conflict");
        }
      }
      else {
        tmpResult = checkHortizonalConflict(max,end,sortedRect);
        if (tmpResult==null) {
          results.addSegmentAlternative(max,"Primary result using max Y value",
                          1);
        } else {
          addResults(results,tmpResult,
                     "Recalculated max Y due to hortizonal conflict");
        }
        tmpResult = checkHortizonalConflict(min,end,sortedRect);
        if (tmpResult==null) {
          results.addSegmentAlternative(min,"Secondary result using min Y value",
                          2);
        } else {
          addResults(results,tmpResult,
                     "Recalculated min Y due to hortizonal conflict");
        }
      }
    }
    else {
      // With one candidate it is ranked 1; with neither, nothing is added and results keeps no
      // alternatives.
      if (max!=null) {
        tmpResult = checkHortizonalConflict(max,end,sortedRect);
        if (tmpResult==null) {
          results.addSegmentAlternative(max,"Single result using max Y value",
                          1);
        } else {
          addResults(results,tmpResult,
                     "Recalculated max Y due to hortizonal conflict");
        }
      }
      if (min!=null) {
        tmpResult = checkHortizonalConflict(min,end,sortedRect);
        if (tmpResult==null) {
          results.addSegmentAlternative(min,"Single result using min Y value",
                          1);
        } else {
          addResults(results,tmpResult,
                     "Recalculated min Y due to hortizonal conflict");
        }
      }
    }
  }

  /**
   * Copies only the points of tmpResult's alternatives, each tagged with reason and ranked by its
   * index, so these ranks start at 0 rather than at 1.
   */
  protected void addResults(LddaSegmentResult results,
                            LddaSegmentResult tmpResult,
                            String reason) {

    Vector alt = tmpResult.getSegmentAlternatives();
    for (int i=0;i<alt.size();i++) {
      LddaSegmentResult seg = (LddaSegmentResult)alt.elementAt(i);
      results.addSegmentAlternative(seg.getPoint(),reason,i);
    }
  }

  /**
   * Tests the run from a candidate to end against the remaining set only; rectangles it hits join
   * a copy of the conflict set, the rest become the new remaining set, and candidates are
   * recomputed from this point. Null comes back both when nothing is hit and when recomputation
   * finds no alternatives, and in both cases the caller keeps the original candidate.
   */
  protected LddaSegmentResult checkHortizonalConflict(
      Point2D start,Point2D end,Vector[] sortedRect) {
    System.out.println("checkHortizonalConflict: "+start+":"+end);
    LddaSegmentResult tmpResult = null;
    Line2D tmpLine = new Line2D.Double(start,end);
    Vector outBounds = sortedRect[1];

    Vector[] tmpRect = LddaUtility.getConflicts(tmpLine,outBounds);
    if (!tmpRect[0].isEmpty()) {
      System.out.println("found conflicts");
      // Cloning leaves sortedRect[0] unchanged for the caller and for the other candidate tested
      // with the same array.
      Vector conflicts = (Vector) sortedRect[0].clone();
      conflicts.addAll(tmpRect[0]);
      outBounds = tmpRect[1];
      Vector[] newRect = new Vector[] {conflicts, outBounds};
      tmpResult = new LddaSegmentResult();
      getConflictingVerticalSegment(start, end, newRect, tmpResult);
      if (tmpResult.getSegmentAlternatives().isEmpty()) {
        tmpResult = null;
      }
    }
    else {
      System.out.println("No found conflicts");
    }
    return tmpResult;
  }

  /**
   * Rechecks the vertical leg from the result's point to each candidate against the remaining set.
   * Conflicting candidates are flagged as path conflicts, which makes getHortizonalSegment skip
   * them, and their replacements gather in one tmpResult that is appended after the loop, so
   * altCount stays fixed and replacements are not rechecked.
   */
  protected void checkResults(Vector[] sortedRect, LddaSegmentResult results,
                              Point2D end) {

    Point2D start = results.getPoint();
    LddaSegmentResult tmpResult = new LddaSegmentResult();
    tmpResult.setSegmentId(results.getSegmentId());
    boolean newResults = false;

    Vector alternatives = results.getSegmentAlternatives();
    int altCount = alternatives.size();
    for (int i = 0; i < altCount; i++) {
      LddaSegmentResult altResult = (LddaSegmentResult) alternatives.elementAt(i);
      Point2D tmpEnd = altResult.getPoint();
      Line2D tmpLine = new Line2D.Double(start,tmpEnd);
      Vector outBounds = sortedRect[1];
      Vector[] tmpRect = LddaUtility.getConflicts(tmpLine,outBounds);
      if (!tmpRect[0].isEmpty()) {
        System.out.println(altResult.getSegmentId()+" PATH CONFLICT");
        altResult.setPathConflict();
        Vector conflicts = (Vector) sortedRect[0].clone();
        conflicts.addAll(tmpRect[0]);
        outBounds = tmpRect[1];
        Vector[] newRect = new Vector[] {conflicts,outBounds};

        getConflictingVerticalSegment(start,tmpEnd,newRect,tmpResult);
        if (tmpResult.getSegmentAlternatives().isEmpty()) {
          System.out.println(altResult.getSegmentId()+
                             " New results are empty...");
        }
        newResults = true;
      }
    }

    if (newResults) {
      Vector newAlternatives = tmpResult.getSegmentAlternatives();
      int newAltCount = newAlternatives.size();
      for (int i=0;i<newAltCount;i++) {
        results.addSegmentAlternative((LddaSegmentResult)newAlternatives.elementAt(i));
      }
    }
  }

  /**
   * Each usable alternative is replaced in place by the horizontal segment routed from its point
   * to end; setElementAt keeps the vector's size, so altCount stays correct. A failure marks only
   * that alternative as a path exception and the loop goes on with the rest.
   */
  protected void getHortizonalSegment(Vector rectangles,
                                      LddaSegmentResult results,
                                      Point2D end) {
    LddaBasicHortizonalSegment hortSeg = new LddaBasicHortizonalSegment();
    Vector alternatives = results.getSegmentAlternatives();
    int altCount = alternatives.size();
    for (int i = 0; i < altCount; i++) {
      LddaSegmentResult altResult = (LddaSegmentResult) alternatives.elementAt(i);
      if (!altResult.isPathConflict() && !altResult.isPathException()) {
        System.out.println(altResult.getSegmentId()+": Vert Alt "+i+" calling HortSeg");
        Point2D start = altResult.getPoint();
        LddaConnection line = new LddaConnection(start,end);
        try {
          LddaSegmentResult result = hortSeg.getNextSegment(line, rectangles,
              getEngine(), getWorkspace(), altResult.getSegmentId());

          alternatives.setElementAt(result,i);
        }
        catch (LddaPointCreationException pce) {
          pce.printStackTrace();
          altResult.setPathException();
          altResult.addReasoning(new LddaExceptionRecord(pce));
        }
        catch (Exception e) {
          e.printStackTrace();
          LddaPointCreationException pce = new LddaPointCreationException(e);
          LddaError.logError(pce);
          altResult.setPathException();
          altResult.addReasoning(new LddaExceptionRecord(pce));
        }
      }
      else {
        System.out.println(altResult.getSegmentId()+": Vert Alt invalid");
      }
    }
  }

  //------------------- METHODS TO BE OVERWRITTEN -------------------//

  protected double getBaseOffset() {
    // Clearance is (line size + kerning) times max density, with a factor of 2 when density is
    // below 1; size 1, kerning 2 and density 3 give 9.
    double lnSize = options.getLineSize();
    double lnKern = options.getVerticalLineKerning();
    double lnDensity = options.getMaxDensity();

    double offset = 0.0;
    if (lnDensity < 1.0) {
      offset = 2.0 * (lnSize + lnKern);
    }
    else {
      offset = lnDensity * (lnSize + lnKern);
    }
    return offset;
  }

  /**
   * Shifts y by the initial offset plus kerning, for example 50 + (6 + 2) = 58; subclasses may
   * override this as well as getBaseOffset.
   */
  protected double getStartOffset(double x, double y, double initialOffset) {
    return y + (initialOffset + options.getVerticalLineKerning());
  }

}
