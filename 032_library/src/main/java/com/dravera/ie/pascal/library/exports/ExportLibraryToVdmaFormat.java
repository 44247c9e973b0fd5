/*
 * VDMA variant of the export. It names the library file with an xml extension and rewrites the
 * saved model through ExportVdmaFileFormatter. When the source folder is copied into the temp
 * folder, both the source library file and constraints.xml are left out before the VDMA schema
 * file is added.
 */
package com.dravera.ie.pascal.library.exports;

import com.dravera.ie.pascal.library.common.LibraryCommonUtil;
import com.dravera.ie.pascal.library.common.resources.LibraryMessages;
import com.dravera.ie.pascal.library.common.util.ImportExportFileUtil;
import com.dravera.ie.pascal.library.imports.util.LibraryFileFormatter;
import com.dravera.ie.pascal.library.service.impl.LibraryService;

import java.io.File;

import org.eclipse.osgi.util.NLS;

public class ExportLibraryToVdmaFormat extends ExportLibrary
{

	/**
	 * The base copy routine matches this name case-insensitively against each child name. It
	 * passes the list down when it recurses into subfolders, so a file with this name is skipped
	 * at any depth of the source folder.
	 */
	private static final String CONSTRAINTS_FILENAME = "constraints.xml";

	public ExportLibraryToVdmaFormat(final LibraryService libService)
	{
		super( libService );
	}

	@Override
	protected LibraryFileFormatter getLibraryFormatter(final File tempLibFile) throws Exception
	{
		return new ExportVdmaFileFormatter( tempLibFile );
	}

	@Override
	protected String getProgressMessage()
	{
		// As in the PCLX variant, the bound name is the raw manufacturer DB file name, since
		// process requests this message before getDBfileName runs.
		return NLS.bind( LibraryMessages.Export_VDMA_LibraryFile_Process, new Object[]
		            { dbFileName } );
	}

	@Override
	protected String getDBfileName(String dbFileName) {
		// Same order as the PCLX variant: the extension is applied first, then the whole name is
		// validated.
		String libraryFileNameWithXmlExtension = LibraryCommonUtil.getLibraryFileNameWithXmlExtension(dbFileName);
		//Format file name to a valid library name
		libraryFileNameWithXmlExtension = LibraryCommonUtil.formatToValidLibraryName(libraryFileNameWithXmlExtension);
		return libraryFileNameWithXmlExtension;
	}


	@Override
	protected String[] getFilesThatNeedsToBeExcludedFromExport() {
		return new String[] { sourceFile.getName(), CONSTRAINTS_FILENAME };
	}

	@Override
	protected File getSchemaFile() {
		return ImportExportFileUtil.getVDMALibrarySchemaFile();
	}

}
