/*
 * Carries the input bytes read back and the short result code that the force and monitor calls of
 * the online communication return.
 */
package com.dravera.ie.pssup.firmware;

public class ForceOutputResultObject {
    private byte[] _inputs;
    private short _result;

    public byte[] getInputs() {
        return _inputs;
    }

    public void setInputs(byte[] _inputs) {
        this._inputs = _inputs;
    }

    public short getResult() {
        return _result;
    }

    public void setResult(short _result) {
        this._result = _result;
    }
}
