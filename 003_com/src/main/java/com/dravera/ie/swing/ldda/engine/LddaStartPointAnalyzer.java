package com.dravera.ie.swing.ldda.engine;

import com.dravera.ie.swing.ldda.LddaOptions;

import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.util.Vector;

/**
 * The <strong>LddaStartPointAnalyzer</strong> is a
 * specialization of the <strong>LddaPathPointAnalyzer</strong> class.
 */
public class LddaStartPointAnalyzer extends LddaPathPointAnalyzer {
   /** Flag indicates sometime in its history it has been bent. */
   private boolean bentThePath = false;

   /**
    * Constructor for <strong>LddaStartPointAnalyzer</strong>.
    *
    * @param pOne   the start position
    * @param pTwo   the end position
    * @param opt    the <code>LddaOptions</code> instance
    */
   public LddaStartPointAnalyzer(Point2D pOne,
                                 Point2D pTwo,
                                 LddaOptions opt) {
      super(pOne, pTwo, opt);
      startPoint = true;
   }

   /**
    * Accessor for bentThePath.
    * @return <strong>boolean</strong> true if the line has been bent
    */
   public boolean isBent() {
      return bentThePath;
   }

   /**
    * Determines if the <strong>LddaStartPointAnalyzer</strong> has any conflicts
    * and if it does, calculate an offset and create segments for updating the
    * path.
    *
    * @param nextPoint the Point2D of the next point on the line path
    * @return <strong>Vector</strong> of bend segments, or null if the closest
    *         conflict point is the end point of this line
    * @throws LddaPathAnalyzerException if there are no overlaps
    */
   public Vector bendTheStartOfLine(Point2D nextPoint)
                                    throws LddaPathAnalyzerException {
      Point2D closestPoint = getClosestPoint();
      if (null == closestPoint) {
         throw new LddaPathAnalyzerException
                          ("Could not get closest point.");
      }
      else if (closestPoint.equals(getP2())) {
         // A conflict at the end point needs no bend, so null means leave the path unchanged.
         return null;
      }

      Vector analyzers = new Vector();

      // Each offset is the kerning plus 3.5; for example, a kerning of 10 gives 13.5.
      double hortOffset = options.getHortizonalLineKerning() + 3.5;
      double vertOffset = options.getVerticalLineKerning() + 3.5;

      // The bend is placed vertOffset to the left of the nearest conflict, so the new vertical leg
      // lies before the overlap.
      double x = closestPoint.getX() - vertOffset;
      double y = closestPoint.getY();

      Point2D p2 = getP2();
      LddaDirection direction =
         new LddaDirection(p2.getX(), p2.getY(),
                           nextPoint.getX(), nextPoint.getY());

      double originalX = p2.getX();
      // This changes the end point object in place, and it is the same object that getP2 returns.
      p2.setLocation(x, y);
      originalLine = new Line2D.Double(getP1(), getP2());

      // if going up dec y - if going down inc y
      if (direction.isUp()) {
         // Going up means a smaller y in screen coordinates, so the offset is subtracted.
         y = closestPoint.getY() - hortOffset;
      }
      else {
         y = closestPoint.getY() + hortOffset;
      }

      // The point is cloned so that the new analyzer does not share the point object that this
      // line keeps changing.
      Point2D pt1 = (Point2D) p2.clone();
      Point2D pt2 = new Point2D.Double(x, y);

      LddaPathPointAnalyzer newAnalyzer =
         new LddaPathPointAnalyzer(pt1, pt2, options);
      setNextLine(newAnalyzer);
      newAnalyzer.setPreviousLine(this);
      analyzers.add(newAnalyzer);

      pt1 = (Point2D) pt2.clone();
      // The last leg goes back to the original end x at the shifted y, which brings the path back
      // onto its course.
      pt2 = new Point2D.Double(originalX, y);
      LddaPathPointAnalyzer nextNewAnalyzer =
         new LddaPathPointAnalyzer(pt1, pt2, options);
      newAnalyzer.setNextLine(nextNewAnalyzer);
      nextNewAnalyzer.setPreviousLine(newAnalyzer);
      analyzers.add(nextNewAnalyzer);

      bentThePath = true;

      return analyzers;
   }

   /**
    * Finds the overlap start point with the smallest x, starting from the
    * end point of the original line.
    *
    * @return a Point2D, or null if there are no overlaps
    */
   @SuppressWarnings("unchecked")
   private Point2D getClosestPoint() {
      Line2D line = getOriginalLine();
      // The search starts from the original end point, so only overlaps starting further left can
      // replace it.
      Point2D closestPoint = line.getP2();
      LddaPathConflict conflict;

      if (getOverlaps().isEmpty()) {
         return null;
      }
      Vector tmpSet = new Vector(getOverlaps().values());
      int setSize = tmpSet.size();
      for (int i = 0; i < setSize; i++) {
         conflict = (LddaPathConflict) tmpSet.elementAt(i);
         Line2D testLine = conflict.getLine();
         Point2D tstPtOne = testLine.getP1();
         // Only the x of each overlap's first point is compared, and ties keep the earlier
         // candidate.
         if (tstPtOne.getX() < closestPoint.getX()) {
            closestPoint = tstPtOne;
         }
      }

      return closestPoint;
   }
}
