package com.dravera.ie.swing.ldda.engine;

import com.dravera.ie.swing.ldda.LddaOptions;

import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.util.Vector;

/**
 * This class inherits most of its logic from LddaPathPointAnalyzer.
 * Its main difference is that by default it does not bend the path, but
 * must have the bendTheEndOfLine method invoked to do so
 */
public class LddaEndPointAnalyzer extends LddaPathPointAnalyzer
{
  //vars
  private boolean bentThePath = false;


  /**
   * Constructor
   * @param pOne Point 1 of the line
   * @param pTwo Point 2 of the line
   * @param opt reference to the current options.
   */
  public LddaEndPointAnalyzer(Point2D pOne, Point2D pTwo, LddaOptions opt)
  {
    super(pOne, pTwo, opt);

    //this is the end point
    this.endPoint = true;
  }

  /**
   * Once this has been called, the end point will have been bent into
   * a new orientation. The kerning will be determined by
   * the size determinants in the options.
   *
   * @param previousPoint the previous x,y point, used to get the direction
   * @return a Vector of newly bent end point liners, or null if no bending was needed.
   */
  public Vector bendTheEndOfLine(Point2D previousPoint) throws LddaPathAnalyzerException
  {
    //get the closest down point that has overlaps
    Point2D closestPoint = getClosestPoint();

    // A null closest point means this segment has no overlaps, which is treated as an error rather
    // than as "no bend".
    if (closestPoint == null)
    {
      throw(new LddaPathAnalyzerException("Could not get closest point."));
    } else {
      // Equal to P1 means no overlap lies farther along x than this line's own start, so nothing
      // needs bending.
      if (closestPoint.getX() == getP1().getX())
      {
        //no bending, get back since no overlapping lines were found
        return(null);
      }
    }

    Vector analyzers = new Vector();

    //compute the resulting points for the last line, and then
    //continue down to the destination.

    //step 0 - calculate kern distances
    double hortOffset = options.getHortizonalLineKerning() + 3.5d;
    // Each kerning gets a fixed extra 3.5 units; with a kerning of 10 the offset is 13.5.
    double vertOffset = options.getVerticalLineKerning() + 3.5d;

    //use the point at the top of the overlapping group
    double x = closestPoint.getX() + vertOffset;
    double y = closestPoint.getY();

    // This is the live P1 point, so the setLocation below moves this analyzer's start point
    // itself.
    Point2D p1 = getP1();

    //get the direction (up or down)
    LddaDirection direction = new LddaDirection(previousPoint.getX(), previousPoint.getY(),
      p1.getX(), p1.getY());

    //save the original x
    double originalX = p1.getX();

    //step one, make a new line from the original point 1 x point on the line
    //to the new point on the line
    p1.setLocation(x, y);

    //reset the original line
    originalLine = new Line2D.Double(getP1(), getP2());

    //step 2
    Point2D pt1;
    // Two new segments are inserted before this one: a horizontal jog at the offset y, then a
    // vertical drop back to the overlap group's y.
    Point2D pt2;

    //depending on the direction, the y offset must be added or subtracted.
    if (direction.isUp())
    {
      // Up adds the offset and down subtracts it, so the jog always lies on the side the path came
      // from.
      y = closestPoint.getY() + hortOffset;
    } else {
      //direction is down
      y = closestPoint.getY() - hortOffset;
    }
    //update y
    pt1 = new Point2D.Double(originalX, y);
    pt2 = new Point2D.Double(x, y);

    //create a ppa for the line
    LddaPathPointAnalyzer newAnalyzer = new LddaPathPointAnalyzer(pt1, pt2, options);

    //reset the next line on the previous analyzer to be the newAnalyzer
    getPreviousLine().setNextLine(newAnalyzer);
    // The links are rewired both ways so the chain reads previous, new horizontal, new vertical,
    // this.
    newAnalyzer.setPreviousLine(getPreviousLine());

    analyzers.add(newAnalyzer);

    //step 3
    pt1 = (Point2D)pt2.clone();
    // This ends at x and the group's y, which is where this segment's moved P1 now sits, so the
    // path stays joined.
    pt2 = new Point2D.Double(x, closestPoint.getY());

    //create a ppa for the line
    LddaPathPointAnalyzer nextNewAnalyzer = new LddaPathPointAnalyzer(pt1, pt2, options);
    newAnalyzer.setNextLine(nextNewAnalyzer);
    nextNewAnalyzer.setPreviousLine(newAnalyzer);

    nextNewAnalyzer.setNextLine(this);
    this.setPreviousLine(nextNewAnalyzer);

    //save the new line(s)
    analyzers.add(nextNewAnalyzer);

    // The list returned holds the two new analyzers in path order.
    bentThePath = true;
    return(analyzers);
  }

  /**
   * Gets the downward closest point if there are overlaps in the way,
   * otherwise returns null.
   * <p/>
   * If the path is not overlapping, then some adjacent path is, but
   * the bend is going to be the same anyway.
   *
   * @return the closest point
   */
  private Point2D getClosestPoint()
  {
    //get the original ...
    Line2D line = getOriginalLine();
    // Starting from the line's own P1 means a bend happens only when some overlap ends at a larger
    // x.
    Point2D closestPoint = line.getP1();

    if (getOverlaps().isEmpty())
    {
      return(null);
    } else {
      //copy this set
      Vector tmpSet = new Vector(getOverlaps().values());

      //get the largest x point
      //here, we compare the x's of the overlap lines
      int setSize = tmpSet.size();

      // Only the P2 end of each conflicting line is compared, and the largest x wins.
      for (int i = 0; i < setSize; i++)
      {
        LddaPathConflict conflict = (LddaPathConflict)tmpSet.elementAt(i);

        Line2D testLine = conflict.getLine();

        //compare the down points, keeping the largest x
        //this is the bending as far as the largest x

        //if this was the beginning point, we would use
        // the p1 (upper) port of the line
        Point2D tstPtOne = testLine.getP2();
        if (tstPtOne.getX() > closestPoint.getX())
        {
          closestPoint = tstPtOne;
        }
      }
      // This changes the chosen point in place, which may be the original line's P1 or a conflict
      // line's P2; its y becomes this line's P2 y.
      closestPoint.setLocation(closestPoint.getX(), line.getP2().getY());
    }
    return(closestPoint);
  }
}
