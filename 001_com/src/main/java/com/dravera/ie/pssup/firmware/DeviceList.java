/*
 * Holds the rows of the firmware device table, in insertion order, together with a separate count
 * of CPU channels.
 */
package com.dravera.ie.pssup.firmware;

import java.util.ArrayList;
import java.util.List;

public class DeviceList {
  
  private List<DeviceTableDataObject> _deviceList = new ArrayList<DeviceTableDataObject>();
  private int _numberOfCPUChannels;
 
  public void addEntry(DeviceTableDataObject deviceTableDataObject) {
    this._deviceList.add(deviceTableDataObject);
    return;
  }
 
  /**
   * Returns the live list, so changes made through it affect this object.
   */
  public List<DeviceTableDataObject> getDeviceList() {
    return this._deviceList;
  }
  public int getListSize() {
    return getDeviceList().size();
  }
  public DeviceTableDataObject getDeviceEntryAt(int index) {
    return getDeviceList().get(index);
  }
  /**
   * Later entries shift down by one, so indexes taken before the call then point one entry further
   * on.
   */
  public void removeDeviceEntry(int index) {
    getDeviceList().remove(index);
    return;
  }

  public int getNumberOfCPUChannels() {
    return _numberOfCPUChannels;
  }
  public void setNumberOfCPUChannels(int numberOfCPUChannels) {
    this._numberOfCPUChannels = numberOfCPUChannels;
  }
}
