/*
 * Pairs a double error ID with its message, both fixed at construction; the no-argument form gives
 * ID 0.0 and a null message.
 */
package com.dravera.ie.pssup.io.carderror;

public class CardError {
	private double _id;

	private String _errorMessage;

	public CardError() {
		_id = 0.0;
		_errorMessage = null;
	}

	public CardError(double newId, String newMessage) {
		_id = newId;
		_errorMessage = newMessage;
	}

	public double getId() {
		return _id;
	}

	public String getErrorMessage() {
		return _errorMessage;
	}
}
