/*
 * Exposes the shared UI dialog texts as static string fields, loaded from one named resource
 * bundle when the class initializes, with a single instance subscribed so the texts can follow
 * language changes.
 */
package com.dravera.ie.pascal.shared.ui.resources;

import com.dravera.ie.pascal.common.resources.NLS;
import com.dravera.ie.pascal.common.resources.languagechange.ResourceLanguageChange;

public class SharedUIMessages extends NLS {
	private static final String BUNDLE_NAME = "com.dravera.ie.pascal.shared.ui.resources.sharedui_messages"; //$NON-NLS-1$

	@Override
	public String getBundleName() {
		return BUNDLE_NAME;
	}

	/**
	 * Declared before the static block because static initializers run in textual order; placed
	 * after it, instance would still be null when subscribed.
	 */
	private static final SharedUIMessages instance = new SharedUIMessages(); // -> nicht loeschen, Hook fuer den Sprachenwechsel

	static {
	    // Load messages from the resource bundle and register for language changes
		NLS.initializeMessages(BUNDLE_NAME, SharedUIMessages.class);
		ResourceLanguageChange.getInstance().subscribe(instance);
	}

	//
	// Replace-Device-Dialog
	//
	public static String ReplaceDeviceDialog_Window_Title;
	/**
	 * These fields are non-final and never assigned here, so their values come only from outside
	 * this class, such as the initializeMessages call that is given this class.
	 */
	public static String ReplaceDeviceDialog_Title;
	public static String ReplaceDeviceDialog_Message;
	public static String ReplaceDeviceDialog_DeviceToReplace;
	public static String ReplaceDeviceDialog_ReplaceWith;
	public static String ReplaceDeviceDialog_Warning_SameDeviceHasBeenSelected;
	public static String ReplaceDeviceDialog_LogReplacement;
	public static String ReplaceDeviceDialog_CannotReplaceConfigurations;
	public static String ReplaceDeviceDialog_CannotReplaceConfigurations2;
	public static String ReplaceDeviceDialog_CanReplace;
	public static String ReplaceDeviceDialog_Notes;
	public static String ReplaceDeviceDialog_References;

}
