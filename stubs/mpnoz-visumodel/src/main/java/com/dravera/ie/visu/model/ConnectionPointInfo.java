/*
 * Stand-in for the visualisation model library (not available): a plain bean with the members that the
 * mpnoz configurator calls.
 */
package com.dravera.ie.visu.model;

public class ConnectionPointInfo {
	private String _opcName;
	private String _type;

	public String getOpcName() {
		return _opcName;
	}

	public void setOpcName(String opcName) {
		_opcName = opcName;
	}

	public String getType() {
		return _type;
	}

	public void setType(String type) {
		_type = type;
	}
}
