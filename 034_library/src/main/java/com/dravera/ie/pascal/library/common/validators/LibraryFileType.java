/*
 * Names the kinds of library file that the validators and the file filter distinguish.
 */
package com.dravera.ie.pascal.library.common.validators;

public enum LibraryFileType {
	LanguageFile,
	VdmaLibFile,
	PAScalPCLFile,
	PAScalPCLXFile,
	PAScalPilzOnlineLibFile,
	SistemaLibFile
}
