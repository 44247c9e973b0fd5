package com.dravera.ie.application.log;

/**
 * Values are separate bits except DEBUG, which is hexadecimal 0x16 (decimal 22) and so overlaps
 * the INFO and WARNING bits; compare levels for equality, not by masking.
 */
public interface ILogLevel {
	/**
	 * Return value indicating that the operation has completed without error.
	 * Note that this value explicitly indicates absence of error.
	 */
	public static final int OK = 0x00;
	/**
	 * Level indicating that the message is merely informational.
	 */
	public static final int INFO = 0x01;
	/**
	 * Level indicating a warning.
	 */
	public static final int WARNING = 0x02;
	/**
	 * Level indicating an error.
	 * 
	 */
	public static final int ERROR = 0x04;
	/**
	 * Log indicating that no change was made because the job was canceled.
	 */
	public static final int CANCEL = 0x08;
	/**
	 * Debug Logs for debugging.
	 */
	public static final int DEBUG = 0x16;

}
