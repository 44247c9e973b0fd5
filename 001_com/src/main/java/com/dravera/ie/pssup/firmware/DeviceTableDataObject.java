/*
 * Fields are read and written only through the plain getters and setters. toString builds one text
 * line from device type, hardware and software versions, serial number and date.
 */
package com.dravera.ie.pssup.firmware;

/**
 * A data object class holding entries for one row in the
 * device details table in the firmware dialog.  One data object per row.
 * 
 *
 */
public class DeviceTableDataObject {
  
  /**
   * Class variables
   */
  private short _dataState;
  private short _deviceType;
  private long _serialNumber;
  private short _hwVersion;
  private short _swVersion;
  private DateObject _date;
  private short _mBusProtVersion;
  private short _sBusProtVersion;

  /**
   * Only the date reference is dropped; every numeric field keeps its value.
   */
  public void cleanup() {
    this._date = null;
  }
   
  public short getHwVersion() {
    return _hwVersion;
  }
  public void setHwVersion(short version) {
    _hwVersion = version;
  }
  public short getMBusProtVersion() {
    return _mBusProtVersion;
  }
  public void setMBusProtVersion(short version) {
    _mBusProtVersion = version;
  }
  public short getSBusProtVersion() {
    return _sBusProtVersion;
  }
  public void setSBusProtVersion(short version) {
    _sBusProtVersion = version;
  }

  public long getSerialNumber() {
    return _serialNumber;
  }
  public void setSerialNumber(long serialNumber) {
    _serialNumber = serialNumber;
  }
  public short getSwVersion() {
    return _swVersion;
  }
  public void setSwVersion(short version) {
    _swVersion = version;
  }
  public short getDataState() {
    return _dataState;
  }
  public void setDataState(short state) {
    _dataState = state;
  }
  public short getDeviceType() {
    return _deviceType;
  }
  public void setDeviceType(short type) {
    _deviceType = type;
  }
  public DateObject getDate() {
    return _date;
  }
  public void setDate(DateObject date) {
    _date = date;
  }  
  @Override
  public String toString() {
    // Device type is printed as uppercase hex with zero padding, and a null date prints as "null".
    // For example, type 10 gives "0A", and 499 gives "01F3".
    String toString = " " + formatHex(Integer.toHexString((int)this.getDeviceType())).toUpperCase() + " " + getHwVersion() +
    " " + getSwVersion() + " " + getSerialNumber() + " " + getDate();
    return toString;
  }
  private String formatHex(String s) {
    // Pads only 1- or 3-digit hex strings to even length. A negative type such as -1 becomes
    // "ffffffff" (8 digits) and is left as it is.
    if (s.length() ==1 | s.length() == 3) {
      s = "0" + s;
    }
    return s;
  }
}
