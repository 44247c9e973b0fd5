/*
 * Sorts candidate files for one library import type into files that passed validation and files
 * that failed, each failure keyed by absolute path and paired with a message. accept walks
 * directories recursively and sends each plain file to validateAndAcceptFile, which picks a
 * validator by the configured LibraryFileType and by the file's own kind. Zip archives are
 * unpacked into a temporary directory, and their matching entries go back through the same
 * dispatch. Each extracted path is first mapped to its archive, so a valid entry is listed as the
 * archive rather than the temporary file. Callers read the results through the three getters once
 * filtering is done.
 */
package com.dravera.ie.pascal.library.common.imports;

import com.dravera.ie.application.log.ApplicationLogger;
import com.dravera.ie.pascal.common.util.FileExtension;
import com.dravera.ie.pascal.common.util.FileUtils;
import com.dravera.ie.pascal.common.util.ListFiles;
import com.dravera.ie.pascal.library.common.resources.LibraryMessages;
import com.dravera.ie.pascal.library.common.util.ImportExportFileUtil;
import com.dravera.ie.pascal.library.common.validators.ILibraryValidator;
import com.dravera.ie.pascal.library.common.validators.LibraryFileType;
import com.dravera.ie.pascal.library.common.validators.PAScalVdmaLibraryFileValidator;
import com.dravera.ie.pascal.library.common.validators.PascalPclFileValidator;
import com.dravera.ie.pascal.library.common.validators.PascalPclxFileValidator;
import com.dravera.ie.pascal.library.common.validators.SistemaFileValidator;
import com.dravera.ie.pascal.library.common.validators.VdmaLibraryFileValidator;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

import org.xml.sax.SAXException;

/**
 * Custom file filter for library files
 */
public class ImportExportFileFilter implements FileFilter {

	/**
	 * Fixed at construction; it selects the switch branch in validateAndAcceptFile and the
	 * extension used when scanning unpacked zip contents.
	 */
	private final LibraryFileType libraryType;
	/**
	 * Accepted files in the order they were validated; an entry is either a standalone file or the
	 * archive an accepted entry came from.
	 */
	protected final List<File> filteredFiles = new ArrayList<File>();
	/**
	 * Maps absolute path to a LibraryMessages text; a later failure for the same path replaces the
	 * earlier message.
	 */
	private final Map<String, String> validationFailedFiles = new HashMap<String, String>();
	/**
	 * Reassigned by each XML and PCLX validation call, so it only holds the validator from the
	 * most recent of those checks.
	 */
	private ILibraryValidator validator = null;
	/**
	 * Maps an extracted entry's absolute path to the path name of the zip it came from, as
	 * returned by ZipFile.getName.
	 */
	private final Map<String, String> zipFileAndFilesMap;

	private final ApplicationLogger logger = ApplicationLogger.getLogger(ImportExportFileFilter.class);

	/**
	 * Constructor
	 * 
	 */
	public ImportExportFileFilter(LibraryFileType libType) {
		this.libraryType = libType;
		zipFileAndFilesMap = new HashMap<String, String>();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.io.FileFilter#accept(java.io.File)
	 */
	public boolean accept(File file) {
		// Directories are recursed into. Their contents land in the result collections rather than
		// in the returned value, which is true for every input.
		if (file.isDirectory()) {
			for (File subFile : file.listFiles()) {
				accept(subFile);
			}
			return true;
		}
		validateAndAcceptFile(file);
		return true;
	}

	/**
	 * Method validates and accepts the library file
	 * 
	 * @param file
	 *            File
	 */
	private void validateAndAcceptFile(File file) {

		// In every branch, a file of the selected type goes to its validator and a zip goes
		// through extraction, which re-enters this method for each entry.
		switch (libraryType) {
		case PAScalPCLFile:
			if (FileUtils.isPCLFile(file)) {
				validatePAScalPCLFile(file);
			} else if (FileUtils.isZipFile(file)) {
				validateFilesFromZipFile(file);
			} else if (FileUtils.isSistemaFile(file)
					|| FileUtils.isPCLXFile(file) || FileUtils.isXMLFile(file)) {
			} else {
				// Files of the other known library kinds hit the empty branch above and are
				// skipped without any entry; only files of an unrecognised kind are recorded as
				// unsupported.
				validationFailedFiles.put(file.getAbsolutePath(),
						LibraryMessages.Import_Sistema_Library_FileNotSupported);
			}
			break;
			
		case PAScalPilzOnlineLibFile:

			if (FileUtils.isXMLFile(file)) {
				validatePAScalOnlineFile(file);
			} else if (FileUtils.isZipFile(file)) {
				validateFilesFromZipFile(file);
			} else if (FileUtils.isSistemaFile(file)
					|| FileUtils.isPCLXFile(file) || FileUtils.isPCLFile(file)) {
			} else {
				validationFailedFiles.put(file.getAbsolutePath(),
						LibraryMessages.Import_Sistema_Library_FileNotSupported);
			}
			break;

		case VdmaLibFile:
			if (FileUtils.isXMLFile(file)) {
				validateXMLFile(file);
			} else if (FileUtils.isZipFile(file)) {
				validateFilesFromZipFile(file);
			} else if (FileUtils.isSistemaFile(file)
					|| FileUtils.isPCLXFile(file) || FileUtils.isPCLFile(file)) {
			} else {
				validationFailedFiles.put(file.getAbsolutePath(),
						LibraryMessages.Import_Sistema_Library_FileNotSupported);
			}
			break;

		case PAScalPCLXFile:
			if (FileUtils.isPCLXFile(file)) {
				validatePCLXFile(file);
			} else if (FileUtils.isZipFile(file)) {
				validateFilesFromZipFile(file);
			} else if (FileUtils.isSistemaFile(file)
					|| FileUtils.isXMLFile(file) || FileUtils.isPCLFile(file)) {
			} else {
				validationFailedFiles.put(file.getAbsolutePath(),
						LibraryMessages.Import_Sistema_Library_FileNotSupported);
			}
			break;

		case SistemaLibFile:
			if (FileUtils.isSistemaFile(file)) {
				validateSLBFile(file);
			} else if (FileUtils.isZipFile(file)) {
				validateFilesFromZipFile(file);
			} else if (FileUtils.isXMLFile(file) || FileUtils.isPCLXFile(file)
					|| FileUtils.isPCLFile(file)) {
			} else {
				validationFailedFiles.put(file.getAbsolutePath(),
						LibraryMessages.Import_Sistema_Library_FileNotSupported);
			}
			break;

		// Unlisted library types leave the file neither accepted nor reported.
		default:
			break;
		}
	}

	/**
	 * Validates PLCx library file
	 * 
	 * @param pclxFile
	 *            pclx library file
	 */
	private void validatePCLXFile(File pclxFile) {

		try {

			validator = new PascalPclxFileValidator(
					LibraryFileType.PAScalPCLXFile);
			if (validator.validate(pclxFile)) {
				addToFilteredFileList(pclxFile);
			} else {
				// A rejection with an empty error message leaves the file out of both the accepted
				// list and the failure map.
				if (!validator.getErrorMessage().isEmpty()) {
					validationFailedFiles.put(pclxFile.getAbsolutePath(),
							LibraryMessages.Import_Sistema_Library_FileNotSupported);
				}
			}
		} catch (SAXException saxException) {
			// Schema or parse failures are reported as unsupported; any other exception is
			// reported as an unexpected error below.
			validationFailedFiles.put(pclxFile.getAbsolutePath(),
					LibraryMessages.Import_Sistema_Library_FileNotSupported);
			logger.logError(
					"Exception while validating the VDMa schema file "
							+ pclxFile.getName(), saxException);
		} catch (Exception exception) {
			validationFailedFiles.put(pclxFile.getAbsolutePath(),
					LibraryMessages.Validation_Unexpected_Error);
			logger.logError(
					"Exception while validating the VDMa schema file "
							+ pclxFile.getName(), exception);
		}

	}

	/**
	 * Validates SLB library file
	 * 
	 * @param slbFile
	 *            slb library file
	 */
	private void validateSLBFile(File slbFile) {
		// A local variable, so the shared validator field is left untouched here.
		SistemaFileValidator validator = new SistemaFileValidator();
		try {
			if (validator.validate(slbFile)) {
				addToFilteredFileList(slbFile);
			} else {
				// Unlike the XML and PCLX paths, the validator's own message is stored, even when
				// it is empty.
				validationFailedFiles.put(slbFile.getAbsolutePath(),
						validator.getErrorMessage());
			}
		} catch (Exception e) {
			validationFailedFiles.put(slbFile.getAbsolutePath(),
					LibraryMessages.Import_Sistema_Library_FileNotSupported);
			logger.logError(
					"Exception while validating the slb file "
							+ slbFile.getName(), e);
		}
	}

	/**
	 * Extracts zip file contents and adds all valid files to select set
	 * 
	 * @param zipFile
	 */
	private void validateFilesFromZipFile(File zipFile) {

		// Extracted entries stay on disk here after this method returns, and their paths are what
		// zipFileAndFilesMap keys on.
		File tempDir = FileUtils.createTempDir();

		ZipFile extractZipFile = null;

		try {
			extractZipFile = new ZipFile(zipFile.getAbsolutePath());

			// If unpacking reports false, nothing is accepted or recorded for the archive.
			if (ImportExportFileUtil.unzipFileIntoDirectory(extractZipFile,
					tempDir)) {

				try {
					// Closed before the entries are validated, once extraction has finished; the
					// close in the finally block then has no further effect.
					extractZipFile.close();
				} catch (IOException ioException) {
					logger.logInfo("Exception while closing zip file");
				}

				final Set<String> libFiles = new LinkedHashSet<String>();
				// Only extracted files that pass a ZipFileFilter built from the configured type's
				// extension are collected; the LinkedHashSet keeps them in listing order without
				// repeats.
				ListFiles.listValidFiles(tempDir, libFiles, new ZipFileFilter(
						getFileExtension(libraryType)));

				for (String libZipFile : libFiles) {
					File libFile = new File(libZipFile);
					if (libFile.exists()) {
						// Recorded before validation so that addToFilteredFileList can swap the
						// entry for its archive.
						zipFileAndFilesMap.put(libFile.getAbsolutePath(),
								extractZipFile.getName());
						// Dispatches on the entry's own kind, so a zip inside the archive would be
						// unpacked in turn.
						validateAndAcceptFile(libFile);
					}
				}
			}

		} catch (ZipException e) {
			// ZipException is caught ahead of the general handler, so an unreadable archive is
			// reported as unsupported rather than as an unexpected error.
			validationFailedFiles.put(zipFile.getAbsolutePath(),
					LibraryMessages.Import_Sistema_Library_FileNotSupported);
			logger.logError(
					"Exception while unzipping the file " + zipFile.getName(),
					e);
		} catch (Exception e) {
			validationFailedFiles.put(zipFile.getAbsolutePath(),
					LibraryMessages.Validation_Unexpected_Error);
			logger.logError(
					"Exception while reading the zip file " + zipFile.getName(),
					e);
		} finally {
			// Reached on every path, including after the early close above.
			if (extractZipFile != null) {
				try {
					extractZipFile.close();
				} catch (IOException ioException) {
					logger.logInfo("Exception while closing zip file");
				}
			}
		}

	}

	/**
	 * Method returns file extension for a given library file type
	 * 
	 * @param libFileType
	 * @return FileExtension
	 */
	private FileExtension getFileExtension(LibraryFileType libFileType) {

		// The XML mapping also serves as the fallback for any type not listed.
		FileExtension fileExtension = null;
		switch (libFileType) {
		case VdmaLibFile:
			fileExtension = FileExtension.XML;
			break;

		case PAScalPCLFile:
			fileExtension = FileExtension.PCL;
			break;

		case PAScalPCLXFile:
			fileExtension = FileExtension.PCLX;
			break;
			
		case PAScalPilzOnlineLibFile:

			fileExtension = FileExtension.XML;
			break;

		case SistemaLibFile:
			fileExtension = FileExtension.SLB;
			break;

		default:
			fileExtension = FileExtension.XML;
			break;
		}

		return fileExtension;
	}

	/**
	 * Validates VDMa library file
	 * 
	 * @param xmlFile
	 *            XML library file
	 */
	private void validateXMLFile(File xmlFile) {
		try {
			validator = new VdmaLibraryFileValidator(
					LibraryFileType.VdmaLibFile);
			if (validator.validate(xmlFile)) {
				addToFilteredFileList(xmlFile);
			} else {
				if (!validator.getErrorMessage().isEmpty()) {
					validationFailedFiles.put(xmlFile.getAbsolutePath(),
							LibraryMessages.Import_Sistema_Library_FileNotSupported);
				}
			}
		} catch (SAXException saxException) {
			validationFailedFiles.put(xmlFile.getAbsolutePath(),
					LibraryMessages.Import_Sistema_Library_FileNotSupported);
			logger.logError(
					"Exception while validating the VDMa schema file "
							+ xmlFile.getName(), saxException);
		} catch (Exception exception) {
			validationFailedFiles.put(xmlFile.getAbsolutePath(),
					LibraryMessages.Validation_Unexpected_Error);
			logger.logError(
					"Exception while validating the VDMa schema file "
							+ xmlFile.getName(), exception);
		}
	}

	/**
	 * Adds file to filtered files list
	 * 
	 * @param xmlFile
	 *            xml file
	 */
	protected void addToFilteredFileList(File xmlFile) {

		// Looking up by absolute path matches the keys written during zip extraction; a file that
		// was never extracted gets null and is added as itself.
		String zipFileName = zipFileAndFilesMap.get(xmlFile.getAbsolutePath());

		if (zipFileName != null) {
			// For example, an archive with two valid entries adds the archive's File twice, since
			// the list does not remove duplicates.
			filteredFiles.add(new File(zipFileName));
		} else {
			filteredFiles.add(xmlFile);
		}
	}

	/**
	 * Validates PCL library file
	 * 
	 * @param pclFile
	 *            pcl library file
	 */
	private void validatePAScalPCLFile(File pclFile) {
		try {

			PascalPclFileValidator plcFileValidator = new PascalPclFileValidator();

			if (plcFileValidator.validate(pclFile)) {
				addToFilteredFileList(pclFile);
			} else {
				// A rejected PCL file is always recorded, whatever the validator's message.
				validationFailedFiles.put(pclFile.getAbsolutePath(),
						LibraryMessages.Import_Sistema_Library_FileNotSupported);
			}
		} catch (Exception exception) {
			validationFailedFiles.put(pclFile.getAbsolutePath(),
					LibraryMessages.Validation_Unexpected_Error);
			logger.logError(
					"Exception while validating the PAScal library file "
							+ pclFile.getName(), exception);
		}
	}

	/**
	 * Returns the live list rather than a copy, so results build up across calls to accept on the
	 * same instance.
	 */
	public List<File> getFilteredFiles() {
		return filteredFiles;
	}

	/**
	 * Lets callers map an extracted entry path back to its source archive.
	 */
	public Map<String, String> getZipFileAndFilesMap() {
		return zipFileAndFilesMap;
	}

	/**
	 * Keys are absolute paths of standalone files, extracted entries or archives that could not be
	 * read.
	 */
	public Map<String, String> getFailedFiles() {
		return validationFailedFiles;
	}

	/**
	 * Validates PAScal online library file
	 * 
	 * @param xmlFile
	 *            XML library file
	 */
	private void validatePAScalOnlineFile(File xmlFile) {
		try {
			// Follows the same reporting rules as validateXMLFile but uses a different validator
			// class.
			validator = new PAScalVdmaLibraryFileValidator();
			if (validator.validate(xmlFile)) {
				addToFilteredFileList(xmlFile);
			} else {
				// As with VDMa and PCLX files, an empty message means the file is dropped silently
				// instead of being reported.
				if (!validator.getErrorMessage().isEmpty()) {
					validationFailedFiles.put(xmlFile.getAbsolutePath(),
							LibraryMessages.Import_Sistema_Library_FileNotSupported);
				}
			}

		} catch (SAXException saxException) {
			validationFailedFiles.put(xmlFile.getAbsolutePath(),
					LibraryMessages.Import_Sistema_Library_FileNotSupported);
			logger.logError(
					"Exception while validating the VDMa schema file "
							+ xmlFile.getName(), saxException);
		} catch (Exception exception) {
			validationFailedFiles.put(xmlFile.getAbsolutePath(),
					LibraryMessages.Validation_Unexpected_Error);
			logger.logError(
					"Exception while validating the VDMa schema file "
							+ xmlFile.getName(), exception);
		}
	}

}
