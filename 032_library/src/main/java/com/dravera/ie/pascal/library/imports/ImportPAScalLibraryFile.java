/*
 * Imports library files in XML form: it accepts an existing ".xml" file, or a ".zip" with any
 * entry ending in ".xml". The input is converted by an ImportLibraryFileFormatter, and the result
 * is loaded with no extra load options. Unpacked archives are searched for files of type
 * PAScalPCLFile.
 */
package com.dravera.ie.pascal.library.imports;

import com.dravera.ie.application.log.ApplicationLogger;
import com.dravera.ie.pascal.common.util.FileExtension;
import com.dravera.ie.pascal.library.common.resources.LibraryMessages;
import com.dravera.ie.pascal.library.common.util.ImportExportFileUtil;
import com.dravera.ie.pascal.library.common.validators.LibraryFileType;
import com.dravera.ie.pascal.library.exception.LibraryException;
import com.dravera.ie.pascal.library.export.MessageType;
import com.dravera.ie.pascal.library.export.ResultMessage;
import com.dravera.ie.pascal.library.imports.util.ImportLibraryFileFormatter;
import com.dravera.ie.pascal.library.service.impl.LibraryService;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * This class is responsible to do import functionality
 * 
 * 
 */
public class ImportPAScalLibraryFile extends ImportLibrary {

	private final ApplicationLogger logger = ApplicationLogger
			.getLogger(ImportPAScalLibraryFile.class);

	private ImportLibraryFileFormatter formatter;

	public ImportPAScalLibraryFile(LibraryService libService) {
		super(libService);
	}

	/**
	 * This method gets the library file from the folder
	 */
	@Override
	protected List<File> getLibraryFiles(File destDirectory) {
		return ImportExportFileUtil.getLibraryFilesFromFolder(destDirectory,
				LibraryFileType.PAScalPCLFile);
	}

	@Override
	protected boolean isValidFileToImport(File importFile)
			throws LibraryException {
		boolean isValid = false;

		// A missing file always throws; an existing one passes only for an XML extension or a
		// qualifying zip.
		if (importFile.exists()) {
			// lets check if the file ends with .xml or not
			if (importFilePath.toLowerCase().endsWith(
					FileExtension.XML.getFullExtension())) {
				// return true if its an xml
				return true;
			} else if (importFilePath.toLowerCase().endsWith(
					FileExtension.ZIP.getFullExtension())) {

				// The zip is opened only to scan entry names and is closed by try-with-resources.
				try (ZipFile zipFile = new ZipFile(importFilePath)) {
					// check whether the vdma file is present or not
					Enumeration<? extends ZipEntry> entries = zipFile
							.entries();

					while (entries.hasMoreElements()) {
						ZipEntry zipEntry = entries.nextElement();
						String entryName = zipEntry.getName();
						if (entryName != null
								&& entryName.endsWith(FileExtension.XML
										.getFullExtension())) {
							return true;
						}

					}
				} catch (IOException e) {
					// A zip that cannot be read ends validation with an exception.
					throwInValidFileException(
							"Exception while validating the import file", e);
				}
			}
		} else {
			throwInValidFileException(
					"Invalid vdma file type to import. file type has to be .xml or .zip comprising the xml file",
					null);
		}

		// Reached only for other extensions or a zip without an XML entry; the false result makes
		// processRequest reject the file.
		return isValid;
	}

	@Override
	protected File getFormattedFile(File importFile) throws LibraryException {

		File pascalFormatFile = null;

		try {
			// The formatter is kept in a field so disposeProcess can release it later.
			formatter = getPascalFileFormatter(importFile);
			pascalFormatFile = formatter.getFormattedFile();

		} catch (Exception e) {

			logger.logError(LibraryMessages.Import_Library_FailedToReadFile, e);
			response.addMessage(new ResultMessage(
					LibraryMessages.Import_Library_FailedToReadFile,
					MessageType.error));
			// Any formatter failure, checked or not, becomes one "failed to read" exception with a
			// matching message in the Response.
			throw new LibraryException(
					LibraryMessages.Import_Library_FailedToReadFile);
		}

		return pascalFormatFile;
	}

	protected ImportLibraryFileFormatter getPascalFileFormatter(File importFile)
			throws Exception {
		// check for manufacturer change

		if (isManufactureChange) {
			return new ImportLibraryFileFormatter(importFile,
					newManufactureName, true, isZipFile);
		} else {
			return new ImportLibraryFileFormatter(importFile, isZipFile);
		}
	}

	@Override
	protected HashMap getImportOptions() {
		// Null lets getLibrary load with the resource's default options.
		return null;
	}

	@Override
	protected void disposeProcess() {

		// Releases the formatter, if one was created, before removing temporary files.
		if (formatter != null) {
			formatter.disposeFormatter();
		}
		deleteTempFiles();
	}

	/**
	 * Cancelling an ongoing import is not supported
	 * 
	 */
	@Override
	public boolean cancel() {
		return false;
	}
}
