/*
 * Imports library files of type PAScalPilzOnlineLibFile with the XML importer's validation and
 * formatting. importFile is overridden so each library is marked read-only with PASCAL library and
 * validation types before it is stored. The zip and plain-file storage steps match the base class.
 */
package com.dravera.ie.pascal.library.imports;

import com.dravera.ie.application.log.ApplicationLogger;
import com.dravera.ie.pascal.common.util.FileExtension;
import com.dravera.ie.pascal.library.DeviceLibrary;
import com.dravera.ie.pascal.library.LibraryType;
import com.dravera.ie.pascal.library.Manufacturer;
import com.dravera.ie.pascal.library.ValidationType;
import com.dravera.ie.pascal.library.common.util.ImportExportFileUtil;
import com.dravera.ie.pascal.library.common.validators.LibraryFileType;
import com.dravera.ie.pascal.library.exception.LibraryException;
import com.dravera.ie.pascal.library.service.impl.LibraryService;

import java.io.File;
import java.util.List;

public class ImportPAScalPilzOnlineLibFile extends ImportPAScalLibraryFile {

	private final ApplicationLogger logger = ApplicationLogger
			.getLogger(ImportPAScalPilzOnlineLibFile.class);

	public ImportPAScalPilzOnlineLibFile(LibraryService libService) {
		super(libService);
	}

	@Override
	protected List<File> getLibraryFiles(File destDirectory) {
		// importZipFile needs exactly one file of this type in the unpacked archive.
		return ImportExportFileUtil.getLibraryFilesFromFolder(destDirectory,
				LibraryFileType.PAScalPilzOnlineLibFile);
	}

	@Override
	protected Object importFile(File importFile) throws LibraryException {
		logger.logInfo("Importing library file "
				+ importFile.getAbsolutePath());
		this.importFile = importFile;
		File pascalFormatFile = getFormattedFile(importFile);
		if (monitor != null) {
			monitor.worked(1);
		}
		// Library object.
		DeviceLibrary library = getLibrary(pascalFormatFile);

		if (library != null) {
			// These settings are applied before createLibrary, so the stored library is already
			// read-only and PASCAL-typed.
			library.setEditable(false);
			library.setLibraryType(LibraryType.PASCAL);
			Manufacturer manufacturer = library.getManufacturer();
			manufacturer.setValidationType(ValidationType.PASCAL);
			// The manufacturer must have a database file name, because it is used without a null
			// check.
			String dbFileName = manufacturer.getDBFileName();

			// Strips a trailing XML extension, e.g. "parts.xml" becomes "parts"; other names are
			// left unchanged.
			if (dbFileName.endsWith(FileExtension.XML.getFullExtension())) {
				manufacturer.setDBFileName(dbFileName.substring(0, dbFileName
						.length()
						- FileExtension.XML.getFullExtension().length()));
			}

			// The isZipFile field is set only by importZipFile, so only archive imports take the
			// copy branch.
			if (isZipFile) {
				// create library
				libraryService.createLibrary(library);
				// copy all files to the library folder if its an zip.
				saveZipFileImport(library);

			} else {
				modifyRelativePathsToAbsolutePathToImportAttachements(library,
						this.importFile.getParent());
				libraryService.createLibrary(library);

			}

		}

		return library;
	}
}
