/*
 * Extends the import/export file filter for one expected library file type, overriding the hook so
 * each file it is given is appended to the inherited filteredFiles list.
 */
package com.dravera.ie.pascal.onlineupdate;

import com.dravera.ie.pascal.library.common.imports.ImportExportFileFilter;
import com.dravera.ie.pascal.library.common.validators.LibraryFileType;

import java.io.File;

public class OnlineLibraryFileFilter extends ImportExportFileFilter {

	public OnlineLibraryFileFilter(LibraryFileType expectedFileType) {
		super(expectedFileType);
	}

	/**
	 * adds the pFile to <code>filteredFiles</code> List
	 * 
	 * @param pFile
	 */
	protected void addToFilteredFileList(File pFile) {
		filteredFiles.add(pFile);
	}

}
