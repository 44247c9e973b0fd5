package com.dravera.ie.iec.gui.middletiermodel;

/**
 * IPssState contains information about the state of the online project.
 *  
 */
public class IPssState {

  /**
   * These fields have package access, so classes in this package can write them directly as well
   * as through the protected setters. They start as false, null and 0 until set.
   */
  boolean _boFSRun;
  boolean _boSTRun;
  boolean _boBattery;
  String  _wszDisplay;
  boolean _boConnected;
  boolean _boSTForceOn;
  long    _lSwVersion;
  long    _lConnError;

  // return state of FS Run
  public boolean isFSRun()    { return _boFSRun; }

  // set state of FS Run
  protected void setFSRun(boolean bState) { _boFSRun = bState; }

  // return state of ST Run
  public boolean isSTRun()    { return _boSTRun; }

  // set state of ST Run
  protected void setSTRun(boolean bState) { _boSTRun = bState; }

  // return state of battery
  public boolean isBatteryOK()    { return _boBattery; }

  // set state of battery
  protected void setBatteryOK(boolean bState) { _boBattery = bState; }

  // return string displayed on PSS keypad
  public String getDisplay()    { return _wszDisplay; }

  // set string on PSS display
  protected void setDisplay(String wszState) { _wszDisplay = wszState; }

  public boolean isConnected() { return _boConnected; }

  protected void setConnected(boolean bState) { _boConnected = bState; }

  protected void setSTForcing(boolean bState) { _boSTForceOn = bState; }

  public boolean isSTForceOn() { return _boSTForceOn; }

  public long getConnError() { return _lConnError; }

  protected void setConnError(long lState) { _lConnError = lState; }

  public long getSwVersion() { return _lSwVersion; }

  protected void setSwVersion(long lVersion) { _lSwVersion = lVersion; }

  /**
   * This is a multi-line dump of the state. The software version is not part of it, and a display
   * that was never set prints as "null".
   */
  public String toString() {
    StringBuffer buf = new StringBuffer();

    buf.append("FS Run State   ").append(isFSRun()).append("\n");
    buf.append("ST Run State   ").append(isSTRun()).append("\n");
    buf.append("Battery State  ").append(isBatteryOK()).append("\n");
    buf.append("PSS Display    ").append(getDisplay()).append("\n");
    buf.append("PSS Connnected ").append(isConnected()).append("\n");
    buf.append("ST Force State ").append(isSTForceOn()).append("\n");
    buf.append("Connection Error").append(getConnError()).append("\n");

    return buf.toString();
  }
}
