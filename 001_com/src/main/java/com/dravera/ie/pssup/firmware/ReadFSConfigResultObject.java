/*
 * Holds two byte arrays and a short result code. Both arrays start null, and the setters and
 * getters hand over the same array references, so changes made to a returned array show up here.
 */
package com.dravera.ie.pssup.firmware;

public class ReadFSConfigResultObject {

	private byte[] _profinNETAddress = null;
	private byte[] _fsConfiguration = null;
	private short _result;
	
	public void setProfiNETAddress(byte[] _profinNETAddress){
		this._profinNETAddress = _profinNETAddress;
	}
	
	public void setFSConfiguration(byte[] _fsConfiguration){
		this._fsConfiguration = _fsConfiguration;
	}
	
	public byte[] getProfiNETAddress() {
		return _profinNETAddress;
	}
	
	public byte[] getFSConfiguration() {
		return _fsConfiguration;
	}
	
	public short getResult() {
		return _result;
	}
	
	public void setResult(short _result) {
		this._result = _result;
	}
}
