/*
 * Holds a short result code and a boolean ready flag, which read 0 and false until their setters
 * run.
 */
package com.dravera.ie.pssup.firmware;

public class ReadyForEmoduleUpdateResultObject {

	private short _result;
	private boolean _ready;
	
	public short getResult() {
		return _result;
	}
	
	public void setResult(short _result) {
		this._result = _result;
	}
	
	public boolean isReady() {
		return _ready;
	}
	
	public void setReady(boolean _ready) {
		this._ready = _ready;
	}
}
