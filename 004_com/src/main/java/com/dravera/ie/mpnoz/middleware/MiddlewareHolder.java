/*
 * Keeps one process-wide Middleware and an application start time in static fields.
 */
package com.dravera.ie.mpnoz.middleware;

/**
 * Holder class for holding a singleton instance of a middleware class.
 */
public class MiddlewareHolder {
	private static long startTime = System.currentTimeMillis();
	private static Middleware middleware;
	
	public static void setMiddleware(Middleware injected) {
		middleware = injected;
	}
	
	public static boolean isMiddlewareSet() {
	  return middleware != null;
	}

	/**
	 * Creates a MiddleStub on first use when nothing was injected, so isMiddlewareSet returns true
	 * after this call.
	 */
	public static Middleware getMiddleware() {
	  if (middleware == null) {
	    middleware = new MiddleStub();
	  }
	  return middleware;
	}

	public static void setStartTime(long startTime) {
		MiddlewareHolder.startTime = startTime;
	}

	public static long getStartTime() {
		return startTime;
	}
}
