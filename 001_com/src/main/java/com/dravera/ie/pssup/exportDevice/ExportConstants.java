package com.dravera.ie.pssup.exportDevice;

/**
 * 
 * The class holds the ExportConstants.
 *
 */
public final class ExportConstants {
	
	// device revision
	public static final String device_revision = "v1.0";
	
	// software version
	public static final String software_version = "v2.0";
		
	
}
