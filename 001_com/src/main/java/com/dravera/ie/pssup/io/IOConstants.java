/*
 * Defines two int status codes: zero for success, one for failure.
 */
package com.dravera.ie.pssup.io;

public class IOConstants {

	public static final int SUCCESS = 0;
	public static final int FAILURE = 1;
}
