/*
 * Holds a point together with the layout data attached to it: an offset, two counters, a
 * continuation point, a kerning size and a line direction. The object only stores these values and
 * does no computing of its own.
 */
package com.dravera.ie.swing.ldda.engine;

import java.awt.geom.Point2D;

/**
 * Holds information about points and their offset.
 */
public class LddaPointOffset {
  /**
   * Stored as given and never replaced, since there is no setter.
   */
  private Point2D point = null; //The point
  /**
   * Defaults to (0,0), so an unset offset leaves the point unmoved. setOffset stores the caller's
   * object, so later changes to it show up here.
   */
  private Point2D offset = new Point2D.Double(0, 0);
  private int relativeCount = 0;
  private int count = 0;

  /**
   * Also starts at (0,0) rather than null, so readers always get a point.
   */
  private Point2D continuationPoint = new Point2D.Double(0, 0);
  private int lineKerningSize = 0;
  /**
   * getLinePosition returns this same object. The horizontal and vertical setters change it in
   * place, and holders of an earlier reference see the change.
   */
  private LddaDirection linePosition = new LddaDirection();

  public LddaPointOffset(Point2D pt) {
    super();
    point = pt;
  }

  public Point2D getPoint() {
    return point;
  }

  public void setOffset(Point2D pt) {
    offset = pt;
  }

  public Point2D getOffset() {
    return offset;
  }

  public void setRelativeCount(int cnt) {
    relativeCount = cnt;
  }

  public int getRelativeCount() {
    return relativeCount;
  }

  public int getCount() {
    return count;
  }

  public void setCount(int cnt) {
    count = cnt;
  }

  public void setHortizonalLinePosition() {
    linePosition.setHortizonal();
  }

  public void setVerticalLinePosition() {
    linePosition.setVertical();
  }

  public LddaDirection getLinePosition() {
    return linePosition;
  }

  public void setContinuationPoint(Point2D pt) {
    continuationPoint = pt;
  }

  public Point2D getContinuationPoint() {
    return continuationPoint;
  }

  public void setLineKerningSize(int size) {
    lineKerningSize = size;
  }

  public int getLineKerningSize() {
    return lineKerningSize;
  }

}
