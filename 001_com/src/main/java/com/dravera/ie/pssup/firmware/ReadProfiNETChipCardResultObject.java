/*
 * Holds a byte array, a short result code and a boolean flag. The array starts null and is stored
 * and returned by reference, while isFSData returns false until setIsFSData is called.
 */
package com.dravera.ie.pssup.firmware;

public class ReadProfiNETChipCardResultObject {

	private byte[] _chipCardConfiguration = null;
	private short _result;
	private boolean _isFSData;
	
	public void setChipCardConfiguration(byte[] _chipCardConfiguration){
		this._chipCardConfiguration = _chipCardConfiguration;
	}
	
	public byte[] getChipCardConfiguration() {
		return _chipCardConfiguration;
	}
	
	public short getResult() {
		return _result;
	}
	
	public void setResult(short _result) {
		this._result = _result;
	}

	public void setIsFSData(boolean _isFSData)
	{
		this._isFSData = _isFSData;
	}

	public boolean isFSData()
	{
		return _isFSData;
	}
}
