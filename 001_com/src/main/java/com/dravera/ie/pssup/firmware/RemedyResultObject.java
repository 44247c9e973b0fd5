/*
 * Pairs an IRemedyRowList with a short result; the list is stored by the method named
 * IRemedyRowList rather than a set-prefixed setter.
 */
package com.dravera.ie.pssup.firmware;

public class RemedyResultObject {

	private IRemedyRowList _remedyList;
	private short _result;
	
	public IRemedyRowList getRemedyList() {
		return _remedyList;
	}
	
	public void IRemedyRowList(IRemedyRowList _remedyList) {
		this._remedyList = _remedyList;
	}
	
	public short getResult() {
		return _result;
	}
	
	public void setResult(short _result) {
		this._result = _result;
	}
}
