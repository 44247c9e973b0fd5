/*
 * Holds the file names, folder layout and regex group indexes the help handler uses to find the
 * language-specific compiled help file. It also uses them to parse the header that maps aliases to
 * topic IDs.
 */
package com.dravera.ie.pascal.help;

import com.dravera.ie.pascal.help.util.ApplicationUtil;

import java.io.File;

public interface IPAScalHelpConstants {
	
	/**
	 * Help  
	 */
	
	public final static String HELP_FILE_PREFIX = "PAScal-online-help-";
	public final static String HELP_FILE_EXTENSION = ".chm";
	public final static String HELP_ROOT_FOLDER = "help_files";
	public final static String LOCALE_ENGLISH = "EN";
	public final static String LOCALE_GERMAN = "DE";
	
	
	/**
	 * Evaluated once, when this interface is initialised, and HELP_FILE_DIR is built from it.
	 */
	public final static String PASCAL_INSTALLATION_PATH = ApplicationUtil.getInstallDirectory();	
	/**
	 * Despite the name, this is the system property key whose value supplies the locale suffix of
	 * the help file name.
	 */
	public final static String OSGI_PROPERTIES_FILE = "osgi.nl";
	
	public final static String WINDOWS_HELP_EXE = "hh.exe ";
	public final static String WINDOWS_CONTXT_SENSITIVE_EXE = "hh.exe -mapid ";
	public final static String HELP_HEADER_FILE_NAME = "PAScalHelpHeader.h";
	/**
	 * Group 2 of the #define pattern captures the digits, and group 1 captures the alias name.
	 */
	public final static int TOPIC_ID_GROUPING_INDEX = 2;	
	public final static int ALIAS_GROUPING_INDEX = 1;
	
	/**
	 * Library name passed to Native.loadLibrary.
	 */
	public static final String HELP_LAUNCHER = "Helplauncher"; 
	/**
	 * Compared as a prefix of the os.name property.
	 */
	public static final String WIN_ID = "Windows"; 
	
	public static final String HELP_FILE_DIR = PASCAL_INSTALLATION_PATH + File.separator + HELP_ROOT_FOLDER;	
}
