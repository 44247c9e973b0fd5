/*
 * Static geometry helpers that split, merge and slice axis-aligned rectangles. getConflicts sorts
 * rectangles by whether they touch a line segment or its bounding box, and condenseRectangles
 * grows bounding boxes over overlapping rectangles. condenseRecComposites walks the left, top,
 * bottom and right parts of an LddaRecComposite, recursing into top, bottom and right parts that
 * have children, and joins the leaf pieces through the merge sweeps. Each sweep keeps one cursor
 * per sorted list, emits LddaRecCondensed pieces for overlapping bands and trims the unconsumed
 * remainder with setRect before comparing again. The flatten methods run the same sweeps over a
 * single list, and the three union methods group adjacent pieces that contain two given
 * coordinates into enclosing Rectangle2D results. No state is shared between calls, but several
 * methods sort the vectors passed to them and call setRect on rectangles returned by the items'
 * getRectangle().
 */
package com.dravera.ie.swing.ldda.engine;

import com.dravera.ie.swing.ldda.LddaRectangle;

import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Collections;
import java.util.Enumeration;
import java.util.ListIterator;
import java.util.Vector;

public class LddaUtility {

  /**
   * Indices into the two-element array returned by getConflicts: slot 0 holds the rectangles that
   * touch the line, slot 1 those that do not.
   */
  public static final int CONFLICT_RESULTS = 0;
  public static final int OUTBOUNDS_RESULTS = 1;

  /**
   * Axis selectors passed to the condense, merge and flatten methods and handed to every new
   * LddaRecCondensed; the union methods compare getCondenseType() with CONDENSE_X_AXIS and
   * CONDENSE_Y_AXIS to tell the horizontal piece from the vertical one.
   */
  public static final int CONDENSE_BOTH_AXIS = 0;
  public static final int CONDENSE_X_AXIS = 1;
  public static final int CONDENSE_Y_AXIS = 2;

  /**
   * Only static methods are offered, so construction is blocked.
   */
  private LddaUtility() {
  }

  /**
   * Every input element lands in exactly one of the two result vectors, in input order, and each
   * must be an LddaRectangle or the cast fails. A rectangle conflicts when it meets the box
   * spanned by the end points or the segment itself, so for a segment from (0,0) to (10,10) a 1x1
   * rectangle at (8,1) conflicts although it is clear of the diagonal, while one at (20,0) is out
   * of bounds. An empty input gives two empty vectors.
   */
  public static Vector[] getConflicts(Line2D line, Vector rectangles) {

    Vector conflicts = new Vector();
    Vector outBounds = new Vector();
    Vector[] results = new Vector[2];

    // The box spans the line's two end points.
    Rectangle2D area = new Rectangle2D.Double();
    // The end points may come in either order; setFrameFromDiagonal puts the smaller coordinates
    // at the box origin.
    area.setFrameFromDiagonal(line.getP1(), line.getP2());
    int recCount = rectangles.size();

    for (int i = 0; i < recCount; i++) {
      LddaRectangle rect = (LddaRectangle) rectangles.elementAt(i);
      // A horizontal or vertical line gives an empty box, so the line itself is tested too.
      if (area.intersects(rect) || rect.intersectsLine(line)) {
        conflicts.add(rect);
      } else {
        outBounds.add(rect);
      }
    }

    results[CONFLICT_RESULTS] = conflicts;
    results[OUTBOUNDS_RESULTS] = outBounds;

    return results;
  }

  /**
   * Repeatedly takes the first remaining rectangle as a seed, absorbs every later rectangle that
   * overlaps it on the chosen axis into the seed's bounding box, and emits that box as a new
   * LddaRectangle until none remain. Absorbed rectangles are removed, so each input ends up in
   * exactly one box. Example with CONDENSE_X_AXIS: seed (0,0) 10x10 and next (5,2) 10x20; 5 lies
   * in (0,10], so x2 becomes 15 and y grows to 0..22, giving (0,0) 15x22. An axis outside the
   * three constants absorbs nothing, so every rectangle is copied alone.
   */
  public static Vector condenseRectangles(Vector rectangles, int axis) {

    Vector condensed = new Vector();
    if (rectangles.isEmpty())
      return condensed;
    // Working on a copy leaves the caller's vector as it was; removals go through the list
    // iterator so it stays valid during the pass.
    Vector workingVector = new Vector(rectangles);
    ListIterator it = workingVector.listIterator();

    while (true) {

      // next() cannot fail here: the vector was non-empty on entry and the loop breaks as soon as
      // a pass leaves it empty. The seed's corners start the growing box.
      LddaRectangle rect = (LddaRectangle) it.next();
      double x1 = rect.getX();
      double y1 = rect.getY();
      double x2 = x1 + rect.getWidth();
      double y2 = y1 + rect.getHeight();
      // Removing the seed before scanning keeps it from being compared with itself and from
      // seeding again.
      it.remove();

      while (it.hasNext()) {
        rect = (LddaRectangle) it.next();
        double x1tmp = rect.getX();
        double y1tmp = rect.getY();
        double x2tmp = x1tmp + rect.getWidth();
        double y2tmp = y1tmp + rect.getHeight();
        boolean used = false;

        if ((axis == CONDENSE_BOTH_AXIS) || (axis == CONDENSE_X_AXIS)) {
          // Joins a rectangle that starts strictly right of x1 and no later than x2, extending x2
          // if it reaches further; a rectangle starting exactly at x2 still joins, so touching
          // rectangles merge.
          if ((x1tmp > x1) && (x1tmp <= x2)) {
            if (x2tmp > x2)
              x2 = x2tmp;
            used = true;
          }
          // Joins a rectangle that starts left of x1 and reaches at least x1, moving x1 left and
          // possibly x2 right.
          if ((x1tmp < x1) && (x2tmp >= x1)) {
            x1 = x1tmp;
            if (x2tmp > x2)
              x2 = x2tmp;
            used = true;
          }
          // A joined rectangle also widens the box on the other axis, so the result is the
          // bounding box of everything absorbed.
          if (used) {
            if (y1tmp < y1)
              y1 = y1tmp;
            if (y2tmp > y2)
              y2 = y2tmp;
          }
        } // if x axis

        // With CONDENSE_BOTH_AXIS, used may already be true from the x tests; the x extension
        // below then changes nothing because x1 and x2 already cover the rectangle.
        if ((axis == CONDENSE_BOTH_AXIS) || (axis == CONDENSE_Y_AXIS)) {
          if ((y1tmp > y1) && (y1tmp <= y2)) {
            if (y2tmp > y2)
              y2 = y2tmp;
            used = true;
          }
          if ((y1tmp < y1) && (y2tmp >= y1)) {
            y1 = y1tmp;
            if (y2tmp > y2)
              y2 = y2tmp;
            used = true;
          }
          if (used) {
            if (x1tmp < x1)
              x1 = x1tmp;
            if (x2tmp > x2)
              x2 = x2tmp;
          }
        } // if y axis

        // Removed only after both axis tests, so a rectangle matched by either test is consumed
        // once.
        if (used)
          it.remove();
      }

      // A fresh iterator restarts at the head of the shrunken vector, whose first element becomes
      // the next seed.
      it = workingVector.listIterator();
      // For the example above, width is 15 - 0 and height 22 - 0.
      double width = (x2 - x1);
      double height = (y2 - y1);
      LddaRectangle tmp = new LddaRectangle(new Point2D.Double(x1, y1), width,
          height);
      condensed.add(tmp);
      // Stops once a pass has absorbed or removed everything, so a non-empty input always yields
      // at least one box.
      if (!it.hasNext())
        break;

    }
    return condensed;
  }

  /**
   * Condenses only the first LddaRecComposite in the vector; later elements are ignored. The axis
   * chooses the traversal and is handed to every piece produced. An empty vector, or an axis other
   * than the three constants, yields an empty vector.
   */
  public static Vector condenseRecComposites(Vector rectangles, int axis) {

    Vector condensed = new Vector();
    if (rectangles.isEmpty())
      return condensed;

    Vector workingVector = new Vector(rectangles);
    LddaRecComposite rect = (LddaRecComposite) workingVector.firstElement();

    // CONDENSE_BOTH_AXIS is matched here, so it takes the X traversal; only CONDENSE_Y_AXIS
    // reaches condenseYRecs.
    if ((axis == CONDENSE_BOTH_AXIS) || (axis == CONDENSE_X_AXIS)) {

      Vector tmp = condenseXRecs(rect, axis);
      condensed = tmp;
    } else if ((axis == CONDENSE_BOTH_AXIS) || (axis == CONDENSE_Y_AXIS)) {
      condensed = condenseYRecs(rect, axis);
    }
    return condensed;
  }

  /**
   * Turns one composite into a list of LddaRecCondensed pieces for X condensing. Each non-empty
   * part becomes one piece that records the part and copies its bounds, except that top, bottom
   * and right parts with children are condensed recursively first. Bottom and right are swept
   * together by mergeXRecs, top pieces are appended, and the left piece is finally swept against
   * all of that. Parts reporting isEmpty() add nothing; if all four do, an empty vector comes
   * back.
   */
  private static Vector condenseXRecs(LddaRecComposite rect, int axis) {

    Vector condensed = new Vector();

    Rectangle2D left = null;
    Rectangle2D top = null;
    Rectangle2D bottom = null;
    Rectangle2D right = null;

    Vector leftRecs = null;

    // The left part is never recursed into, even when it has children; its whole rectangle becomes
    // a single piece.
    if (!rect.left.isEmpty()) {
      leftRecs = new Vector();
      left = rect.left.getRectangle();
      LddaRecCondensed rc = new LddaRecCondensed(axis);
      rc.getRecComposites().add(rect.left);
      rc.getRectangle().setRect(left.getMinX(), left.getMinY(),
          left.getWidth(), left.getHeight());
      leftRecs.add(rc);
    }
    Vector topRecs = null;

    // A top part with children is replaced by the list its own recursive condensing returns.
    if (!rect.top.isEmpty() && rect.top.hasChildren()) {
      Vector tmp = condenseXRecs(rect.top, axis);
      topRecs = tmp;
    } else if (!rect.top.isEmpty()) {
      topRecs = new Vector();
      LddaRecCondensed rc = new LddaRecCondensed(axis);
      top = rect.top.getRectangle();
      rc.getRecComposites().add(rect.top);
      rc.getRectangle().setRect(top.getMinX(), top.getMinY(),
          top.getWidth(), top.getHeight());
      topRecs.add(rc);
    }
    Vector bottomRecs = null;

    if (!rect.bottom.isEmpty() && rect.bottom.hasChildren()) {
      Vector tmp = condenseXRecs(rect.bottom, axis);
      bottomRecs = tmp;
    } else if (!rect.bottom.isEmpty()) {
      bottomRecs = new Vector();
      bottom = rect.bottom.getRectangle();
      LddaRecCondensed rc = new LddaRecCondensed(axis);
      rc.getRecComposites().add(rect.bottom);
      rc.getRectangle().setRect(bottom.getMinX(), bottom.getMinY(),
          bottom.getWidth(), bottom.getHeight());
      bottomRecs.add(rc);
    }
    Vector rightRecs = null;

    if (!rect.right.isEmpty() && rect.right.hasChildren()) {
      Vector tmp = condenseXRecs(rect.right, axis);
      rightRecs = tmp;
    } else if (!rect.right.isEmpty()) {
      rightRecs = new Vector();
      right = rect.right.getRectangle();
      LddaRecCondensed rc = new LddaRecCondensed(axis);
      rc.getRecComposites().add(rect.right);
      rc.getRectangle().setRect(right.getMinX(), right.getMinY(),
          right.getWidth(), right.getHeight());
      rightRecs.add(rc);
    }
    Vector allRecs = null;
    // When only one of bottom and right produced pieces it is used as is; when both did,
    // mergeXRecs sweeps them together with bottom as the first list.
    if ((bottomRecs == null) && (rightRecs != null)) {
      allRecs = rightRecs;
    } else if ((rightRecs == null) && (bottomRecs != null)) {
      allRecs = bottomRecs;
    } else if ((rightRecs != null) && (bottomRecs != null)) {
      allRecs = mergeXRecs(bottomRecs, rightRecs, axis);
    }

    // Lets the top pieces fill an empty result or be appended to an existing one. When allRecs is
    // the bottomRecs or rightRecs vector itself, addAll grows that vector directly; both were
    // created in this call or the recursive call that returned them.
    if ((topRecs != null) || (allRecs == null)) {
      if ((allRecs == null) && (topRecs != null)) {
        allRecs = topRecs;
      } else if ((allRecs != null) && (topRecs != null)) {
        allRecs.addAll(topRecs);
      }
    }

    // The left piece is swept against everything else, with left as the first list of mergeXRecs.
    if ((leftRecs == null) && (allRecs != null)) {
      condensed = allRecs;
    } else if ((allRecs == null) && (leftRecs != null)) {
      condensed = leftRecs;
    } else if ((allRecs != null) && (leftRecs != null)) {
      condensed = mergeXRecs(leftRecs, allRecs, axis);
    }

    return condensed;
  }

  /**
   * Y counterpart of condenseXRecs with three differences: leaf pieces whose width or height is
   * zero or negative are dropped, top and right (not bottom and right) are swept together by
   * mergeYRecs, and the left pieces are appended instead of swept. Recursion into top, bottom and
   * right parts with children works the same way, and parts reporting isEmpty() add nothing.
   */
  private static Vector condenseYRecs(LddaRecComposite rect, int axis) {

    Vector condensed = new Vector();

    Rectangle2D left = null;
    Rectangle2D top = null;
    Rectangle2D bottom = null;
    Rectangle2D right = null;

    Vector leftRecs = null;
    if (!rect.left.isEmpty()) {
      leftRecs = new Vector();
      left = rect.left.getRectangle();
      LddaRecCondensed rc = new LddaRecCondensed(axis);
      rc.getRecComposites().add(rect.left);
      rc.getRectangle().setRect(left.getMinX(), left.getMinY(),
          left.getWidth(), left.getHeight());
      // A zero-area leaf leaves its vector non-null but empty, so the combination below still
      // treats it as present; mergeYRecs then just copies the other side.
      if (left.getWidth() > 0 && left.getHeight() > 0) {
        leftRecs.add(rc);
      }
    }
    Vector topRecs = null;
    if (!rect.top.isEmpty() && rect.top.hasChildren()) {
      Vector tmp = condenseYRecs(rect.top, axis);
      topRecs = tmp;
    } else if (!rect.top.isEmpty()) {
      topRecs = new Vector();
      LddaRecCondensed rc = new LddaRecCondensed(axis);
      top = rect.top.getRectangle();
      rc.getRecComposites().add(rect.top);
      rc.getRectangle().setRect(top.getMinX(), top.getMinY(),
          top.getWidth(), top.getHeight());
      if (top.getWidth() > 0 && top.getHeight() > 0) {
        topRecs.add(rc);
      }
    }
    Vector bottomRecs = null;
    if (!rect.bottom.isEmpty() && rect.bottom.hasChildren()) {
      Vector tmp = condenseYRecs(rect.bottom, axis);
      bottomRecs = tmp;
    } else if (!rect.bottom.isEmpty()) {
      bottomRecs = new Vector();
      bottom = rect.bottom.getRectangle();
      LddaRecCondensed rc = new LddaRecCondensed(axis);
      rc.getRecComposites().add(rect.bottom);
      rc.getRectangle().setRect(bottom.getMinX(), bottom.getMinY(),
          bottom.getWidth(), bottom.getHeight());
      if (bottom.getWidth() > 0 && bottom.getHeight() > 0) {
        bottomRecs.add(rc);
      }
    }
    Vector rightRecs = null;
    if (!rect.right.isEmpty() && rect.right.hasChildren()) {
      Vector tmp = condenseYRecs(rect.right, axis);
      rightRecs = tmp;
    } else if (!rect.right.isEmpty()) {
      rightRecs = new Vector();
      right = rect.right.getRectangle();
      LddaRecCondensed rc = new LddaRecCondensed(axis);
      rc.getRecComposites().add(rect.right);
      rc.getRectangle().setRect(right.getMinX(), right.getMinY(),
          right.getWidth(), right.getHeight());
      if (right.getWidth() > 0 && right.getHeight() > 0) {
        rightRecs.add(rc);
      }
    }

    // Top and right are swept with top as the first list of mergeYRecs, which sorts that list with
    // the "X" comparator and the other with "Y".
    Vector allRecs = null;
    if ((topRecs == null) && (rightRecs != null)) {
      allRecs = rightRecs;
    } else if ((rightRecs == null) && (topRecs != null)) {
      allRecs = topRecs;
    } else if ((rightRecs != null) && (topRecs != null)) {
      allRecs = mergeYRecs(topRecs, rightRecs, axis);
    }

    // Bottom pieces are appended unswept after the top and right result.
    if ((bottomRecs != null) || (allRecs == null)) {
      if ((allRecs == null) && (bottomRecs != null)) {
        allRecs = bottomRecs;
      } else if ((allRecs != null) && (bottomRecs != null)) {
        allRecs.addAll(bottomRecs);
      }
    }

    if ((leftRecs == null) && (allRecs != null)) {
      condensed = allRecs;
    } else if ((allRecs == null) && (leftRecs != null)) {
      condensed = leftRecs;
    } else if ((allRecs != null) && (leftRecs != null)) {
      // Left pieces go last, unswept, so the order is the top and right pieces, then bottom, then
      // left.
      allRecs.addAll(leftRecs);
      condensed = allRecs;
    }

    return condensed;
  }

  /**
   * Sweeps two lists of LddaRecCondensed and returns pieces cut along y: where the current heads
   * overlap, the part of one that starts at a smaller y is emitted alone, and the band both cover
   * from the same minY is emitted once, from the first head's minX to the second head's maxX,
   * carrying both items' composites. Heads that do not overlap are emitted unchanged. The
   * parameter names follow condenseXRecs, which also passes its left pieces as the first list.
   */
  public static Vector mergeXRecs(Vector bottomRecs, Vector rightRecs, int axis) {
    // Both lists are sorted in place, so the caller's vectors are reordered; each step compares
    // only the current head of each list, taken in comparator order.
    LddaRecCondensedComparator rcc = new LddaRecCondensedComparator("X");
    if (bottomRecs != null)
      Collections.sort(bottomRecs, rcc);

    if (rightRecs != null)
      Collections.sort(rightRecs, rcc);

    Vector allRecs = new Vector();
    // Both vectors must be non-null here even though the sorts above test for null, because
    // elements() is called on each unconditionally.
    Enumeration botEnum = bottomRecs.elements();
    Enumeration rightEnum = rightRecs.elements();

    // Each side keeps a cursor made of the current item and its rectangle; a null rectangle means
    // that side is exhausted, and the loop runs while either side still has an item.
    Rectangle2D botRectangle = null;
    LddaRecCondensed botItem = null;
    if (botEnum.hasMoreElements()) {
      botItem = (LddaRecCondensed) botEnum.nextElement();
      botRectangle = botItem.getRectangle();
    }
    LddaRecCondensed rightItem = null;
    Rectangle2D rightRectangle = null;
    if (rightEnum.hasMoreElements()) {
      rightItem = (LddaRecCondensed) rightEnum.nextElement();
      rightRectangle = rightItem.getRectangle();
    }
    while ((botRectangle != null) || (rightRectangle != null)) {

      // either bottomRecs or rightRecs is exhausted
      if (botRectangle == null) {
        // Once one side is exhausted, the other side's remaining items are copied one by one into
        // fresh pieces; this method makes no zero-area check on these copies.
        LddaRecCondensed rc = new LddaRecCondensed(axis);
        rc.getRecComposites().addAll(rightItem.getRecComposites());
        rc.getRectangle().setRect(rightRectangle.getMinX(),
            rightRectangle.getMinY(), rightRectangle.getWidth(),
            rightRectangle.getHeight());
        allRecs.add(rc);
        if (rightEnum.hasMoreElements()) {
          rightItem = (LddaRecCondensed) rightEnum.nextElement();
          rightRectangle = rightItem.getRectangle();
        } else {
          rightRectangle = null;
        }
        continue;
      } else if (rightRectangle == null) {
        LddaRecCondensed rc = new LddaRecCondensed(axis);
        rc.getRecComposites().addAll(botItem.getRecComposites());
        rc.getRectangle().setRect(botRectangle.getMinX(),
            botRectangle.getMinY(), botRectangle.getWidth(),
            botRectangle.getHeight());
        allRecs.add(rc);
        if (botEnum.hasMoreElements()) {
          botItem = (LddaRecCondensed) botEnum.nextElement();
          botRectangle = botItem.getRectangle();
        } else {
          botRectangle = null;
        }
        continue;
      }

      // skip rectangles with zero area
      if ((botRectangle.getWidth() <= 0) || (botRectangle.getHeight() <= 0)) {
        // A zero-area head is passed over without output; the first list's head is checked before
        // the second's.
        if (botEnum.hasMoreElements()) {
          botItem = (LddaRecCondensed) botEnum.nextElement();
          botRectangle = botItem.getRectangle();
        } else {
          botRectangle = null;
        }
        continue;
      } else if ((rightRectangle.getWidth() <= 0)
          || (rightRectangle.getHeight() <= 0)) {
        if (rightEnum.hasMoreElements()) {
          rightItem = (LddaRecCondensed) rightEnum.nextElement();
          rightRectangle = rightItem.getRectangle();
        } else {
          rightRectangle = null;
        }
        continue;
      }

      // Right ends before bottom starts in y, so the right item itself, not a copy, is emitted and
      // only the right cursor moves.
      if (botRectangle.getMinY() > rightRectangle.getMaxY()) {
        allRecs.add(rightItem);
        if (rightEnum.hasMoreElements()) {
          rightItem = (LddaRecCondensed) rightEnum.nextElement();
          rightRectangle = rightItem.getRectangle();
        } else {
          rightRectangle = null;
        }

      } else if (botRectangle.getMaxY() < rightRectangle.getMinY()) {
        // Bottom ends before right starts in y; the bottom item itself is emitted and the bottom
        // cursor moves.
        allRecs.add(botItem);
        if (botEnum.hasMoreElements()) {
          botItem = (LddaRecCondensed) botEnum.nextElement();
          botRectangle = botItem.getRectangle();
        } else {
          botRectangle = null;
        }

      } else if (botRectangle.getMaxX() < rightRectangle.getMinX()) {
        // The heads overlap in y but bottom ends before right starts in x, so bottom is emitted as
        // is.
        allRecs.add(botItem);
        if (botEnum.hasMoreElements()) {
          botItem = (LddaRecCondensed) botEnum.nextElement();
          botRectangle = botItem.getRectangle();
        } else {
          botRectangle = null;
        }
      } else if (botRectangle.getMinY() < rightRectangle.getMinY()) {
        // Bottom starts first in y: its band above right's top edge is emitted alone, bottom is
        // trimmed to start at right's minY, and the pair is compared again without moving either
        // cursor. Example: bottom (0,0) 10x20 and right (10,5) 10x10 emit (0,0) 10x5 and leave
        // bottom (0,5) 10x15.
        LddaRecCondensed rc = new LddaRecCondensed(axis);
        rc.getRecComposites().addAll(botItem.getRecComposites());
        rc.getRectangle().setRect(botRectangle.getMinX(),
            botRectangle.getMinY(), botRectangle.getMaxX()
                - botRectangle.getMinX(),
            rightRectangle.getMinY() - botRectangle.getMinY());
        if ((rc.getRectangle().getWidth() <= 0)
            || (rc.getRectangle().getHeight() <= 0)) {
          LddaDebug.println("bad size ... skipping rectangle");
        } else {
          allRecs.add(rc);
        }
        // setRect acts on the rectangle returned by botItem.getRectangle(), so later comparisons,
        // and any later emission of botItem itself, see the trimmed bounds.
        double x = botRectangle.getMinX();
        double y = rightRectangle.getMinY();
        double w = botRectangle.getMaxX() - x;
        double h = botRectangle.getMaxY() - y;
        botRectangle.setRect(x, y, w, h);
      } else if (botRectangle.getMinY() > rightRectangle.getMinY()) {
        // Mirror case: right's band above bottom's minY is emitted alone and right is trimmed to
        // start at bottom's minY.
        LddaRecCondensed rc = new LddaRecCondensed(axis);
        rc.getRecComposites().addAll(rightItem.getRecComposites());
        rc.getRectangle().setRect(rightRectangle.getMinX(),
            rightRectangle.getMinY(), rightRectangle.getMaxX()
                - rightRectangle.getMinX(),
            botRectangle.getMinY() - rightRectangle.getMinY());
        if ((rc.getRectangle().getWidth() <= 0)
            || (rc.getRectangle().getHeight() <= 0)) {
          LddaDebug.println("bad size ... skipping rectangle");
        } else {
          allRecs.add(rc);
        }
        double x = rightRectangle.getMinX();
        double y = botRectangle.getMinY();
        double w = rightRectangle.getMaxX() - x;
        double h = rightRectangle.getMaxY() - y;
        rightRectangle.setRect(x, y, w, h);
      } else if (botRectangle.getMaxY() > rightRectangle.getMaxY()) {
        // Both start at the same y and bottom reaches further: the band down to right's maxY, from
        // bottom's minX to right's maxX, is emitted with both items' composites. Continuing the
        // example, (0,5) 20x10 is emitted, bottom becomes (0,15) 10x5 and right's cursor moves on.
        LddaRecCondensed rc = new LddaRecCondensed(axis);
        rc.getRecComposites().addAll(botItem.getRecComposites());
        rc.getRecComposites().addAll(rightItem.getRecComposites());
        rc.getRectangle().setRect(botRectangle.getMinX(),
            botRectangle.getMinY(), rightRectangle.getMaxX()
                - botRectangle.getMinX(),
            rightRectangle.getMaxY() - botRectangle.getMinY());
        if ((rc.getRectangle().getWidth() <= 0)
            || (rc.getRectangle().getHeight() <= 0)) {
          LddaDebug.println("bad size ... skipping rectangle");
        } else {
          allRecs.add(rc);
        }
        double x = botRectangle.getMinX();
        double y = rightRectangle.getMaxY();
        double w = botRectangle.getMaxX() - x;
        double h = botRectangle.getMaxY() - y;
        botRectangle.setRect(x, y, w, h);
        if (rightEnum.hasMoreElements()) {
          rightItem = (LddaRecCondensed) rightEnum.nextElement();
          rightRectangle = rightItem.getRectangle();
        } else {
          rightRectangle = null;
        }
      } else if (botRectangle.getMaxY() < rightRectangle.getMaxY()) {
        // Same start and right reaches further: the band down to bottom's maxY is emitted with
        // both composites. Right is then reset to begin at bottom's maxX, keeping its own minY and
        // height, and bottom's cursor moves on.
        LddaRecCondensed rc = new LddaRecCondensed(axis);
        rc.getRecComposites().addAll(botItem.getRecComposites());
        rc.getRecComposites().addAll(rightItem.getRecComposites());
        rc.getRectangle().setRect(botRectangle.getMinX(),
            botRectangle.getMinY(), rightRectangle.getMaxX()
                - botRectangle.getMinX(),
            botRectangle.getMaxY() - botRectangle.getMinY());
        if ((rc.getRectangle().getWidth() <= 0)
            || (rc.getRectangle().getHeight() <= 0)) {
          LddaDebug.println("bad size ... skipping rectangle");
        } else {
          allRecs.add(rc);
        }
        double x = botRectangle.getMaxX();
        double y = rightRectangle.getMinY();
        double w = rightRectangle.getMaxX() - x;
        double h = rightRectangle.getMaxY() - y;
        rightRectangle.setRect(x, y, w, h);
        if (botEnum.hasMoreElements()) {
          botItem = (LddaRecCondensed) botEnum.nextElement();
          botRectangle = botItem.getRectangle();
        } else {
          botRectangle = null;
        }

      } else {
        // sides match, combine them
        LddaRecCondensed rc = new LddaRecCondensed(axis);
        // Equal top and bottom edges: one piece covers the shared band with the composites of
        // right and then bottom, and both cursors advance.
        rc.getRecComposites().addAll(rightItem.getRecComposites());
        rc.getRecComposites().addAll(botItem.getRecComposites());
        rc.getRectangle().setRect(botRectangle.getMinX(),
            botRectangle.getMinY(), rightRectangle.getMaxX()
                - botRectangle.getMinX(),
            rightRectangle.getMaxY() - botRectangle.getMinY());
        if ((rc.getRectangle().getWidth() <= 0)
            || (rc.getRectangle().getHeight() <= 0)) {
          LddaDebug.println("bad size ... skipping rectangle");
        } else {
          allRecs.add(rc);
        }
        if (botEnum.hasMoreElements()) {
          botItem = (LddaRecCondensed) botEnum.nextElement();
          botRectangle = botItem.getRectangle();
        } else {
          botRectangle = null;
        }

        if (rightEnum.hasMoreElements()) {
          rightItem = (LddaRecCondensed) rightEnum.nextElement();
          rightRectangle = rightItem.getRectangle();
        } else {
          rightRectangle = null;
        }

      }
    }
    return allRecs;
  }

  /**
   * Counterpart of mergeXRecs that cuts overlaps into strips along x instead of bands along y.
   * Unlike mergeXRecs, the first list is sorted with the "X" comparator and the second with "Y",
   * every emitted piece is a fresh copy, and a zero-area piece is logged through LddaDebug and
   * dropped, also when one side is exhausted. Both vectors are sorted in place and must be
   * non-null.
   */
  public static Vector mergeYRecs(Vector bottomRecs, Vector rightRecs, int axis) {
    LddaRecCondensedComparator rccX = new LddaRecCondensedComparator("X");
    if (bottomRecs != null)
      Collections.sort(bottomRecs, rccX);
    LddaRecCondensedComparator rcc = new LddaRecCondensedComparator("Y");

    if (rightRecs != null)
      Collections.sort(rightRecs, rcc);

    Vector allRecs = new Vector();
    Enumeration botEnum = bottomRecs.elements();
    Enumeration rightEnum = rightRecs.elements();

    Rectangle2D botRectangle = null;
    LddaRecCondensed botItem = null;
    if (botEnum.hasMoreElements()) {
      botItem = (LddaRecCondensed) botEnum.nextElement();
      botRectangle = botItem.getRectangle();
    }
    LddaRecCondensed rightItem = null;
    Rectangle2D rightRectangle = null;
    if (rightEnum.hasMoreElements()) {
      rightItem = (LddaRecCondensed) rightEnum.nextElement();
      rightRectangle = rightItem.getRectangle();
    }
    while ((botRectangle != null) || (rightRectangle != null)) {

      // either bottomRecs or rightRecs is exhausted
      if (botRectangle == null) {
        LddaRecCondensed rc = new LddaRecCondensed(axis);
        rc.getRecComposites().addAll(rightItem.getRecComposites());
        rc.getRectangle().setRect(rightRectangle.getMinX(),
            rightRectangle.getMinY(), rightRectangle.getWidth(),
            rightRectangle.getHeight());
        if ((rc.getRectangle().getWidth() <= 0)
            || (rc.getRectangle().getHeight() <= 0)) {
          LddaDebug.println("bad size ... skipping rectangle");
        } else {
          allRecs.add(rc);
        }
        if (rightEnum.hasMoreElements()) {
          rightItem = (LddaRecCondensed) rightEnum.nextElement();
          rightRectangle = rightItem.getRectangle();
        } else {
          rightRectangle = null;
        }
        continue;
      } else if (rightRectangle == null) {
        LddaRecCondensed rc = new LddaRecCondensed(axis);
        rc.getRecComposites().addAll(botItem.getRecComposites());
        rc.getRectangle().setRect(botRectangle.getMinX(),
            botRectangle.getMinY(), botRectangle.getWidth(),
            botRectangle.getHeight());
        if ((rc.getRectangle().getWidth() <= 0)
            || (rc.getRectangle().getHeight() <= 0)) {
          LddaDebug.println("bad size ... skipping rectangle");
        } else {
          allRecs.add(rc);
        }
        if (botEnum.hasMoreElements()) {
          botItem = (LddaRecCondensed) botEnum.nextElement();
          botRectangle = botItem.getRectangle();
        } else {
          botRectangle = null;
        }
        continue;
      }

      // skip this rectangle for now
      if ((botRectangle.getWidth() <= 0) || (botRectangle.getHeight() <= 0)) {
        if (botEnum.hasMoreElements()) {
          botItem = (LddaRecCondensed) botEnum.nextElement();
          botRectangle = botItem.getRectangle();
        } else {
          botRectangle = null;
        }
        continue;
      } else if ((rightRectangle.getWidth() <= 0)
          || (rightRectangle.getHeight() <= 0)) {
        if (rightEnum.hasMoreElements()) {
          rightItem = (LddaRecCondensed) rightEnum.nextElement();
          rightRectangle = rightItem.getRectangle();
        } else {
          rightRectangle = null;
        }
        continue;
      }

      // Right ends before bottom starts in x, so a copy of right is emitted and only the right
      // cursor moves.
      if (botRectangle.getMinX() > rightRectangle.getMaxX()) {
        LddaRecCondensed rc = new LddaRecCondensed(axis);
        rc.getRecComposites().addAll(rightItem.getRecComposites());
        rc.getRectangle().setRect(rightRectangle.getMinX(),
            rightRectangle.getMinY(), rightRectangle.getWidth(),
            rightRectangle.getHeight());
        if ((rc.getRectangle().getWidth() <= 0)
            || (rc.getRectangle().getHeight() <= 0)) {
          LddaDebug.println("bad size ... skipping rectangle");
        } else {
          allRecs.add(rc);
        }
        if (rightEnum.hasMoreElements()) {
          rightItem = (LddaRecCondensed) rightEnum.nextElement();
          rightRectangle = rightItem.getRectangle();
        } else {
          rightRectangle = null;
        }

      } else if (botRectangle.getMaxX() < rightRectangle.getMinX()) {
        // Bottom ends before right starts in x; a copy of bottom is emitted.
        LddaRecCondensed rc = new LddaRecCondensed(axis);
        rc.getRecComposites().addAll(botItem.getRecComposites());
        rc.getRectangle().setRect(botRectangle.getMinX(),
            botRectangle.getMinY(), botRectangle.getWidth(),
            botRectangle.getHeight());
        if ((rc.getRectangle().getWidth() <= 0)
            || (rc.getRectangle().getHeight() <= 0)) {
          LddaDebug.println("bad size ... skipping rectangle");
        } else {
          allRecs.add(rc);
        }
        if (botEnum.hasMoreElements()) {
          botItem = (LddaRecCondensed) botEnum.nextElement();
          botRectangle = botItem.getRectangle();
        } else {
          botRectangle = null;
        }

      } else if (botRectangle.getMaxY() < rightRectangle.getMinY()) {
        // The heads overlap in x but bottom ends before right starts in y, so bottom is emitted
        // alone.
        LddaRecCondensed rc = new LddaRecCondensed(axis);
        rc.getRecComposites().addAll(botItem.getRecComposites());
        rc.getRectangle().setRect(botRectangle.getMinX(),
            botRectangle.getMinY(), botRectangle.getWidth(),
            botRectangle.getHeight());
        if ((rc.getRectangle().getWidth() <= 0)
            || (rc.getRectangle().getHeight() <= 0)) {
          LddaDebug.println("bad size ... skipping rectangle");
        } else {
          allRecs.add(rc);
        }
        if (botEnum.hasMoreElements()) {
          botItem = (LddaRecCondensed) botEnum.nextElement();
          botRectangle = botItem.getRectangle();
        } else {
          botRectangle = null;
        }
      } else if (botRectangle.getMinX() < rightRectangle.getMinX()) {
        // Bottom starts further left: the strip of bottom left of right's minX is emitted with
        // bottom's full height, and bottom is trimmed to begin at right's minX. Example: bottom
        // (0,0) 10x10 and right (4,0) 10x10 emit (0,0) 4x10 and leave bottom (4,0) 6x10.
        LddaRecCondensed rc = new LddaRecCondensed(axis);
        rc.getRecComposites().addAll(botItem.getRecComposites());
        rc.getRectangle().setRect(botRectangle.getMinX(),
            botRectangle.getMinY(), rightRectangle.getMinX()
                - botRectangle.getMinX(),
            botRectangle.getMaxY() - botRectangle.getMinY());
        if ((rc.getRectangle().getWidth() <= 0)
            || (rc.getRectangle().getHeight() <= 0)) {
          LddaDebug.println("bad size ... skipping rectangle");
        } else {
          allRecs.add(rc);
        }
        double x = rightRectangle.getMinX();
        double y = botRectangle.getMinY();
        double w = botRectangle.getMaxX() - x;
        double h = botRectangle.getMaxY() - y;
        botRectangle.setRect(x, y, w, h);
      } else if (botRectangle.getMinX() > rightRectangle.getMinX()) {
        // Mirror case: right's strip left of bottom's minX is emitted and right is trimmed to
        // begin at bottom's minX.
        LddaRecCondensed rc = new LddaRecCondensed(axis);
        rc.getRecComposites().addAll(rightItem.getRecComposites());
        rc.getRectangle().setRect(rightRectangle.getMinX(),
            rightRectangle.getMinY(), botRectangle.getMinX()
                - rightRectangle.getMinX(),
            rightRectangle.getMaxY() - rightRectangle.getMinY());
        if ((rc.getRectangle().getWidth() <= 0)
            || (rc.getRectangle().getHeight() <= 0)) {
          LddaDebug.println("bad size ... skipping rectangle");
        } else {
          allRecs.add(rc);
        }
        double x = botRectangle.getMinX();
        double y = rightRectangle.getMinY();
        double w = rightRectangle.getMaxX() - x;
        double h = rightRectangle.getMaxY() - y;
        rightRectangle.setRect(x, y, w, h);
      } else if (botRectangle.getMaxX() > rightRectangle.getMaxX()) {
        // Same minX and bottom reaches further right: the strip up to right's maxX is emitted with
        // both composites, its height running from bottom's minY to right's maxY; bottom is
        // trimmed to start at right's maxX and right's cursor moves on.
        LddaRecCondensed rc = new LddaRecCondensed(axis);
        rc.getRecComposites().addAll(botItem.getRecComposites());
        rc.getRecComposites().addAll(rightItem.getRecComposites());
        rc.getRectangle().setRect(botRectangle.getMinX(),
            botRectangle.getMinY(), rightRectangle.getMaxX()
                - botRectangle.getMinX(),
            rightRectangle.getMaxY() - botRectangle.getMinY());
        if ((rc.getRectangle().getWidth() <= 0)
            || (rc.getRectangle().getHeight() <= 0)) {
          LddaDebug.println("bad size ... skipping rectangle");
        } else {
          allRecs.add(rc);
        }
        double x = rightRectangle.getMaxX();
        double y = botRectangle.getMinY();
        double w = botRectangle.getMaxX() - x;
        double h = botRectangle.getMaxY() - y;
        botRectangle.setRect(x, y, w, h);
        if (rightEnum.hasMoreElements()) {
          rightItem = (LddaRecCondensed) rightEnum.nextElement();
          rightRectangle = rightItem.getRectangle();
        } else {
          rightRectangle = null;
        }
      } else if (botRectangle.getMaxY() < rightRectangle.getMaxY()) {
        // Same minX and right reaches further: a strip of bottom's width is emitted with both
        // composites, right is trimmed to begin at bottom's maxX, and bottom's cursor moves on. In
        // the example above, (4,0) 6x10 is emitted and right becomes (10,0) 4x10.
        LddaRecCondensed rc = new LddaRecCondensed(axis);
        rc.getRecComposites().addAll(botItem.getRecComposites());
        rc.getRecComposites().addAll(rightItem.getRecComposites());
        rc.getRectangle().setRect(botRectangle.getMinX(),
            botRectangle.getMinY(), botRectangle.getMaxX()
                - botRectangle.getMinX(),
            rightRectangle.getMaxY() - botRectangle.getMinY());
        if ((rc.getRectangle().getWidth() <= 0)
            || (rc.getRectangle().getHeight() <= 0)) {
          LddaDebug.println("bad size ... skipping rectangle");
        } else {
          allRecs.add(rc);
        }
        double x = botRectangle.getMaxX();
        double y = rightRectangle.getMinY();
        double w = rightRectangle.getMaxX() - x;
        double h = rightRectangle.getMaxY() - y;
        rightRectangle.setRect(x, y, w, h);
        if (botEnum.hasMoreElements()) {
          botItem = (LddaRecCondensed) botEnum.nextElement();
          botRectangle = botItem.getRectangle();
        } else {
          botRectangle = null;
        }

      } else {
        // sides match, combine them
        LddaRecCondensed rc = new LddaRecCondensed(axis);
        // Equal left and right edges: one piece covers both and both cursors advance.
        rc.getRecComposites().addAll(rightItem.getRecComposites());
        rc.getRecComposites().addAll(botItem.getRecComposites());
        rc.getRectangle().setRect(botRectangle.getMinX(),
            botRectangle.getMinY(), rightRectangle.getMaxX()
                - botRectangle.getMinX(),
            rightRectangle.getMaxY() - botRectangle.getMinY());
        if ((rc.getRectangle().getWidth() <= 0)
            || (rc.getRectangle().getHeight() <= 0)) {
          LddaDebug.println("bad size ... skipping rectangle");
        } else {
          allRecs.add(rc);
        }
        if (botEnum.hasMoreElements()) {
          botItem = (LddaRecCondensed) botEnum.nextElement();
          botRectangle = botItem.getRectangle();
        } else {
          botRectangle = null;
        }

        if (rightEnum.hasMoreElements()) {
          rightItem = (LddaRecCondensed) rightEnum.nextElement();
          rightRectangle = rightItem.getRectangle();
        } else {
          rightRectangle = null;
        }

      }
    }
    return allRecs;
  }

  /**
   * Runs the mergeXRecs sweep over a single list. The vector is sorted in place with the "X"
   * comparator, and prev and cur draw from one enumeration, so whichever cursor advances takes the
   * next unread item. Overlaps between the two current items are cut into y bands as in
   * mergeXRecs, with prev in the first-list role; the letters in the debug messages name the band
   * cases. The vector must be non-null.
   */
  public static Vector flattenYRecs(Vector condensedRecs, int axis) {

    LddaRecCondensedComparator rcc = new LddaRecCondensedComparator("X");
    if (condensedRecs != null)
      Collections.sort(condensedRecs, rcc);

    Vector allRecs = new Vector();
    Enumeration xEnum = condensedRecs.elements();

    Rectangle2D prevRectangle = null;
    LddaRecCondensed prevItem = null;
    if (xEnum.hasMoreElements()) {
      prevItem = (LddaRecCondensed) xEnum.nextElement();
      prevRectangle = prevItem.getRectangle();
    }
    LddaRecCondensed curItem = null;
    Rectangle2D curRectangle = null;
    // cur starts at the second element; with a one-element list cur stays null and the loop just
    // copies prev.
    if (xEnum.hasMoreElements()) {
      curItem = (LddaRecCondensed) xEnum.nextElement();
      curRectangle = curItem.getRectangle();
    }

    while ((prevRectangle != null) || (curRectangle != null)) {

      // either the previous or the current rectangle is exhausted
      if (prevRectangle == null) {
        LddaRecCondensed rc = new LddaRecCondensed(axis);
        rc.getRecComposites().addAll(curItem.getRecComposites());
        rc.getRectangle().setRect(curRectangle.getMinX(),
            curRectangle.getMinY(), curRectangle.getWidth(),
            curRectangle.getHeight());
        allRecs.add(rc);
        if (xEnum.hasMoreElements()) {
          curItem = (LddaRecCondensed) xEnum.nextElement();
          curRectangle = curItem.getRectangle();
        } else {
          curRectangle = null;
        }
        continue;
      } else if (curRectangle == null) {
        // When cur is exhausted, prev keeps drawing from the shared enumeration, so the remaining
        // items are copied as they come, with no overlap or size tests.
        LddaRecCondensed rc = new LddaRecCondensed(axis);
        rc.getRecComposites().addAll(prevItem.getRecComposites());
        rc.getRectangle().setRect(prevRectangle.getMinX(),
            prevRectangle.getMinY(), prevRectangle.getWidth(),
            prevRectangle.getHeight());
        allRecs.add(rc);
        if (xEnum.hasMoreElements()) {
          prevItem = (LddaRecCondensed) xEnum.nextElement();
          prevRectangle = prevItem.getRectangle();
        } else {
          prevRectangle = null;
        }
        continue;
      }

      // skip rectangles with zero size
      if ((prevRectangle.getWidth() <= 0) || (prevRectangle.getHeight() <= 0)) {
        if (xEnum.hasMoreElements()) {
          prevItem = (LddaRecCondensed) xEnum.nextElement();
          prevRectangle = prevItem.getRectangle();
        } else {
          prevRectangle = null;
        }
        continue;
      } else if ((curRectangle.getWidth() <= 0)
          || (curRectangle.getHeight() <= 0)) {
        if (xEnum.hasMoreElements()) {
          curItem = (LddaRecCondensed) xEnum.nextElement();
          curRectangle = curItem.getRectangle();
        } else {
          curRectangle = null;
        }
        continue;
      }

      // cur ends before prev starts in y, so the cur item itself is emitted and cur draws the next
      // item.
      if (prevRectangle.getMinY() > curRectangle.getMaxY()) {
        allRecs.add(curItem);
        if (xEnum.hasMoreElements()) {
          curItem = (LddaRecCondensed) xEnum.nextElement();
          curRectangle = curItem.getRectangle();
        } else {
          curRectangle = null;
        }

      } else if (prevRectangle.getMaxY() < curRectangle.getMinY()) {
        allRecs.add(prevItem);
        if (xEnum.hasMoreElements()) {
          prevItem = (LddaRecCondensed) xEnum.nextElement();
          prevRectangle = prevItem.getRectangle();
        } else {
          prevRectangle = null;
        }

      } else if (prevRectangle.getMaxX() < curRectangle.getMinX()) {
        allRecs.add(prevItem);
        if (xEnum.hasMoreElements()) {
          prevItem = (LddaRecCondensed) xEnum.nextElement();
          prevRectangle = prevItem.getRectangle();
        } else {
          prevRectangle = null;
        }
      } else if (prevRectangle.getMinY() < curRectangle.getMinY()) {
        // prev starts first in y: its band above cur is emitted and prev is trimmed to begin at
        // cur's minY. Example: prev (0,0) 10x8 and cur (0,4) 10x8 emit (0,0) 10x4 and leave prev
        // (0,4) 10x4; on the next pass case D emits (0,4) 10x4 with both composites and trims cur
        // to begin at x 10, leaving it zero-width so the next pass skips it.
        LddaRecCondensed rc = new LddaRecCondensed(axis);
        rc.getRecComposites().addAll(prevItem.getRecComposites());
        rc.getRectangle().setRect(prevRectangle.getMinX(),
            prevRectangle.getMinY(), prevRectangle.getMaxX()
                - prevRectangle.getMinX(),
            curRectangle.getMinY() - prevRectangle.getMinY());
        if ((rc.getRectangle().getWidth() <= 0)
            || (rc.getRectangle().getHeight() <= 0)) {
          LddaDebug.println("A: bad size ... skipping rectangle");
        } else {
          allRecs.add(rc);
        }
        double x = prevRectangle.getMinX();
        double y = curRectangle.getMinY();
        double w = prevRectangle.getMaxX() - x;
        double h = prevRectangle.getMaxY() - y;
        prevRectangle.setRect(x, y, w, h);
      } else if (prevRectangle.getMinY() > curRectangle.getMinY()) {
        // Mirror case: cur's band above prev is emitted and cur is trimmed to start at prev's
        // minY.
        LddaRecCondensed rc = new LddaRecCondensed(axis);
        rc.getRecComposites().addAll(curItem.getRecComposites());
        rc.getRectangle().setRect(curRectangle.getMinX(),
            curRectangle.getMinY(), curRectangle.getMaxX()
                - curRectangle.getMinX(),
            prevRectangle.getMinY() - curRectangle.getMinY());
        if ((rc.getRectangle().getWidth() <= 0)
            || (rc.getRectangle().getHeight() <= 0)) {
          LddaDebug.println("B: bad size ... skipping rectangle");
        } else {
          allRecs.add(rc);
        }
        double x = curRectangle.getMinX();
        double y = prevRectangle.getMinY();
        double w = curRectangle.getMaxX() - x;
        double h = curRectangle.getMaxY() - y;
        curRectangle.setRect(x, y, w, h);
      } else if (prevRectangle.getMaxY() > curRectangle.getMaxY()) {
        // Same minY and prev reaches further down: the shared band ends at cur's maxY, prev is
        // trimmed to start there, and cur draws the next item.
        LddaRecCondensed rc = new LddaRecCondensed(axis);
        rc.getRecComposites().addAll(prevItem.getRecComposites());
        rc.getRecComposites().addAll(curItem.getRecComposites());
        rc.getRectangle().setRect(prevRectangle.getMinX(),
            prevRectangle.getMinY(), curRectangle.getMaxX()
                - prevRectangle.getMinX(),
            curRectangle.getMaxY() - prevRectangle.getMinY());
        if ((rc.getRectangle().getWidth() <= 0)
            || (rc.getRectangle().getHeight() <= 0)) {
          LddaDebug.println("C: bad size ... skipping rectangle");
        } else {
          allRecs.add(rc);
        }
        double x = prevRectangle.getMinX();
        double y = curRectangle.getMaxY();
        double w = prevRectangle.getMaxX() - x;
        double h = prevRectangle.getMaxY() - y;
        prevRectangle.setRect(x, y, w, h);
        if (xEnum.hasMoreElements()) {
          curItem = (LddaRecCondensed) xEnum.nextElement();
          curRectangle = curItem.getRectangle();
        } else {
          curRectangle = null;
        }
      } else if (prevRectangle.getMaxY() < curRectangle.getMaxY()) {
        // Same minY and cur reaches further down: a band of prev's height is emitted, cur is
        // trimmed to begin at prev's maxX, and prev draws the next item.
        LddaRecCondensed rc = new LddaRecCondensed(axis);
        rc.getRecComposites().addAll(prevItem.getRecComposites());
        rc.getRecComposites().addAll(curItem.getRecComposites());
        rc.getRectangle().setRect(prevRectangle.getMinX(),
            prevRectangle.getMinY(), curRectangle.getMaxX()
                - prevRectangle.getMinX(),
            prevRectangle.getMaxY() - prevRectangle.getMinY());
        if ((rc.getRectangle().getWidth() <= 0)
            || (rc.getRectangle().getHeight() <= 0)) {
          LddaDebug.println("D: bad size ... skipping rectangle");
        } else {
          allRecs.add(rc);
        }
        double x = prevRectangle.getMaxX();
        double y = curRectangle.getMinY();
        double w = curRectangle.getMaxX() - x;
        double h = curRectangle.getMaxY() - y;
        curRectangle.setRect(x, y, w, h);
        if (xEnum.hasMoreElements()) {
          prevItem = (LddaRecCondensed) xEnum.nextElement();
          prevRectangle = prevItem.getRectangle();
        } else {
          prevRectangle = null;
        }

      } else {
        // sides match, combine them
        LddaRecCondensed rc = new LddaRecCondensed(axis);
        rc.getRecComposites().addAll(curItem.getRecComposites());
        rc.getRecComposites().addAll(prevItem.getRecComposites());
        rc.getRectangle().setRect(prevRectangle.getMinX(),
            prevRectangle.getMinY(), curRectangle.getMaxX()
                - prevRectangle.getMinX(),
            curRectangle.getMaxY() - prevRectangle.getMinY());
        if ((rc.getRectangle().getWidth() <= 0)
            || (rc.getRectangle().getHeight() <= 0)) {
          LddaDebug.println("E: bad size ... skipping rectangle");
        } else {
          allRecs.add(rc);
        }
        // Both cursors draw again, prev first, so prev gets the next unread item and cur the one
        // after it.
        if (xEnum.hasMoreElements()) {
          prevItem = (LddaRecCondensed) xEnum.nextElement();
          prevRectangle = prevItem.getRectangle();
        } else {
          prevRectangle = null;
        }
        if (xEnum.hasMoreElements()) {
          curItem = (LddaRecCondensed) xEnum.nextElement();
          curRectangle = curItem.getRectangle();
        } else {
          curRectangle = null;
        }
      }
    }
    return allRecs;
  }

  /**
   * Single-list form of the mergeYRecs sweep: the vector is sorted in place with the "Y"
   * comparator, prev and cur draw from one enumeration, overlaps are cut into x strips with prev
   * in the first-list role, and every emitted piece is a fresh copy whose zero-area results are
   * logged and dropped. The vector must be non-null.
   */
  public static Vector flattenXRecs(Vector condensedRec, int axis) {

    LddaRecCondensedComparator rcc = new LddaRecCondensedComparator("Y");
    if (condensedRec != null)
      Collections.sort(condensedRec, rcc);

    Vector allRecs = new Vector();
    Enumeration yEnum = condensedRec.elements();

    Rectangle2D prevRectangle = null;
    LddaRecCondensed prevItem = null;
    if (yEnum.hasMoreElements()) {
      prevItem = (LddaRecCondensed) yEnum.nextElement();
      prevRectangle = prevItem.getRectangle();
    }
    LddaRecCondensed curItem = null;
    Rectangle2D curRectangle = null;
    if (yEnum.hasMoreElements()) {
      curItem = (LddaRecCondensed) yEnum.nextElement();
      curRectangle = curItem.getRectangle();
    }

    while ((prevRectangle != null) || (curRectangle != null)) {

      // either the previous or the current rectangle is exhausted
      if (prevRectangle == null) {
        LddaRecCondensed rc = new LddaRecCondensed(axis);
        rc.getRecComposites().addAll(curItem.getRecComposites());
        rc.getRectangle().setRect(curRectangle.getMinX(),
            curRectangle.getMinY(), curRectangle.getWidth(),
            curRectangle.getHeight());
        if ((rc.getRectangle().getWidth() <= 0)
            || (rc.getRectangle().getHeight() <= 0)) {
          LddaDebug.println("bad size ... skipping rectangle");
        } else {
          allRecs.add(rc);
        }
        if (yEnum.hasMoreElements()) {
          curItem = (LddaRecCondensed) yEnum.nextElement();
          curRectangle = curItem.getRectangle();
        } else {
          curRectangle = null;
        }
        continue;
      } else if (curRectangle == null) {
        LddaRecCondensed rc = new LddaRecCondensed(axis);
        rc.getRecComposites().addAll(prevItem.getRecComposites());
        rc.getRectangle().setRect(prevRectangle.getMinX(),
            prevRectangle.getMinY(), prevRectangle.getWidth(),
            prevRectangle.getHeight());
        if ((rc.getRectangle().getWidth() <= 0)
            || (rc.getRectangle().getHeight() <= 0)) {
          LddaDebug.println("bad size ... skipping rectangle");
        } else {
          allRecs.add(rc);
        }
        if (yEnum.hasMoreElements()) {
          prevItem = (LddaRecCondensed) yEnum.nextElement();
          prevRectangle = prevItem.getRectangle();
        } else {
          prevRectangle = null;
        }
        continue;
      }

      // skip zero sized rectangles
      if ((prevRectangle.getWidth() <= 0) || (prevRectangle.getHeight() <= 0)) {
        if (yEnum.hasMoreElements()) {
          prevItem = (LddaRecCondensed) yEnum.nextElement();
          prevRectangle = prevItem.getRectangle();
        } else {
          prevRectangle = null;
        }
        continue;
      } else if ((curRectangle.getWidth() <= 0)
          || (curRectangle.getHeight() <= 0)) {
        if (yEnum.hasMoreElements()) {
          curItem = (LddaRecCondensed) yEnum.nextElement();
          curRectangle = curItem.getRectangle();
        } else {
          curRectangle = null;
        }
        continue;
      }

      // cur ends before prev starts in x; a copy of cur is emitted and cur draws the next item.
      if (prevRectangle.getMinX() > curRectangle.getMaxX()) {
        LddaRecCondensed rc = new LddaRecCondensed(axis);
        rc.getRecComposites().addAll(curItem.getRecComposites());
        rc.getRectangle().setRect(curRectangle.getMinX(),
            curRectangle.getMinY(), curRectangle.getWidth(),
            curRectangle.getHeight());
        if ((rc.getRectangle().getWidth() <= 0)
            || (rc.getRectangle().getHeight() <= 0)) {
          LddaDebug.println("A flattenX: bad size ... skipping rectangle");
        } else {
          allRecs.add(rc);
        }
        if (yEnum.hasMoreElements()) {
          curItem = (LddaRecCondensed) yEnum.nextElement();
          curRectangle = curItem.getRectangle();
        } else {
          curRectangle = null;
        }

      } else if (prevRectangle.getMaxX() < curRectangle.getMinX()) {
        LddaRecCondensed rc = new LddaRecCondensed(axis);
        rc.getRecComposites().addAll(prevItem.getRecComposites());
        rc.getRectangle().setRect(prevRectangle.getMinX(),
            prevRectangle.getMinY(), prevRectangle.getWidth(),
            prevRectangle.getHeight());
        if ((rc.getRectangle().getWidth() <= 0)
            || (rc.getRectangle().getHeight() <= 0)) {
          LddaDebug.println("B flattenX: bad size ... skipping rectangle");
        } else {
          allRecs.add(rc);
        }
        if (yEnum.hasMoreElements()) {
          prevItem = (LddaRecCondensed) yEnum.nextElement();
          prevRectangle = prevItem.getRectangle();
        } else {
          prevRectangle = null;
        }

      } else if (prevRectangle.getMaxY() < curRectangle.getMinY()) {
        // The two overlap in x but prev ends before cur starts in y, so prev is copied out and
        // prev draws the next item.
        LddaRecCondensed rc = new LddaRecCondensed(axis);
        rc.getRecComposites().addAll(prevItem.getRecComposites());
        rc.getRectangle().setRect(prevRectangle.getMinX(),
            prevRectangle.getMinY(), prevRectangle.getWidth(),
            prevRectangle.getHeight());
        if ((rc.getRectangle().getWidth() <= 0)
            || (rc.getRectangle().getHeight() <= 0)) {
          LddaDebug.println("C flattenX: bad size ... skipping rectangle");
        } else {
          allRecs.add(rc);
        }
        if (yEnum.hasMoreElements()) {
          prevItem = (LddaRecCondensed) yEnum.nextElement();
          prevRectangle = prevItem.getRectangle();
        } else {
          prevRectangle = null;
        }
      } else if (prevRectangle.getMinX() < curRectangle.getMinX()) {
        // prev starts further left: the strip left of cur is emitted with prev's height and prev
        // is trimmed to begin at cur's minX, without advancing either cursor.
        LddaRecCondensed rc = new LddaRecCondensed(axis);
        rc.getRecComposites().addAll(prevItem.getRecComposites());
        rc.getRectangle().setRect(prevRectangle.getMinX(),
            prevRectangle.getMinY(), curRectangle.getMinX()
                - prevRectangle.getMinX(),
            prevRectangle.getMaxY() - prevRectangle.getMinY());
        if ((rc.getRectangle().getWidth() <= 0)
            || (rc.getRectangle().getHeight() <= 0)) {
          LddaDebug.println("D flattenX: bad size ... skipping rectangle");
        } else {
          allRecs.add(rc);
        }
        double x = curRectangle.getMinX();
        double y = prevRectangle.getMinY();
        double w = prevRectangle.getMaxX() - x;
        double h = prevRectangle.getMaxY() - y;
        prevRectangle.setRect(x, y, w, h);
      } else if (prevRectangle.getMinX() > curRectangle.getMinX()) {
        // Mirror case: cur's strip left of prev is emitted and cur is trimmed to begin at prev's
        // minX.
        LddaRecCondensed rc = new LddaRecCondensed(axis);
        rc.getRecComposites().addAll(curItem.getRecComposites());
        rc.getRectangle().setRect(curRectangle.getMinX(),
            curRectangle.getMinY(), prevRectangle.getMinX()
                - curRectangle.getMinX(),
            curRectangle.getMaxY() - curRectangle.getMinY());
        if ((rc.getRectangle().getWidth() <= 0)
            || (rc.getRectangle().getHeight() <= 0)) {
          LddaDebug.println("F flattenX: bad size ... skipping rectangle");
        } else {
          allRecs.add(rc);
        }
        double x = prevRectangle.getMinX();
        double y = curRectangle.getMinY();
        double w = curRectangle.getMaxX() - x;
        double h = curRectangle.getMaxY() - y;
        curRectangle.setRect(x, y, w, h);
      } else if (prevRectangle.getMaxX() > curRectangle.getMaxX()) {
        // Same minX and prev wider: the strip up to cur's maxX is emitted with both composites,
        // prev is trimmed to start at cur's maxX, and cur draws the next item.
        LddaRecCondensed rc = new LddaRecCondensed(axis);
        rc.getRecComposites().addAll(prevItem.getRecComposites());
        rc.getRecComposites().addAll(curItem.getRecComposites());
        rc.getRectangle().setRect(prevRectangle.getMinX(),
            prevRectangle.getMinY(), curRectangle.getMaxX()
                - prevRectangle.getMinX(),
            curRectangle.getMaxY() - prevRectangle.getMinY());
        if ((rc.getRectangle().getWidth() <= 0)
            || (rc.getRectangle().getHeight() <= 0)) {
          LddaDebug.println("G flattenX: bad size ... skipping rectangle");
        } else {
          allRecs.add(rc);
        }
        double x = curRectangle.getMaxX();
        double y = prevRectangle.getMinY();
        double w = prevRectangle.getMaxX() - x;
        double h = prevRectangle.getMaxY() - y;
        prevRectangle.setRect(x, y, w, h);
        if (yEnum.hasMoreElements()) {
          curItem = (LddaRecCondensed) yEnum.nextElement();
          curRectangle = curItem.getRectangle();
        } else {
          curRectangle = null;
        }
      } else if (prevRectangle.getMaxY() < curRectangle.getMaxY()) {
        // Same minX and cur wider: a strip of prev's width is emitted with both composites, cur is
        // trimmed to start at prev's maxX, and prev draws the next item.
        LddaRecCondensed rc = new LddaRecCondensed(axis);
        rc.getRecComposites().addAll(prevItem.getRecComposites());
        rc.getRecComposites().addAll(curItem.getRecComposites());
        rc.getRectangle().setRect(prevRectangle.getMinX(),
            prevRectangle.getMinY(), prevRectangle.getMaxX()
                - prevRectangle.getMinX(),
            curRectangle.getMaxY() - prevRectangle.getMinY());
        if ((rc.getRectangle().getWidth() <= 0)
            || (rc.getRectangle().getHeight() <= 0)) {
          LddaDebug.println("H flattenX: bad size ... skipping rectangle");
        } else {
          allRecs.add(rc);
        }
        double x = prevRectangle.getMaxX();
        double y = curRectangle.getMinY();
        double w = curRectangle.getMaxX() - x;
        double h = curRectangle.getMaxY() - y;
        curRectangle.setRect(x, y, w, h);
        if (yEnum.hasMoreElements()) {
          prevItem = (LddaRecCondensed) yEnum.nextElement();
          prevRectangle = prevItem.getRectangle();
        } else {
          prevRectangle = null;
        }
      } else {
        // sides match, combine them
        LddaRecCondensed rc = new LddaRecCondensed(axis);
        // Equal left and right edges: one piece covers both, and prev then cur draw the next two
        // items.
        rc.getRecComposites().addAll(curItem.getRecComposites());
        rc.getRecComposites().addAll(prevItem.getRecComposites());
        rc.getRectangle().setRect(prevRectangle.getMinX(),
            prevRectangle.getMinY(), curRectangle.getMaxX()
                - prevRectangle.getMinX(),
            curRectangle.getMaxY() - prevRectangle.getMinY());
        if ((rc.getRectangle().getWidth() <= 0)
            || (rc.getRectangle().getHeight() <= 0)) {
          LddaDebug.println("I flattenX: bad size ... skipping rectangle");
        } else {
          allRecs.add(rc);
        }
        if (yEnum.hasMoreElements()) {
          prevItem = (LddaRecCondensed) yEnum.nextElement();
          prevRectangle = prevItem.getRectangle();
        } else {
          prevRectangle = null;
        }
        if (yEnum.hasMoreElements()) {
          curItem = (LddaRecCondensed) yEnum.nextElement();
          curRectangle = curItem.getRectangle();
        } else {
          curRectangle = null;
        }
      }
    }
    return allRecs;
  }

  /**
   * Joins vertically stacked pieces of one list. After an in-place sort with the "Y" comparator,
   * each item is tried as prev against every later item not yet consumed, and flattenThis may
   * stretch a later item up over prev and add prev's or its side leftovers to the result. Every
   * input item is appended once, as prev, after its own tests, so the result holds all input items
   * plus every leftover cut along the way.
   */
  public static Vector flattenOtherRecs(Vector condensedRec, int axis) {

    LddaRecCondensedComparator rcc = new LddaRecCondensedComparator("Y");
    Collections.sort(condensedRec, rcc);

    Vector allRecs = new Vector();
    Vector usedRecs = new Vector();
    int conRecSize = condensedRec.size();

    for (int i = 0; i < conRecSize; i++) {

      LddaRecCondensed prevItem = (LddaRecCondensed) condensedRec
          .elementAt(i);
      Vector testRecs = new Vector();
      // testRecs holds the items after position i in sorted order; removeAll then drops those
      // already in usedRecs, so an item stretched over one prev is not tested against another.
      for (int j = i + 1; j < conRecSize; j++)
        testRecs.add(condensedRec.elementAt(j));
      testRecs.removeAll(usedRecs);
      int testRecSize = testRecs.size();

      for (int j = 0; j < testRecSize; j++) {
        LddaRecCondensed curItem = (LddaRecCondensed) testRecs
            .elementAt(j);
        // flattenThis may reshape curItem's rectangle, append leftovers to allRecs and record
        // curItem in usedRecs.
        flattenThis(prevItem, curItem, allRecs, usedRecs, axis);
      }
      // prev is appended after all its tests, so leftovers cut from it come before it in the
      // result.
      allRecs.add(prevItem);
    }

    return allRecs;
  }

  /**
   * Stacks cur onto prev when prev's bottom edge equals cur's top edge exactly and one of them
   * spans the other in x. The narrower x range is kept and written into cur's rectangle with
   * prev's minY and the summed heights; the parts of the wider rectangle outside that range become
   * leftover pieces in allRecs, and cur goes into usedRecs while prev's rectangle is left as it
   * was. Example: prev (0,0) 10x5 and cur (2,5) 4x3 give leftovers (0,0) 2x5 and (6,0) 4x5, and
   * cur becomes (2,0) 4x8.
   */
  private static void flattenThis(LddaRecCondensed prevItem,
      LddaRecCondensed curItem, Vector allRecs, Vector usedRecs, int axis) {
    Rectangle2D prevRectangle = prevItem.getRectangle();
    Rectangle2D curRectangle = curItem.getRectangle();

    // only rectangles whose edges touch vertically are merged
    if (prevRectangle.getMaxY() != curRectangle.getMinY())
      return;

    // Pairs disjoint in x stop here; pairs that overlap in x without one containing the other stop
    // at the span test below.
    if (prevRectangle.getMinX() > curRectangle.getMaxX())
      return;

    if (prevRectangle.getMaxX() < curRectangle.getMinX())
      return;

    // merge only when one rectangle spans the other in x; the uncovered
    // parts of the wider one are kept as leftover rectangles
    if (((prevRectangle.getMinX() <= curRectangle.getMinX()) && (prevRectangle
        .getMaxX() >= curRectangle.getMaxX()))
        || ((curRectangle.getMinX() <= prevRectangle.getMinX()) && (curRectangle
            .getMaxX() >= prevRectangle.getMaxX()))) {

      usedRecs.add(curItem);
      double minX = 0;
      double maxX = 0;

      if ((prevRectangle.getMinX() <= curRectangle.getMinX())
          && (prevRectangle.getMaxX() >= curRectangle.getMaxX())) {
        minX = curRectangle.getMinX();
        maxX = curRectangle.getMaxX();
        Vector recs = getLeftovers(prevRectangle, minX, maxX, axis);
        allRecs.addAll(recs);
      } else {
        minX = prevRectangle.getMinX();
        maxX = prevRectangle.getMaxX();
        Vector recs = getLeftovers(curRectangle, minX, maxX, axis);
        allRecs.addAll(recs);
      }

      double width = maxX - minX;
      // Heights add because the two rectangles meet at prev's maxY; minY comes from prev, the
      // upper one.
      double height = prevRectangle.getHeight() + curRectangle.getHeight();
      double minY = prevRectangle.getMinY();
      curRectangle.setRect(minX, minY, width, height);
    }

  }

  /**
   * Returns the parts of rec left of minX and right of maxX, each with rec's full y range, as new
   * LddaRecCondensed pieces that carry the axis but no composites. A side yields a piece only when
   * rec sticks out there, so at most two pieces come back and a rec within [minX, maxX] gives an
   * empty vector.
   */
  private static Vector getLeftovers(Rectangle2D rec, double minX,
      double maxX, int axis) {
    Vector results = new Vector();
    if (rec.getMinX() < minX) {
      double width = minX - rec.getMinX();
      double height = rec.getHeight();
      double minY = rec.getMinY();
      LddaRecCondensed rc = new LddaRecCondensed(axis);
      rc.getRectangle().setRect(rec.getMinX(), minY, width, height);
      if ((rc.getRectangle().getWidth() <= 0)
          || (rc.getRectangle().getHeight() <= 0)) {
        LddaDebug.println("bad size ... skipping rectangle");
      } else {
        results.add(rc);
      }
    }
    if (rec.getMaxX() > maxX) {
      double width = rec.getMaxX() - maxX;
      double height = rec.getHeight();
      double minY = rec.getMinY();
      LddaRecCondensed rc = new LddaRecCondensed(axis);
      rc.getRectangle().setRect(maxX, minY, width, height);
      if ((rc.getRectangle().getWidth() <= 0)
          || (rc.getRectangle().getHeight() <= 0)) {
        LddaDebug.println("bad size ... skipping rectangle");
      } else {
        results.add(rc);
      }
    }
    return results;
  }

  /**
   * Builds plain Rectangle2D results bridging a horizontal and a vertical piece across a y range.
   * From the pieces given by pathBuilder.getCondensedY() it gathers runs of adjacent pieces lying
   * within the x window set by first and second, containing both y1 and y2 and intersecting the
   * horizontal piece, and turns each run into one rectangle. Each result spans its run in x and in
   * y reaches the nearest run edges that enclose the horizontal piece's y range. The vector
   * returned by getCondensedY() is sorted in place.
   */
  public static Vector unionRectangles(LddaRecCondensed first,
      LddaRecCondensed second, LddaPathBuilder pathBuilder, double y1,
      double y2) {

    LddaRecCondensed hortRec = null;
    // The horizontal piece is first if it is X-condensed, else second if that is, else first; the
    // vertical piece is first if it is Y-condensed, else second. When both have the same type,
    // both roles are still filled, possibly by the same object.
    if (first.getCondenseType() == CONDENSE_X_AXIS) {
      hortRec = first;
    } else if (second.getCondenseType() == CONDENSE_X_AXIS) {
      hortRec = second;
    } else {
      hortRec = first;
    }

    LddaRecCondensed vertRec = null;
    if (first.getCondenseType() == CONDENSE_Y_AXIS) {
      vertRec = first;
    } else if (second.getCondenseType() == CONDENSE_Y_AXIS) {
      vertRec = second;
    } else {
      vertRec = second;
    }

    if ((vertRec != null) && (hortRec != null)) {
      // The x window runs from first's minX to second's maxX, widened to first's maxX when both
      // start at the same x and first reaches further; first spanning x 0..30 and second 0..20
      // give a window of 0..30.
      double minX = first.getRectangle().getMinX();
      double maxX = second.getRectangle().getMaxX();
      if ((maxX < first.getRectangle().getMaxX())
          && (minX == second.getRectangle().getMinX())) {
        maxX = first.getRectangle().getMaxX();
      }
      Vector subRecs = new Vector();
      Vector tmpRecs = new Vector();
      Vector recs = pathBuilder.getCondensedY();
      LddaRecCondensedComparator rccX = new LddaRecCondensedComparator("X");
      Collections.sort(recs, rccX);

      int recSz = recs.size();
      // look at all recs in pathBuilder:
      // * must be in between minX and maxX
      // * at least y1 must be in [recs.getMinY,recs.getMaxY]
      // * only use all contiguous recs where y2 is contained in
      //   [recs.getMinY,recs.getMaxY]
      // Separate intersecting rectangles into subRecs
      for (int j = 0; j < recSz; j += 1) {
        // Example: window 0..30 with pieces at x 0..10, 10..20 and 25..30, all containing y1 and
        // y2 and meeting the horizontal piece. The first two form one run because each starts
        // where the previous one ended; 25 differs from the running minX of 20, so the third
        // starts a second run.
        LddaRecCondensed next = (LddaRecCondensed) recs.elementAt(j);
        Rectangle2D nextRec = next.getRectangle();
        if ((nextRec.getMinX() >= minX) && (nextRec.getMaxX() <= maxX)
            && (next.containsY(y1))) {
          if ((next.containsY(y2))) {
            // if we've skipped over any recs, create a new vector of recs
            if ((nextRec.getMinX() != minX) && (!tmpRecs.isEmpty())) {
              // A piece whose minX differs from the running minX leaves a gap after the open run,
              // so that run is closed and a new one begun.
              subRecs.add(tmpRecs);
              tmpRecs = new Vector();
            }
            // Only pieces that pathBuilder reports as intersecting the horizontal piece join a
            // run; others are passed over without closing the run or moving minX.
            if (pathBuilder.recIntersects(hortRec, next)) {
              tmpRecs.add(next);
              // increment the next minX
              minX = nextRec.getMaxX();
            }
          } else if (!tmpRecs.isEmpty()) {
            // When a run is open, a piece that contains y1 but not y2 closes it and moves minX
            // past itself, so a later run can only start at or beyond its right edge.
            subRecs.add(tmpRecs);
            tmpRecs = new Vector();
            minX = nextRec.getMaxX();
          }
        } // was rec in this range?
      } // end of looking through recs
      // clean up
      if (!tmpRecs.isEmpty()) {
        subRecs.add(tmpRecs);
      }

      // With no run found, the vertical piece alone forms the single group, so at least one
      // rectangle is returned.
      if (subRecs.isEmpty()) {
        Vector tmp = new Vector();
        tmp.add(vertRec);
        subRecs.add(tmp);
      }
      // now a vector of vectors...each smaller vector can be merged
      // into a single rectangle
      LddaRecCondensedComparator rcc = new LddaRecCondensedComparator("X");
      Vector rects = new Vector();
      int subRecSize = subRecs.size();
      for (int j = 0; j < subRecSize; j++) {

        // use this to create a simple rectangle
        double newMinX = Double.MAX_VALUE;
        // Sentinels: newMinX and maxY start high, newMaxX and minY start at -10; the two y
        // sentinels are checked below to fall back to the horizontal piece's edges.
        double newMaxX = -10;
        double minY = -10;
        double maxY = Double.MAX_VALUE;

        tmpRecs = (Vector) subRecs.elementAt(j);
        Collections.sort(tmpRecs, rcc);

        int tmpRecSize = tmpRecs.size();
        for (int i = 0; i < tmpRecSize; i++) {

          LddaRecCondensed yRec = (LddaRecCondensed) tmpRecs.elementAt(i);
          if (yRec.getRectangle().getMinX() < newMinX) {
            newMinX = yRec.getRectangle().getMinX();
          }
          if (yRec.getRectangle().getMaxX() > newMaxX) {
            newMaxX = yRec.getRectangle().getMaxX();
          }
          // minY becomes the largest top edge at or above the horizontal piece's minY, and maxY
          // the smallest bottom edge at or below its maxY, so the result just encloses the
          // horizontal piece's y range. Example: horizontal y 5..15 and run pieces spanning y
          // 0..20 and 3..18 give minY 3 and maxY 18.
          if ((yRec.getRectangle().getMinY() <= hortRec.getRectangle()
              .getMinY())
              && (yRec.getRectangle().getMinY() > minY)) {
            minY = yRec.getRectangle().getMinY();
          }
          if ((yRec.getRectangle().getMaxY() >= hortRec.getRectangle()
              .getMaxY())
              && (yRec.getRectangle().getMaxY() < maxY)) {
            maxY = yRec.getRectangle().getMaxY();
          }
        }

        // this condition could happen if a problematic span
        // with multiple vertical rectangles has been encountered
        if (minY == -10) {
          minY = hortRec.getRectangle().getMinY();
        }
        if (maxY == Double.MAX_VALUE) {
          maxY = hortRec.getRectangle().getMaxY();
        }
        double width = newMaxX - newMinX;
        double height = maxY - minY;
        // Results are plain Rectangle2D.Double values, one per group in group order, all added
        // without further checks.
        Rectangle2D tmpResult = new Rectangle2D.Double(newMinX, minY,
            width, height);
        rects.add(tmpResult);
      } // for j to subRecs size

      return rects;
    } // if both vert and horRec not null
    Vector tmp = new Vector();
    return tmp;
  }

  /**
   * Variant of unionRectangles that takes candidates from the horizontal piece's
   * getIntersectingRectangles() instead of a path builder and does not test them for intersection.
   * The x window runs from the horizontal piece's minX to the vertical piece's maxX, widened to
   * the horizontal piece's maxX when both start together and it reaches further. A group's
   * rectangle is kept only if it contains the overlap of the two pieces, so the result may be
   * empty; a null candidate list also gives an empty vector.
   */
  public static Vector unionHortRectangles(LddaRecCondensed first,
      LddaRecCondensed second, double y1, double y2,
      LddaDirection direction) {

    LddaRecCondensed hortRec = null;
    if (first.getCondenseType() == CONDENSE_X_AXIS) {
      hortRec = first;
    } else if (second.getCondenseType() == CONDENSE_X_AXIS) {
      hortRec = second;
    } else {
      hortRec = first;
    }

    LddaRecCondensed vertRec = null;
    if (first.getCondenseType() == CONDENSE_Y_AXIS) {
      vertRec = first;
    } else if (second.getCondenseType() == CONDENSE_Y_AXIS) {
      vertRec = second;
    } else {
      vertRec = second;
    }

    if ((vertRec != null) && (hortRec != null)) {
      double minX = hortRec.getRectangle().getMinX();
      double maxX = vertRec.getRectangle().getMaxX();
      if ((maxX < hortRec.getRectangle().getMaxX())
          && (minX == vertRec.getRectangle().getMinX())) {
        maxX = hortRec.getRectangle().getMaxX();
      }
      Vector subRecs = new Vector();
      Vector tmpRecs = new Vector();
      Vector recs = hortRec.getIntersectingRectangles();

      LddaRecCondensedComparator rccX = new LddaRecCondensedComparator("X");
      if (recs == null) {
        return new Vector();
      }
      // The candidate vector is sorted in place; when it is empty no run forms and the vertical
      // piece stands alone below.
      if (!recs.isEmpty()) {
        Collections.sort(recs, rccX);
      }

      int recSz = recs.size();
      // look at all recs intersecting hortRec:
      // * must be in between minX and maxX
      // * at least y1 must be in [recs.getMinY,recs.getMaxY]
      // * only use all contiguous recs where y2 is contained in
      // [recs.getMinY,recs.getMaxY]
      // Separate intersecting rectangles into subRecs
      for (int j = 0; j < recSz; j += 1) {
        LddaRecCondensed next = (LddaRecCondensed) recs.elementAt(j);
        Rectangle2D nextRec = next.getRectangle();
        if ((nextRec.getMinX() >= minX) && (nextRec.getMaxX() <= maxX)
            && (next.containsY(y1))) {
          if ((next.containsY(y2))) {
            // if we've skipped over any recs, create a new vector of recs
            if ((nextRec.getMinX() != minX) && (!tmpRecs.isEmpty())) {
              subRecs.add(tmpRecs);
              tmpRecs = new Vector();
            }
            tmpRecs.add(next);
            // increment the next minX
            minX = nextRec.getMaxX();
          } else if (!tmpRecs.isEmpty()) {
            subRecs.add(tmpRecs);
            tmpRecs = new Vector();
            minX = nextRec.getMaxX();
          }
        } // was rec in this range?
      } // end of looking through recs
      // clean up
      if (!tmpRecs.isEmpty()) {
        subRecs.add(tmpRecs);
      }

      if (subRecs.isEmpty()) {
        Vector tmp = new Vector();
        tmp.add(vertRec);
        subRecs.add(tmp);
      }
      // now a vector of vectors...each smaller vector can be merged
      // into a single rectangle
      LddaRecCondensedComparator rcc = new LddaRecCondensedComparator("X");
      // testRec is the overlap of the two pieces, and a group's rectangle that does not fully
      // contain it is dropped. Example: horizontal (0,5) 40x10 and vertical (10,0) 10x40 overlap
      // in (10,5) 10x10, so a result must cover x 10..20 and y 5..15.
      Rectangle2D testRec = hortRec.getRectangle()
          .createIntersection(vertRec.getRectangle());
      Vector rects = new Vector();
      int subRecSize = subRecs.size();
      for (int j = 0; j < subRecSize; j++) {

        // use this to create a simple rectangle
        double newMinX = Double.MAX_VALUE;
        double newMaxX = -10;
        double minY = -10;
        double maxY = Double.MAX_VALUE;

        tmpRecs = (Vector) subRecs.elementAt(j);
        Collections.sort(tmpRecs, rcc);

        int tmpRecSize = tmpRecs.size();
        for (int i = 0; i < tmpRecSize; i++) {

          LddaRecCondensed yRec = (LddaRecCondensed) tmpRecs.elementAt(i);
          if (yRec.getRectangle().getMinX() < newMinX) {
            newMinX = yRec.getRectangle().getMinX();
          }
          if (yRec.getRectangle().getMaxX() > newMaxX) {
            newMaxX = yRec.getRectangle().getMaxX();
          }
          if ((yRec.getRectangle().getMinY() <= hortRec.getRectangle()
              .getMinY())
              && (yRec.getRectangle().getMinY() > minY)) {
            minY = yRec.getRectangle().getMinY();
          }
          if ((yRec.getRectangle().getMaxY() >= hortRec.getRectangle()
              .getMaxY())
              && (yRec.getRectangle().getMaxY() < maxY)) {
            maxY = yRec.getRectangle().getMaxY();
          }
        }

        // this condition could happen if a problematic span
        // with multiple vertical rectangles has been encountered
        if (minY == -10) {
          minY = hortRec.getRectangle().getMinY();
        }
        if (maxY == Double.MAX_VALUE) {
          maxY = hortRec.getRectangle().getMaxY();
        }
        double width = newMaxX - newMinX;
        double height = maxY - minY;
        Rectangle2D tmpResult = new Rectangle2D.Double(newMinX, minY,
            width, height);
        if (tmpResult.contains(testRec)) {
          rects.add(tmpResult);
        }
      } // for j to subRecs size

      return rects;
    } // if both vert and horRec not null
    Vector tmp = new Vector();
    return tmp;
  }

  /**
   * Transposed form of unionHortRectangles: candidates come from the vertical piece's
   * getIntersectingRectangles(), sorted in place with the "Y" comparator, and runs are built along
   * y from pieces inside a y window that contain x1 and x2, each starting at the previous one's
   * maxY. Each run's rectangle spans the run in y and in x reaches the nearest edges enclosing the
   * vertical piece's x range, and is kept only if it contains the overlap of the two pieces. When
   * neither piece has the matching type, second becomes horizontal and first vertical.
   */
  public static Vector unionVertRectangles(LddaRecCondensed first,
      LddaRecCondensed second, double x1, double x2,
      LddaDirection direction) {

    LddaRecCondensed hortRec = null;
    if (first.getCondenseType() == CONDENSE_X_AXIS) {
      hortRec = first;
    } else if (second.getCondenseType() == CONDENSE_X_AXIS) {
      hortRec = second;
    } else {
      hortRec = second;
    }

    LddaRecCondensed vertRec = null;
    if (first.getCondenseType() == CONDENSE_Y_AXIS) {
      vertRec = first;
    } else if (second.getCondenseType() == CONDENSE_Y_AXIS) {
      vertRec = second;
    } else {
      vertRec = first;
    }

    if ((vertRec != null) && (hortRec != null)) {
      // The y window runs from the vertical piece's minY to the horizontal piece's maxY, widened
      // to the vertical piece's maxY when both share a minY and the vertical piece reaches
      // further.
      double minY = vertRec.getRectangle().getMinY();
      double maxY = hortRec.getRectangle().getMaxY();
      if ((maxY < vertRec.getRectangle().getMaxY())
          && (minY == hortRec.getRectangle().getMinY())) {
        maxY = vertRec.getRectangle().getMaxY();
      }
      Vector subRecs = new Vector();
      Vector tmpRecs = new Vector();
      Vector recs = vertRec.getIntersectingRectangles();
      LddaRecCondensedComparator rccY = new LddaRecCondensedComparator("Y");
      if (recs == null) {
        return new Vector();
      }

      if (!recs.isEmpty()) {
        Collections.sort(recs, rccY);
      }

      int recSz = recs.size();
      // look at all recs intersecting vertRec:
      // * must be in between minY and maxY
      // * at least x1 must be in [recs.getMinX,recs.getMaxX]
      // * only use all contiguous recs where x2 is contained in
      // [recs.getMinX,recs.getMaxX]
      // Separate intersecting rectangles into subRecs
      for (int j = 0; j < recSz; j += 1) {
        LddaRecCondensed next = (LddaRecCondensed) recs.elementAt(j);
        Rectangle2D nextRec = next.getRectangle();
        if ((nextRec.getMinY() >= minY) && (nextRec.getMaxY() <= maxY)
            && (next.containsX(x1))) {
          // A piece must contain both x1 and x2 to join a run; one containing only x1 closes an
          // open run and moves minY past its bottom edge.
          if ((next.containsX(x2))) {
            // if we've skipped over any recs, create a new vector of recs
            if ((nextRec.getMinY() != minY) && (!tmpRecs.isEmpty())) {
              subRecs.add(tmpRecs);
              tmpRecs = new Vector();
            }
            tmpRecs.add(next);
            // increment the next minY
            minY = nextRec.getMaxY();
          } else if (!tmpRecs.isEmpty()) {
            subRecs.add(tmpRecs);
            tmpRecs = new Vector();
            minY = nextRec.getMaxY();
          }
        } // was rec in this range?
      } // end of looking through recs
      // clean up
      if (!tmpRecs.isEmpty()) {
        subRecs.add(tmpRecs);
      }

      // With no run, the vertical piece alone forms the group; its rectangle must still contain
      // the overlap to be returned.
      if (subRecs.isEmpty()) {
        Vector tmp = new Vector();
        tmp.add(vertRec);
        subRecs.add(tmp);
      }
      // now a vector of vectors...each smaller vector can be merged
      // into a single rectangle
      LddaRecCondensedComparator rcc = new LddaRecCondensedComparator("Y");
      Rectangle2D testRec = hortRec.getRectangle()
          .createIntersection(vertRec.getRectangle());
      Vector rects = new Vector();
      int subRecSize = subRecs.size();
      for (int j = 0; j < subRecSize; j++) {

        // use this to create a simple rectangle
        double newMinY = Double.MAX_VALUE;
        double newMaxY = -10;
        double minX = -10;
        double maxX = Double.MAX_VALUE;

        tmpRecs = (Vector) subRecs.elementAt(j);
        Collections.sort(tmpRecs, rcc);

        int tmpRecSize = tmpRecs.size();
        for (int i = 0; i < tmpRecSize; i++) {

          LddaRecCondensed xRec = (LddaRecCondensed) tmpRecs.elementAt(i);
          if (xRec.getRectangle().getMinY() < newMinY) {
            newMinY = xRec.getRectangle().getMinY();
          }
          if (xRec.getRectangle().getMaxY() > newMaxY) {
            newMaxY = xRec.getRectangle().getMaxY();
          }
          // minX becomes the largest left edge at or left of the vertical piece's minX, and maxX
          // the smallest right edge at or right of its maxX; sentinels left unmatched fall back to
          // the vertical piece's own edges.
          if ((xRec.getRectangle().getMinX() <= vertRec.getRectangle()
              .getMinX())
              && (xRec.getRectangle().getMinX() > minX)) {
            minX = xRec.getRectangle().getMinX();
          }
          if ((xRec.getRectangle().getMaxX() >= vertRec.getRectangle()
              .getMaxX())
              && (xRec.getRectangle().getMaxX() < maxX)) {
            maxX = xRec.getRectangle().getMaxX();
          }
        }

        if (minX == -10) {
          minX = vertRec.getRectangle().getMinX();
        }
        if (maxX == Double.MAX_VALUE) {
          maxX = vertRec.getRectangle().getMaxX();
        }
        double height = newMaxY - newMinY;
        double width = maxX - minX;

        Rectangle2D tmpResult = new Rectangle2D.Double(minX, newMinY,
            width, height);
        if (tmpResult.contains(testRec)) {
          rects.add(tmpResult);
        }
      } // for j to subRecs size

      return rects;
    } // if both vert and horRec not null
    Vector tmp = new Vector();
    return tmp;
  }
}
