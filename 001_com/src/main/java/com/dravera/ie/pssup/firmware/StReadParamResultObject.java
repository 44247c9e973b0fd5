/*
 * Plain mutable holder for a parameter byte array, its size, a slot number and a short result,
 * each exposed through a getter and setter with no validation.
 */
package com.dravera.ie.pssup.firmware;

public class StReadParamResultObject {
    /**
     * Stays null until setParaArray runs, while the int and short fields start at 0.
     */
    private byte[] _paraArray;
    private int _paraArraySize;
    private int _slot;
    private short _result;
    
    public StReadParamResultObject(){
        super();
    }

    public byte[] getParaArray() {
        return _paraArray;
    }

    /**
     * Keeps the caller's array reference itself, so later changes to that array show through
     * getParaArray.
     */
    public void setParaArray(byte[] paraArray) {
        this._paraArray = paraArray;
    }

    public int getParaArraySize() {
        return _paraArraySize;
    }

    /**
     * The size is stored separately and is never compared with the array's length here.
     */
    public void setParaArraySize(int paraArraySize) {
        this._paraArraySize = paraArraySize;
    }

    public short getResult() {
        return _result;
    }

    public void setResult(short result) {
        this._result = result;
    }
    public int getSlot() {
        return _slot;
    }

    public void setSlot(int slot) {
        this._slot = slot;
    }
    
}
