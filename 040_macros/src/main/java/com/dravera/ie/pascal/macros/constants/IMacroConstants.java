package com.dravera.ie.pascal.macros.constants;

/**
 * This interface provides constants for handling with macro files
 */
public interface IMacroConstants {

	/**
	 * this is the base filename for all macro files
	 */
	public static final String MACRO_FILE_NAME = "MacroLists"; //$NON-NLS-1$
	/**
	 * the default file extension for macro files
	 */
	public static final String MACRO_EXTENSION = "macro"; //$NON-NLS-1$

	/**
	 * contains a name for a sample macro definition file
	 */
	public static final String SAMPLE_MACRO_FILE = "samples.macro";
}
