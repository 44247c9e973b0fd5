/*
 * Holds one String, null until setFSPassword is called, next to a short result code that starts at
 * 0.
 */
package com.dravera.ie.pssup.firmware;

public class ReadFSPasswordResultObject {
	
	private String _fsPassword = null;
	private short _result;

	public String getFSPassword() {
		return this._fsPassword;
	}
	
	public void setFSPassword(String _fsPassword) {
		this._fsPassword = _fsPassword;
	}
	
	public short getResult() {
		return _result;
	}
	
	public void setResult(short _result) {
		this._result = _result;
	}
}
