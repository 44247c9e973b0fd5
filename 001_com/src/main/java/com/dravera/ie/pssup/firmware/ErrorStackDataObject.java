/*
 * Holds a copy of an error stack byte array and a separate length value; setLength does not change
 * the array.
 */
package com.dravera.ie.pssup.firmware;

public class ErrorStackDataObject {
	
	private byte[] _errorStack = null;
	private short _length = 0;
	
	public void setErrorStack(byte[] errorStack) {
		// Copying keeps caller changes out, and a null argument fails here on .length.
		this._errorStack = new byte[errorStack.length];
		System.arraycopy(errorStack, 0, _errorStack, 0, errorStack.length);
	}

	public byte[] getErrorStack() {
		return _errorStack;
	}

	public short getLength() {
		return _length;
	}

	public void setLength(short length) {
		_length = length;
	}

}
