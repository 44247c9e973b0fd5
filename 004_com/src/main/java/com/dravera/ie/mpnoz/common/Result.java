package com.dravera.ie.mpnoz.common;

/**
 * A result that the checks it is handed to set: true until a check sets it false (the paste
 * validators and the error stack parser only report a failure).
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
