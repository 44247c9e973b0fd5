/*
 * Shared strings for the upgrade: the XML encoding, the version stamped on converted objects, the
 * empty-path error messages and the usage line.
 */
package com.dravera.ie.iec.gui.diagnostics.upgrade;

public class UpgradeDiagnosticToolConstants {
	public static final String WESTERN_ENCODING = "ISO-8859-1";
	public static final String PVIS_FILE_VERSION = "1";
	public static final String SERIAL_PARM_EMPTY = "path to serialsed object is null or empty";
	public static final String MAPPING_PARAM_EMPTY = "path to xml file is null or empty";
	public static final String USAGE_MESSAGE = "Usage : java -Jar PVIS-Upgrade.jar pathToSerialObj pathToMappingXML";

}
