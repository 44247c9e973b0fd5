/*
 * Holds the literal element and attribute names used to read and write library XML. It covers the
 * VDMA66413 device and language formats and the PAScal formats, plus namespace and library-type
 * markers. Several constants share one text: LIBRARY_VERSION, LIB_VERSION, LANGUAGE_VERSION and
 * VDMA_VERSION are all "Version", and LIBRARY_INFOMATION and LANGUAGE_INFORMATION are both
 * "Information". Changing one of them therefore does not change the others, even where they name
 * the same XML item.
 */
package com.dravera.ie.pascal.library.common.util;

/**
 * Defines all the VDMA library attributes.
 */
public interface IVdmaLibraryAttributes {

	/**
	 * common
	 */
	public final static String MANUFACTURER = "Manufacturer";
	public final static String DEVICES = "devices";
	/**
	 * The root names differ per format: "DeviceLibrary" here, "VDMA66413" and "PAScalLibrary"
	 * below. PCLX_LIBRARY_ROOT_NAME repeats "PAScalLibrary".
	 */
	public static final String PASCal_Library = "DeviceLibrary";

	public final static String VDMA_Library = "VDMA66413";
	public final static String PASCAL_PCLX_LIBRARY = "PAScalLibrary";

	/**
	 * These VDMA keys start upper-case, while the PASCal_Library_* keys below use lower-case text
	 * ("DBFileName" vs "dBFileName"). XML names are case-sensitive, so the two sets are not
	 * interchangeable.
	 */
	public final static String LIBRARY_NAME = "DBFileName";
	public final static String LIBRARY_VERSION = "Version";

	public final static String PASCal_Library_Version = "version";
	public final static String PASCal_Library_Name = "dBFileName";
	public final static String PASCal_Library_Devices = "devices";
	public final static String PASCal_Library_Language = "language";
	public final static String VDMA_Language = "VDMA66413_Language";
	public final static String LANGUAGE = "Language";

	public final static String LIB_VERSION = "Version";
	public final static String NAME = "Name";
	public final static String ICON_FILE_NAME = "IconFileName";
	public final static String URL = "URL";
	public static final String LIBRARY_INFOMATION = "Information";

	public static final String LANGUAGE_INFORMATIONS = "Informations";
	public static final String LANGUAGE_INFORMATION = "Information";
	public static final String LANGUAGE_TEXT = "Text";
	public static final String LANGUAGE_KEY = "LanguageKey";
	public static final String KEY = "Key";

	/**
	 * Language files refer back to their source library through the "_Origin" suffixed version and
	 * file-name keys.
	 */
	public static final String LANGUAGE_LIBRARY_VERSION = "Version_Origin";
	public static final String LANGUAGE_VERSION = "Version";
	public static final String LANGUAGE_KEYS = "LanguageKeys";
	public static final String LANGUAGE_DEF = "LanguageDef";
	public static final String LANGUAGE_LIBRARY_NAME = "DBFileName_Origin";

	public static final String CRC32 = "Crc32";
	public static final String VDMA_VERSION = "Version";

	// Editable Device Keys
	public final static String IsEditable = "isEditable";
	public static final String YES = "Yes";
	public final static String LIBRARY = "Library:ComponentLibraryType";

	public final static String IS_CHANGABLE = "isChangeable";
	public final static String PROVIDER = "provider";
	public final static String PCL_LIBRARY_VERSION = "content";

	public static final String XMLNS = "xmlns";
	public static final String XMLNS_XSI = "xmlns:xsi";
	public static final String XSI_NO_NAMESPACE_SCHEMA_LOCATION = "xsi:noNamespaceSchemaLocation";
	/**
	 * This is the W3C XML Schema instance namespace, the value that goes with xmlns:xsi and
	 * xsi:noNamespaceSchemaLocation.
	 */
	public static final String XML_SCHEMA_INSTANCE_URL = "http://www.w3.org/2001/XMLSchema-instance";

	public static final String XMLNS_XMI = "xmlns:xmi";
	public static final String XMI_VERSION = "xmi:version";

	public static final String DEVICE_TYPE2 = "DeviceType2";

	public static final String DEVICE_TYPE3 = "DeviceType3";

	public static final String HARDWARE_FAULT_TOLERANCE = "hardwareFaultTolerance";

	public final static String PCLX_LIBRARY_ROOT_NAME = "PAScalLibrary";

	public final static String LIBRARY_NAMESPACE = "library";
	/**
	 * The editable flags are the strings "false" and "true", not booleans, and are compared as
	 * text.
	 */
	public final static String EDITABLE_FALSE = "false";
	public final static String EDITABLE_TRUE = "true";
	public final static String LIBRARY_TYPE = "libraryType";
	/**
	 * The two library-type texts, "PASCAL" and "VDMA", used with LIBRARY_TYPE.
	 */
	public final static String PASCAL_LIBRARY_TYPE = "PASCAL";
	public final static String VDMA_LIBRARY_TYPE = "VDMA";

	/**
	 * Xml Library Validation Type
	 */
	public final static String VALIDATION_TYPE = "ValidationType";
}
