/*
 * Carries one byte response next to one short result code; both read 0 until their setters are
 * called.
 */
package com.dravera.ie.pssup.firmware;

public class PrepareForUploadResultObject {
	
	private byte _response;
	private short _result;

	public byte getResponse() {
		return _response;
	}

	public void setResponse(byte _response) {
		this._response = _response;
	}

	public short getResult() {
		return _result;
	}

	public void setResult(short _result) {
		this._result = _result;
	}

}
