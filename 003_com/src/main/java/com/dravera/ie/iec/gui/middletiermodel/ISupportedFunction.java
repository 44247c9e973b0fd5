/*
 * Value holder for a supported function: two short codes and a display string. The constructor is
 * package-private, so only this package creates instances.
 */
package com.dravera.ie.iec.gui.middletiermodel;

public class ISupportedFunction 
{
private short _iType;
private short _iFBType;
/**
 * Starts empty rather than null, so toString yields "Display String= " before any setter runs.
 */
private String _sDisplayString = new String("");

 ISupportedFunction()
 {
  super();
 }
 public short getType()
 {
  return _iType;
 }
 
 public void setType(short iType)
 {
  _iType = iType;
 }
 
 public short getFBType(short iFBType)
 {
  return _iFBType;
 }
 
 public void setFBType(short iFBType)
 {
  _iFBType = iFBType;
 }
 
 public String getDisplayString()
 {
  return _sDisplayString;
 }
 
 public void setDisplayString(String sDisplayString)
 {
  _sDisplayString = sDisplayString;
 }
 
 public String toString()
 {
  return "Display String= " + this._sDisplayString;
 }
}
