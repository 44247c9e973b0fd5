/*
 * Splits a device interface string on '#' into vendor id, product id, unique id and class GUID,
 * using '+' between vendor and product for strings containing "FTDI" and '&' otherwise.
 */
package com.dravera.ie.mpnoz.middleware.connection;

class DeviceIdParser {

  private String vid;
  private String pid;
  private String uid;
  private String guid;

  DeviceIdParser(String lpszDeviceString) {
    if (lpszDeviceString.contains("FTDI")) {
      parseFTDIEvent(lpszDeviceString);
    }else{
      parseUSBEvent(lpszDeviceString);}
  }

  private void parseUSBEvent(String lpszDeviceString){
    String[] fields = lpszDeviceString.split("#");
    // For a hypothetical "X#VID_1234&PID_5678#SER01#GUIDTEXT", fields[1] is "VID_1234&PID_5678",
    // giving vid "1234" and pid "5678"; fewer than four '#' fields, or no '&', throws
    // ArrayIndexOutOfBoundsException.
    vid = fields[1].split("&")[0].replace("VID_", "").trim();
    pid = fields[1].split("&")[1].replace("PID_", "").trim();
    uid = fields[2].trim();
    guid = fields[3].trim();
  }

  private void parseFTDIEvent(String lpszDeviceString){
    String[] fields = lpszDeviceString.split("#");
    // Same layout as the USB form, but vendor and product are joined by '+', which the regex split
    // must escape.
    vid = fields[1].split("\\+")[0].replace("VID_", "").trim();
    pid = fields[1].split("\\+")[1].replace("PID_", "").trim();
    uid = fields[2].trim();
    guid = fields[3].trim();
  }

  public String getVid() {
    return vid;
  }

  public String getPid() {
    return pid;
  }

  public String getUid() {
    return uid;
  }

  public String getGuid() {
    return guid;
  }

}
