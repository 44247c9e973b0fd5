package com.dravera.ie.mpnoz.common;

/**
 * A result that the checks it is handed to set; true until one sets it false (the insert checks
 * only ever set false, so the caller's initial value stands when they pass).
 */
public class Result implements IResult {

	private boolean result = true;

	@Override
	public boolean getResult() {
		return result;
	}

	@Override
	public void setResult(boolean result) {
		this.result = result;
	}
}
