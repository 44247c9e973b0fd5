/*
 * Pairs a DeviceList with a short result; the list is stored through setDeviceTableList, whose
 * name differs from its getter's.
 */
package com.dravera.ie.pssup.firmware;

public class ReadDeviceTableResultObject {

	private DeviceList _deviceList;
	private short _result;
	
	public DeviceList getDeviceList() {
		return _deviceList;
	}
	
	public void setDeviceTableList(DeviceList _deviceList) {
		this._deviceList = _deviceList;
	}
	
	public short getResult() {
		return _result;
	}
	
	public void setResult(short _result) {
		this._result = _result;
	}
	
}
