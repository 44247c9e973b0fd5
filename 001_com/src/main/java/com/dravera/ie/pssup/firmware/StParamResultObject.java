/*
 * Plain mutable holder for three short values (head result, slot with error, result), each read
 * and written through its own getter and setter with no checks.
 */
package com.dravera.ie.pssup.firmware;

public class StParamResultObject {
    /**
     * All three fields start at 0 until their setters run, so an unset value reads the same as a
     * stored 0.
     */
    private short _headResult;
    private short _slotWithError;
    private short _result;
    
    public StParamResultObject(){
        super();
    }

    public short getHeadResult() {
        return _headResult;
    }

    public void setHeadResult(short headResult) {
        this._headResult = headResult;
    }

    public short getSlotWithError() {
        return _slotWithError;
    }

    public void setSlotWithError(short slotWithError) {
        this._slotWithError = slotWithError;
    }

    public short getResult() {
        return _result;
    }

    public void setResult(short result) {
        this._result = result;
    }
    
}
