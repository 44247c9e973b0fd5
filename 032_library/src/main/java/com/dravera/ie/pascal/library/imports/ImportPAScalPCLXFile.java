/*
 * Imports PCLX library files: it accepts an existing ".pclx" file or a ".zip" with any entry
 * ending in ".pclx". The input is converted by an ImportPclxFileFormatter, and the result is
 * loaded with XML options that tolerate unknown content. Unpacked archives are searched for files
 * of type PAScalPCLXFile.
 */
package com.dravera.ie.pascal.library.imports;

import com.dravera.ie.pascal.common.util.FileExtension;
import com.dravera.ie.pascal.library.common.resources.LibraryMessages;
import com.dravera.ie.pascal.library.common.util.ImportExportFileUtil;
import com.dravera.ie.pascal.library.common.validators.LibraryFileType;
import com.dravera.ie.pascal.library.exception.LibraryException;
import com.dravera.ie.pascal.library.export.MessageType;
import com.dravera.ie.pascal.library.export.ResultMessage;
import com.dravera.ie.pascal.library.imports.util.ImportLibraryFileFormatter;
import com.dravera.ie.pascal.library.imports.util.ImportPclxFileFormatter;
import com.dravera.ie.pascal.library.service.impl.LibraryService;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.eclipse.emf.ecore.xmi.XMLOptions;
import org.eclipse.emf.ecore.xmi.XMLResource;
import org.eclipse.emf.ecore.xmi.impl.XMLOptionsImpl;

public class ImportPAScalPCLXFile extends ImportLibrary {

	private ImportLibraryFileFormatter formatter;

	public ImportPAScalPCLXFile(LibraryService libService) {
		super(libService);
	}

	@Override
	protected File getFormattedFile(File importFile) throws LibraryException {

		File pascalFormatFile = null;

		try {
			// Stored so disposeProcess can release it; any failure is reported as a read failure
			// in the Response and rethrown.
			formatter = getPascalFileFormatter(importFile);
			pascalFormatFile = formatter.getFormattedFile();

		} catch (Exception e) {

			logger.logError(LibraryMessages.Import_Library_FailedToReadFile, e);
			response.addMessage(new ResultMessage(
					LibraryMessages.Import_Library_FailedToReadFile,
					MessageType.error));
			throw new LibraryException(
					LibraryMessages.Import_Library_FailedToReadFile);
		}

		return pascalFormatFile;
	}

	/**
	 * Gets the library file from a folder containing library files
	 * 
	 * @param destDirectory
	 * @return
	 */
	@Override
	protected List<File> getLibraryFiles(File destDirectory) {
			// Only files of the PCLX type count, and importZipFile needs exactly one of them.
			return ImportExportFileUtil.getLibraryFilesFromFolder(destDirectory,
					LibraryFileType.PAScalPCLXFile);
	}

	/**
	 * Gets the options for importing functionality
	 * 
	 * @return
	 */
	@Override
	protected HashMap getImportOptions() {
		// getLibrary passes this map to Resource.load for every PCLX import.
		HashMap options = new HashMap();
		options.put(XMLResource.OPTION_ENCODING, "UTF-8");
		// Lax feature processing lets elements with no matching model feature be loaded instead of
		// failing the load.
		options.put(XMLResource.OPTION_LAX_FEATURE_PROCESSING, Boolean.TRUE);
		options.put(XMLResource.OPTION_SCHEMA_LOCATION, true);
		
		// Extended metadata maps XML names to model features through the package annotations.
		options.put(XMLResource.OPTION_EXTENDED_META_DATA, Boolean.TRUE);
		options.put(XMLResource.OPTION_USE_LEXICAL_HANDLER, Boolean.TRUE);
		options.put(XMLResource.OPTION_LINE_WIDTH, 80);

		options.put(XMLResource.OPTION_USE_ENCODED_ATTRIBUTE_STYLE, Boolean.TRUE);

		XMLOptions xmlOptions = new XMLOptionsImpl();

		// Content whose namespace has no registered package is still loaded, as generic XML
		// objects.
		xmlOptions.setProcessAnyXML(true);

		xmlOptions.setProcessSchemaLocations(true);

		options.put(XMLResource.OPTION_XML_OPTIONS, xmlOptions);

		return options;
	}

	@Override
	protected boolean isValidFileToImport(File importFile)
			throws LibraryException {
		boolean isValid = false;

		// A missing file always throws; an existing file passes only for a PCLX extension or a zip
		// holding a PCLX entry.
		if (importFile.exists()) {
			// lets check if the file ends with .pclx or not
			if (importFilePath.toLowerCase().endsWith(
					FileExtension.PCLX.getFullExtension())) {
				// return true if its a pclx
				return true;
			} else if (importFilePath.toLowerCase().endsWith(
					FileExtension.ZIP.getFullExtension())) {

				// Only entry names are read; the archive is closed by try-with-resources.
				try (ZipFile zipFile = new ZipFile(importFilePath)) {
					// check whether the pclx file is present or not
					Enumeration<? extends ZipEntry> entries = zipFile
							.entries();

					while (entries.hasMoreElements()) {
						ZipEntry zipEntry = entries.nextElement();
						String entryName = zipEntry.getName();
						if (entryName != null
								&& entryName.endsWith(FileExtension.PCLX
										.getFullExtension())) {
							return true;
						}

					}
				} catch (IOException e) {
					throwInValidFileException(
							"Exception while validating the import file", e);
				}
			}
		} else {
			throwInValidFileException(
					"Invalid vdma file type to import. file type has to be .xml or .zip comprising the xml file",
					null);
		}

		// Reached for other extensions or a zip with no PCLX entry, so processRequest rejects the
		// file.
		return isValid;
	}

	protected ImportLibraryFileFormatter getPascalFileFormatter(File importFile)
			throws Exception {

		// The last argument is false in both variants, whatever the isZipFile field holds.
		if (isManufactureChange) {
			return new ImportPclxFileFormatter(importFile, newManufactureName,
					true, false);
		} else {
			return new ImportPclxFileFormatter(importFile, false);
		}
	}

	@Override
	protected void disposeProcess() {
		// Same order as the XML importer: the formatter is released first, then the temporary
		// folder is removed.
		if (formatter != null) {
			formatter.disposeFormatter();
		}
		deleteTempFiles();
	}
}
