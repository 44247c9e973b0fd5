/*
 * Hands out one process-wide ClipboardApi, created when this class is first loaded.
 */
package com.dravera.ie.mpnoz.j.clipboard;

public class ClipboardProvider {

	private static ClipboardApi service = new ClipboardAdapter();
	
	public static ClipboardApi getService() {
		return service;
	}
	
}
