package com.dravera.ie.safetydata.common.resources;

import org.eclipse.osgi.util.NLS;

/** Class that contains all texts used by the module */
public class SafetyDataMessages extends NLS{
	
		/**
		 * Base name of the .properties bundle; the static block resolves it when the class
		 * initializes.
		 */
		private static String BUNDLE_NAME = "com.dravera.ie.safetydata.common.resources.safetydata_messages";
		
		/**
		 * NLS fills this field from the bundle entry with the same key.
		 */
		public static String PILZ_COPYRIGHT_MESSAGE;

		static {
			// initialize resource bundle
			NLS.initializeMessages(BUNDLE_NAME, SafetyDataMessages.class);
		}
}
