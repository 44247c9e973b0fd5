package com.dravera.ie.mpnoz.common;

/**
 * The outcome of a check or an action: true when it succeeded.
 */
public interface IResult {

	boolean getResult();

	void setResult(boolean result);
}
