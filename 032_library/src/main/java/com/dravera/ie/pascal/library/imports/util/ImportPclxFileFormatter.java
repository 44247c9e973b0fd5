package com.dravera.ie.pascal.library.imports.util;

import java.io.File;

/**
 * Rewrites an imported PCLX file (root PAScalLibrary) into the form the library model loads.
 */
public class ImportPclxFileFormatter extends ImportLibraryFileFormatter {

	public ImportPclxFileFormatter(File file, boolean isZipFile) throws Exception {
		super(file, isZipFile);
	}

	public ImportPclxFileFormatter(File file, String newManufacturerName, boolean isManufacturerChange, boolean isZipFile)
			throws Exception {
		super(file, newManufacturerName, isManufacturerChange, isZipFile);
	}
}
