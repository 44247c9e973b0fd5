package com.dravera.ie.mpnoz.common;

/**
 * A result that the checks it is handed to set; false until one sets it.
 */
public class Result implements IResult {

	private boolean result;

	@Override
	public boolean getResult() {
		return result;
	}

	@Override
	public void setResult(boolean result) {
		this.result = result;
	}
}
