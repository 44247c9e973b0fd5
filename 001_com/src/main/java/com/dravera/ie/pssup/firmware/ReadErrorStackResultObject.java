/*
 * Pairs an IErrorStackList with a short result code; the list reference stays null until
 * setErrorStack is called.
 */
package com.dravera.ie.pssup.firmware;

public class ReadErrorStackResultObject {
	
	private IErrorStackList _errorStack;
	private short _result;

	public IErrorStackList getErrorStack() {
		return this._errorStack;
	}
	
	public void setErrorStack(IErrorStackList _errorStack) {
		this._errorStack = _errorStack;
	}
	
	public short getResult() {
		return _result;
	}
	
	public void setResult(short _result) {
		this._result = _result;
	}
	
}
