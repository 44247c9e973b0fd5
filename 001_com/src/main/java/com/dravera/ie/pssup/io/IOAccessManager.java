/*
 * Exposes one shared static Object instance for code to reference.
 */
package com.dravera.ie.pssup.io;

public class IOAccessManager {
	public static final Object canAccess = new Object();
}
