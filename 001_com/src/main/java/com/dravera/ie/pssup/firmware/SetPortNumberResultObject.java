/*
 * Holds a short port number and a short return value, both 0 until set; nothing here links one to
 * the other.
 */
package com.dravera.ie.pssup.firmware;

public class SetPortNumberResultObject {

	private short _portNumber;
	private short _returnValue;
	
	public short getPortNumber() {
		return _portNumber;
	}
	public void setPortNumber(short _portNumber) {
		this._portNumber = _portNumber;
	}
	public short getReturnValue() {
		return _returnValue;
	}
	public void setReturnValue(short _returnValue) {
		this._returnValue = _returnValue;
	}
	
}
