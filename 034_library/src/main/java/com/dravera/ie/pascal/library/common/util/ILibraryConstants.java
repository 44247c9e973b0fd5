package com.dravera.ie.pascal.library.common.util;

import com.dravera.ie.pascal.common.util.FileExtension;
import com.dravera.ie.pascal.common.util.IPAScalConstants;
import com.dravera.ie.pascal.library.common.resources.LibraryMessages;

public interface ILibraryConstants {

	/**
	 * Contains the file name for all SUM files
	 **/
	public final static String LIBRARY_SUM_FILE = "lib.plk";

	/**
	 * Contains the File extension for language library file
	 **/
	public final static String[] LANGUAGE_LIBRARY_FILTER = { FileExtension.XML
			.getFilterExtension() };

	/**
	 * Contains the File extension for import library file
	 **/
	public final static String[] IMPORT_LIBRARY_FILTER_EXTNS = {
			FileExtension.XML.getFilterExtension() + ";"
					+ FileExtension.SLB.getFilterExtension() + ";"
					+ FileExtension.ZIP.getFilterExtension() + ";"
					+ FileExtension.PCLX.getFilterExtension() };

	/**
	 * Contains the filter name for import library file
	 **/
	public final static String[] IMPORT_LIBRARY_FILTER_NAMES = { LibraryMessages.ImportLibraryDialog_AllSupportedFiles };

	/**
	 * Defines the Sistema library file name
	 **/
	public static final String SUPPORT_SLB_FILENAME = "slb_config.bin";

	/**
	 * Default file path to slb_config.bin
	 */
	public static final String SUPPORTED_SLB_FILE_PATH = IPAScalConstants.ALL_USERS_FILES
			+ SUPPORT_SLB_FILENAME;

	/**
	 * Default checkSum/Hash CRC32 value
	 */
	public static final String DEFAULT_CRC32 = "0x00000000";
	
	/**
	 * Default Non-Editable checkSum/Hash CRC32 value
	 */
	public static final String DEFAULT_NONEDITABLE_CRC32 = "0x3ea9d4c3";
	
	/**
	 * Defines the version pattern
	 **/
	public final static String LIBRARY_VERSION_PATTERN = "\\d{1,9}\\.\\d{1,9}\\.\\d{1,9}";
	
	
	/**
	 * Defines the Sistema file version
	 **/
	public static final String SISTEMA_FILE_IMPORT_VERSION = "1.0.0";
	
	/**
	 * Matches characters not allowed in a library name
	 */
	
	public static final String LIBRARY_NAME_SAFE_PATTERN = "[^A-Za-z0-9\\.\\\\ -_=]";
	/**
	 * Contains all  special characters
	 */
	
	public static final String SPECIAL_CHARS_PATTERN = "[\\[\\]\\\\//\\*\"']";
	/**
	 * Contains all characters not allowed while creating a manufacturer folder in the Libraries Folder
	 */
	
	public static final String MANUFACTURER_FOLDER_SAFE_PATTERN = "[\\\\//.]";

}
