/*
 * Holds one highlight state shared across the program in static fields: a flag, a device
 * identifier and a use-case identifier. Callers read and write it without an instance, so every
 * caller sees the same values.
 */
package com.dravera.ie.pascal.library.ui.dialogs.newDeviceDialog;

public class HighlightTreeElement {

	private static String deviceIdentifier;
	private static String useCaseIdentifier;
	private static boolean highlight = false;
	
	public static void setHighlight(boolean invalid) {
		HighlightTreeElement.highlight = invalid;
	}

	public static void setDeviceIdentifier(String deviceIdentifier) {
		HighlightTreeElement.deviceIdentifier = deviceIdentifier;
	}

	public static void setUseCaseIdentifier(String useCaseIdentifier) {
		HighlightTreeElement.useCaseIdentifier = useCaseIdentifier;
	}

	public static boolean isHighlight() {
		return highlight;
	}

	public static String getDeviceIdentifier() {
		return deviceIdentifier;
	}

	public static String getUseCaseIdentifier() {
		return useCaseIdentifier;
	}

	/**
	 * Puts the state back to its initial form: flag false and both identifiers null.
	 */
	public static void reset() {
		setHighlight(false);
		setDeviceIdentifier(null);
		setUseCaseIdentifier(null);
	}
}
