/*
 * Carries the outcome of a ProfiNET chip-card write: a short result code, an int data type and a
 * configuration byte array. The array setter and getter store and return the same reference
 * without copying.
 */
package com.dravera.ie.pssup.firmware;

public class WriteProfiNETChipCardResultObject
{
	private int _dataType;
	private byte[] _chipCardConfiguration;
    private short _result;
    
    public void setChipCardConfiguration(byte[] chipCardConfiguration) {
        this._chipCardConfiguration = chipCardConfiguration;
    }
    
    public byte[] getChipCardConfiguration() {
        return this._chipCardConfiguration;
    }
    
    public short getResult() {
        return this._result;
    }
    
    public void setResult(short result) {
        this._result = result;
    }
    
    public void setDataType(int dataType)
    {
    	this._dataType = dataType;
    }
    
    public int getDataType()
    {
    	return _dataType;
    }
}
