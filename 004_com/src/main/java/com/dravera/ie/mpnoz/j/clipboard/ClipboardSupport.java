/*
 * Public entry points that forward to the package-private PnozClipboard's static setup and logging
 * helpers.
 */
package com.dravera.ie.mpnoz.j.clipboard;

public class ClipboardSupport {
	
	public static void logLocalClipboardUnsupported() {
		PnozClipboard.logLocalClipboardUnsupported();
	}
	
	public static void initClipboard() {
		PnozClipboard.initClipboard();
	}
	
}
