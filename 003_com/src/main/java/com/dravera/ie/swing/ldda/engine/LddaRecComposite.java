/*
 * Splits a rectangle into up to four child pieces (top, bottom, left, right), each itself a
 * composite, forming a tree that can be walked and drawn. A shared EMPTY instance marks an absent
 * child in place of null, and isEmpty tests for it. containsX and containsY test the bounds,
 * getNewX and getNewY step a coordinate by half the size, and drawRect paints the leaves.
 */
package com.dravera.ie.swing.ldda.engine;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.util.Vector;

/**
 * This is a mechanism for holding rectangles that are broken into pieces.
 */
public class LddaRecComposite {
  /**
   * Because equals is not overridden, isEmpty is true only for this exact instance. A composite
   * built with zero size is not empty.
   */
  public final static LddaRecComposite EMPTY = new LddaRecComposite();
  Rectangle2D rectangle = null;
  /**
   * New composites start every link at EMPTY, so code tests isEmpty instead of null.
   */
  LddaRecComposite parent = EMPTY;
  LddaRecComposite top = EMPTY;
  LddaRecComposite bottom = EMPTY;
  LddaRecComposite left = EMPTY;
  LddaRecComposite right = EMPTY;
  Vector list = new Vector();
  /**
   * Starts as an empty string, so isTop, isBottom, isLeft and isRight are all false until type is
   * set to one of the constants below.
   */
  String type = "";
  public static final String TOP = "Top";
  public static final String BOTTOM = "Bottom";
  public static final String LEFT = "Left";
  public static final String RIGHT = "Right";

  /**
   * An empty composite rectangle.
   */
  public LddaRecComposite() {
  }

  public LddaRecComposite(double x, double y, double w, double h) {
    rectangle = new Rectangle2D.Double(x, y, w, h);
  }

  /**
   * These are the children of the rectangle.
   */
  public Vector getRecs() {
    // Children are returned in the order top, bottom, left, right. drawRect visits them as left,
    // top, right, bottom.
    Vector recs = new Vector();
    if (!top.isEmpty()) {
      recs.add(top);
    }
    if (!bottom.isEmpty()) {
      recs.add(bottom);
    }
    if (!left.isEmpty()) {
      recs.add(left);
    }
    if (!right.isEmpty()) {
      recs.add(right);
    }
    return recs;
  }

  /**
   * Is this rectangle composite empty?
   */
  public boolean isEmpty() {
    return equals(EMPTY);
  }

  public boolean isTop() {
    return type.equals(TOP);
  }

  public boolean isBottom() {
    return type.equals(BOTTOM);
  }

  public boolean isLeft() {
    return type.equals(LEFT);
  }

  public boolean isRight() {
    return type.equals(RIGHT);
  }

  public boolean hasChildren() {
    if (top.isEmpty() && bottom.isEmpty() &&
        left.isEmpty() && right.isEmpty()) {
      return false;
    }
    return true;
  }

  public boolean contains(LddaRecComposite rec) {
    // Matching is by identity. Passing EMPTY returns true whenever any link is still unset.
    if (rec.equals(top) ||
        rec.equals(bottom) ||
        rec.equals(left) ||
        rec.equals(right)) {
      return true;
    }
    return false;
  }

  public boolean containsX(double x) {
    if (rectangle != null) {
      // Both edges are inclusive. A composite with no rectangle contains nothing.
      if (rectangle.getMinX() <= x && x <= rectangle.getMaxX()) {
        return true;
      }
    }
    return false;
  }

  public boolean containsY(double y) {
    if (rectangle != null) {
      if (rectangle.getMinY() <= y && y <= rectangle.getMaxY()) {
        return true;
      }
    }
    return false;
  }

  /**
   * Moves the given y by half the rectangle's height, towards its bottom edge.
   */
  public double getNewY(double oldY) {
    // For example, a rectangle spanning y 10..30 has half height 10. oldY 15 lies below maxY 30,
    // so the result is 25. oldY 40 does not, so the result is 30.
    double y = (rectangle.getMaxY() - rectangle.getMinY()) / 2;

    if (rectangle.getMaxY() > oldY) {
      return oldY + y;
    }
    return oldY - y;
  }

  /**
   * Moves the given x by half the rectangle's width, towards its right edge.
   */
  public double getNewX(double oldX) {
    // For example, x span 0..8 gives a half width of 4. oldX 2 becomes 6, and oldX 8 (not below
    // maxX) becomes 4.
    double x = (rectangle.getMaxX() - rectangle.getMinX()) / 2;

    if (rectangle.getMaxX() > oldX) {
      return oldX + x;
    }
    return oldX - x;
  }

  public Rectangle2D getRectangle() {
    return rectangle;
  }

  /* For drawing */
  protected static Color[] paintColors = {
      Color.black,
      Color.blue,
      Color.cyan,
      Color.darkGray,
      Color.gray,
      Color.green,
      Color.lightGray,
      Color.magenta,
      Color.orange,
      Color.pink};
  /**
   * Static and shared by every composite, so colours cycle across all drawing calls, not per tree.
   */
  static int rectCount = 0;

  /**
   * Draw the rectangle's children, or the rectangle itself if there are no children.
   */
  public void drawRect(Graphics2D g2) {
    // The colour is set before recursing, but each child sets its own colour. Only leaves actually
    // fill, each with its own pick from the ten colours.
    Color fg3D = paintColors[rectCount % paintColors.length];
    g2.setColor(fg3D);

    if (hasChildren()) {
      if (!left.isEmpty()) {
        left.drawRect(g2);
      }

      if (!top.isEmpty()) {
        top.drawRect(g2);
      }

      if (!right.isEmpty()) {
        right.drawRect(g2);
      }

      if (!bottom.isEmpty()) {
        bottom.drawRect(g2);
      }
    }
    else {
      g2.fill(getRectangle());
    }
    // Incremented for every node visited, parents included, so a parent's turn uses up one colour
    // step.
    rectCount++;
  }
}
