/*
 * Holds an object together with an x coordinate and, if given, a y coordinate; the two-argument
 * constructor leaves y at 0.0.
 */
package com.dravera.ie.swing.printing;

public class BufferedData {
  private Object _object;
  private double _xCoord;
  private double _yCoord;
  public BufferedData(Object pObj, double pXCoord, double pYCoord) {
    _object = pObj;
    _xCoord = pXCoord;
    _yCoord = pYCoord;
  }
  public BufferedData(Object pObj, double pXCoord) {
    _object = pObj;
    _xCoord = pXCoord;
  }
  public Object getObject() {
    return _object;
  }
  public double getXCoord() {
    return _xCoord;
  }
  public double getYCoord() {
    return _yCoord;
  }
}
