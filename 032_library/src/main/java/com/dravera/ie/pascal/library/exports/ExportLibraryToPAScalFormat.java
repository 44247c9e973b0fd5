/*
 * Plugs the PCLX variant into the shared export flow in ExportLibrary. The base process method
 * calls getDBfileName to name the temp library file and getLibraryFormatter to rewrite the saved
 * XML. While copying the source folder into the temp folder before zipping, it uses the exclusion
 * and schema hooks.
 */
package com.dravera.ie.pascal.library.exports;

import com.dravera.ie.pascal.library.common.LibraryCommonUtil;
import com.dravera.ie.pascal.library.common.resources.LibraryMessages;
import com.dravera.ie.pascal.library.common.util.ImportExportFileUtil;
import com.dravera.ie.pascal.library.imports.util.LibraryFileFormatter;
import com.dravera.ie.pascal.library.service.impl.LibraryService;

import java.io.File;

import org.eclipse.osgi.util.NLS;

public class ExportLibraryToPAScalFormat extends ExportLibrary {

	public ExportLibraryToPAScalFormat(final LibraryService libService) {
		super(libService);
	}

	@Override
	protected LibraryFileFormatter getLibraryFormatter(final File tempLibFile) throws Exception {
		return new ExportPclxFileFormatter(tempLibFile);
	}

	@Override
	protected String getProgressMessage() {
		// dbFileName still holds the manufacturer's raw DB file name here, because process asks
		// for the progress message before updateExportDataToLibrary reformats it.
		return NLS.bind(LibraryMessages.Export_PASCAL_PCLX_LibraryFile_Process, new Object[] { dbFileName });
	}

	@Override
	protected String getDBfileName(String dbFileName) {
		// The extension is added first, so formatToValidLibraryName receives the full name with
		// its pclx extension.
		dbFileName = LibraryCommonUtil.getLibraryFileNameWithPclxExtension(dbFileName);
		//Format file name to a valid library name
		dbFileName = LibraryCommonUtil.formatToValidLibraryName(dbFileName);
		return dbFileName;
	}


	@Override
	protected String[] getFilesThatNeedsToBeExcludedFromExport() {
		// Relies on sourceFile, which process sets from the library's resource URI; excluding its
		// name stops the source library file from being copied next to the newly written one.
		return new String[] { sourceFile.getName() };
	}

	@Override
	protected File getSchemaFile() {
		return ImportExportFileUtil.getPAScalPCLXLibrarySchemaFile();
	}

}
