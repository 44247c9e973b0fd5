package com.dravera.ie.iec.gui.opcsupport;

/**
 * Constants used by the OPCSupport package.
 *
 */
public class OPCSupportConstants {

	/**
	 * Constructor
	 */
	public OPCSupportConstants() {
	}

	/**
	 * Interface to contains the file names
	 */
	protected interface XMLFileNames {

		/**
		 * Output file names are appended to the visu directory after the platform's separator.
		 */
		String OPC_BROWSE_TEXT = "OPCBrowseText.xml";

		String OPC_ITEMS_DEVICE_TEXT = "OPCItemsDeviceText.xml";

		String OPC_ITEMS_LOCATION_TEXT = "OPCItemsLocationText.xml";

		String OPC_ITEMS_SYMBLOIC_TEXT = "OPCItemsSymbolicText.xml";

		String OPC_ITEMS_TYPE_TEXT = "OPCItemsTypeText.xml";

		String OPC_NAMESPACE = "OPCNamespace.xml";
		
		String OPC_VERSION_INFO="VersionInfo.xml";

		// Source files

		String PSS_SYMBOL_SAFETY = "PSSSymbolSafetyUserOPC.xml";

		String PSS_DEVICE_SBUS = "PSSDeviceSBusModules.xml";

		/**
		 * Resolved from the working directory when the interface is first used, so the application
		 * must be started from its install folder.
		 */
		String BROWSE_TEXT_CONSTANTS = System.getProperty("user.dir") + "\\opcsupport\\BrowseTextConstants.xml";

		String TRANSFORMER_FILE_NAME = System.getProperty("user.dir")+"\\opcsupport\\OPCTransformation.xsl";

		
	}

	/**
	 * Interface to contain the XSL parameter names and related constants
	 */
	protected interface UserParam {

		// XSL parameters
		String DEV_LANGUAGE = "devLanguage";

		/**
		 * Names are built dynamically in the transformer as "userLanguage" plus a 1-based index;
		 * only ten are declared, so the XSL sees at most ten user languages.
		 */
		String USER_LANGUAGE_1 = "userLanguage1";

		String USER_LANGUAGE_2 = "userLanguage2";

		String USER_LANGUAGE_3 = "userLanguage3";

		String USER_LANGUAGE_4 = "userLanguage4";

		String USER_LANGUAGE_5 = "userLanguage5";

		String USER_LANGUAGE_6 = "userLanguage6";

		String USER_LANGUAGE_7 = "userLanguage7";

		String USER_LANGUAGE_8 = "userLanguage8";

		String USER_LANGUAGE_9 = "userLanguage9";

		String USER_LANGUAGE_10 = "userLanguage10";
		
		String FILE_STRUCT_VERSION = "FILE_STRUCT_VERSION";

		String DEVICE_PROJECT_NAME ="DEVICE_PROJECT_NAME" ;
		
		String PROJECT_NAME = "FILE_PROJECT_NAME";
		
		String OPC_PROJECT_ID = "OPC_PROJECT_ID";
		
		/**
		 * The XSL parameter name differs from the constant name; the XSL expects
		 * "generatedDateTime".
		 */
		String OPC_LINK_TIMESTAMP = "generatedDateTime";
		
		String OPC_BROWSE_TEXT_PARAM = "OPCBrowseText";

		String OPC_ITEMS_DEVICE_PARAM = "OPCItemsDeviceText";

		String OPC_ITEMS_LOCATION_PARAM = "OPCItemsLocationText";

		String OPC_ITEMS_SYMOBLIC_PARAM = "OPCItemsSymbolicText";

		String OPC_ITEMS_TYPE_PARAM = "OPCItemsTypeText";
		
		String OPC_VERSION_INFO_PARAM="OPCVersionInfo";
		
		String OPC_CONSTANT_FILE_PARAM = "constantsTextFile";

		String DEV_LANGUAGE_TEXT = "DEV";

		/**
		 * Uses forward slashes, unlike the source directory, because File accepts both on Windows.
		 */
		String OPC_DIRECTORY = "/pmimicro/visu";

		/**
		 * Leading and trailing slashes (as in OPC_DIRECTORY, where the link writes the source files)
		 * let it be placed directly between the project path and a file name.
		 */
		String SOURCE_FILES_DIRECTORY = "/pmimicro/diagnostics/tool/";

		String OPC_FILES_MISSING = "opc files are missing";

		/**
		 * These two values must match the first and third cells of the XSL messages, e.g.
		 * "devices,Dev1,CPU".
		 */
		String OPC_DEVICE_SECTION = "devices";

		String OPC_CPU_SECTION = "CPU";

	}

}
