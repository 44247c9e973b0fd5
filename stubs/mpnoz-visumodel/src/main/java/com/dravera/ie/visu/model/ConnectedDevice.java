/*
 * Stand-in for the visualisation model library (not available): a plain bean with the members that the
 * mpnoz configurator calls.
 */
package com.dravera.ie.visu.model;

import java.util.ArrayList;
import java.util.List;

public class ConnectedDevice {
	private int _workingAreaNumber;
	private int _workingAreaINAddress;
	private int _workingAreaOUTAddress;
	private int _lowestServiceMode;
	private String _IPAddress;
	private int _port;
	private final List<Byte> _operatingModes = new ArrayList<Byte>();

	public int getWorkingAreaNumber() {
		return _workingAreaNumber;
	}

	public void setWorkingAreaNumber(int workingAreaNumber) {
		_workingAreaNumber = workingAreaNumber;
	}

	public int getWorkingAreaINAddress() {
		return _workingAreaINAddress;
	}

	public void setWorkingAreaINAddress(int workingAreaINAddress) {
		_workingAreaINAddress = workingAreaINAddress;
	}

	public int getWorkingAreaOUTAddress() {
		return _workingAreaOUTAddress;
	}

	public void setWorkingAreaOUTAddress(int workingAreaOUTAddress) {
		_workingAreaOUTAddress = workingAreaOUTAddress;
	}

	public int getLowestServiceMode() {
		return _lowestServiceMode;
	}

	public void setLowestServiceMode(int lowestServiceMode) {
		_lowestServiceMode = lowestServiceMode;
	}

	public String getIPAddress() {
		return _IPAddress;
	}

	public void setIPAddress(String IPAddress) {
		_IPAddress = IPAddress;
	}

	public int getPort() {
		return _port;
	}

	public void setPort(int port) {
		_port = port;
	}

	public List<Byte> getOperatingModes() {
		return _operatingModes;
	}
}
