package com.dravera.ie.mpnoz.io.j.state;

/**
 * Enumeration of errors likely to be received from a unit externally
 * in a response telegram 
 * 
 *
 */
public enum ErrorCode {
	/**
	 * Each value is the byte at offset 4 of a response telegram. AckState switches on the same
	 * literals, so keep both in step.
	 */
	INCORRECT_BCC((byte) 0x62), 
	COMMAND_INEXECUTABLE((byte) 0x63), 
	COMMAND_UNRECOGNISED((byte) 0x64), 
	SEGMENT_DOES_NOT_EXIST((byte) 0x67), 
	BUSY((byte) 0x68), 
	AUTHENTICATION_ERROR((byte) 0x69);

	private byte _errorCode;

	private ErrorCode(byte errorCode) {
		this._errorCode = errorCode;
	}

	public byte getErrorCode() {
		return _errorCode;
	}

	/**
	 * Retrieve the enum value associated with the error byte value supplied
	 * 
	 * @param errorCode - error byte value
	 * @return ErrorCode ENUM value, or NULL value of ErrorCode ENUM type does
	 *         not exist containing the error code supplied
	 */
	public static ErrorCode fromErrorCode(byte errorCode) {
		// Returns null for any byte not listed, so callers must check the result before use.
		for (ErrorCode error : ErrorCode.values()) {
			if (error._errorCode == errorCode) {
				return error;
			}
		}
		return null;
	}

	/**
	 * Checks whether the byte supplied contains a known error code contained 
	 * within the ErrorCode ENUM 
	 * 
	 * @param errorCode - error byte value
	 * @return true if an ENUM type exists containing the error byte supplied, 
	 * false otherwise
	 */
	public static boolean isErrorCode(byte errorCode) {
		for (ErrorCode v : values()) {
			if (v._errorCode == errorCode) {
				return true;
			}
		}
		return false;
	}
}
