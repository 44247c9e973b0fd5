/*
 * Checks a library file chosen for import before the import runs. isValidFile picks a check by
 * file extension: XML and PCLX files go to schema/CRC validators, SLB files must open as a
 * database, and ZIP archives are unpacked to a temp folder and searched for one library file. Each
 * failure stores a localized message and sets an error flag that callers read through
 * getErrorMessages and hasError. Temp folders from ZIP checks pile up in tempFiles until dispose
 * deletes them, so dispose should be the last call on an instance. isLibraryExists and
 * isSistemaLibraryVersionSupported are separate checks against the library view and the supported
 * SLB versions.
 */
package com.dravera.ie.pascal.library.ui.dialogs.validation;

import com.dravera.ie.application.log.ApplicationLogger;
import com.dravera.ie.pascal.common.resources.CommonMessages;
import com.dravera.ie.pascal.common.util.FileExtension;
import com.dravera.ie.pascal.common.util.FileUtils;
import com.dravera.ie.pascal.library.common.LibraryCommonUtil;
import com.dravera.ie.pascal.library.common.imports.IImportDetails;
import com.dravera.ie.pascal.library.common.resources.LibraryMessages;
import com.dravera.ie.pascal.library.common.util.FBDataSource;
import com.dravera.ie.pascal.library.common.util.ILibraryConstants;
import com.dravera.ie.pascal.library.common.util.ImportExportFileUtil;
import com.dravera.ie.pascal.library.common.validators.LibraryFileType;
import com.dravera.ie.pascal.library.common.validators.PascalPclxFileValidator;
import com.dravera.ie.pascal.library.common.validators.ValidationErrorType;
import com.dravera.ie.pascal.library.common.validators.VdmaLibraryFileValidator;
import com.dravera.ie.pascal.library.exception.LibraryException;
import com.dravera.ie.pascal.library.ui.core.LibraryViewManager;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.zip.ZipFile;

import org.eclipse.osgi.util.NLS;

/**
 *  Performs validation after import of a library file is selected
 */
public class ImportLibraryDialogValidator implements ILibraryConstants{
	
	/**
	 * Holds the last message written; each writeErrorMessage call overwrites the one before, so
	 * only the latest failure is kept.
	 */
	private String errorMessage;
	
	private final ApplicationLogger logger = ApplicationLogger.getLogger(ImportLibraryDialogValidator.class);
	
	/**
	 * True only while the last isValidFile call passed the extension and existence checks of the
	 * ZIP branch; both entry points reset it to false.
	 */
	private boolean zipFile;
	
	/**
	 * The library file found inside the last ZIP checked; it is only set by validateZipFile and is
	 * never cleared.
	 */
	private File libraryFile;
	
	/**
	 * Temp files created during import validation
	 */
	List tempFiles = new ArrayList();
	
	/**
	 * Set by writeErrorMessage and reset by clearErrorMessage, so it can be true even when no file
	 * check ran, for example after a failed isLibraryExists call.
	 */
	private boolean errorFlag = Boolean.FALSE;
	
	/**
	 * Validates the selected file according to its file type
	 */
	public boolean isValidFile(String fileName) {
		// State is reset first so no message or ZIP flag from an earlier selection leaks into this
		// result.
		boolean valid = false;
		zipFile = false;
		clearErrorMessage();
		
		FileExtension fileType = FileExtension.type(fileName);
		if (fileType != null) {
			switch (fileType) {
			case XML:
				valid = validateVdmaFile(fileName);
				break;
			case PCLX:
				valid = validatePclxFile(fileName);
				break;
			case SLB:
				valid = validateSistemaFile(fileName);
				break;
			case ZIP:
				valid = validateZipFile(fileName);
				break;
			default:
				valid = Boolean.FALSE;
				writeErrorMessage(getSupportedFilesMessage());
			}
		} else {
			writeErrorMessage(getSupportedFilesMessage());
		}

		// A passing check clears the message, in case a helper wrote one on the way.
		if (valid)
			clearErrorMessage();
		return valid;
	}
	
	private boolean validatePclxFile(String selectedPclxFile) {
		if (isFileExist(selectedPclxFile)) {
			try {
				PascalPclxFileValidator pascalPclxFileValidator = new PascalPclxFileValidator(LibraryFileType.PAScalPCLXFile);
				if (pascalPclxFileValidator.validate(selectedPclxFile)) {
					return true;
				} else {
					reportVdmaError(pascalPclxFileValidator, selectedPclxFile);
					return false;
				}
			} catch (IOException ioEx) {
				writeErrorMessage(NLS.bind(LibraryMessages.Import_Library_CannotReadFile, new Object[] { selectedPclxFile }));
				logger.logError("Error while validating xml file", ioEx);
				return false;
			} catch (Exception pclxSchemaException) {
				writeErrorMessage(NLS.bind(LibraryMessages.Import_VDMA_SchemaValidationError, new Object[] { selectedPclxFile }));
				// Logs the message that was just written, so the log entry and the dialog text
				// match.
				logger.logError(errorMessage, pclxSchemaException);
				return false;
			}
		}
		return false;
	}
	
	
	private boolean validateSistemaFile(String selectedSistemaFile) {
		if (isFileExist(selectedSistemaFile)) {
			return validateSistemaDataFile(selectedSistemaFile);
		}
		return false;
	}

	
	/**
	 * Validity means only that a connection to a temporary copy of the .slb file can be opened. An
	 * exception is logged and reported as an unreadable file.
	 */
	private boolean validateSistemaDataFile(String fileName) {
		try {
			String sistemaDataFileSource = ImportExportFileUtil.getTempCopyOfSistemaLibrary(fileName);
			FBDataSource fbDataSource = new FBDataSource(sistemaDataFileSource);
			Connection connection = fbDataSource.getConnection();
			// The connection is only a probe and is closed at once; a null connection means the
			// file opened but is not a supported library.
			if (connection != null) {
				connection.close();
				return true;
			} else {
				writeErrorMessage(NLS.bind(LibraryMessages.Import_Sistema_Library_FileNotSupported, new Object[] { fileName }));
				return false;
			}
		} catch (Exception e) {
			writeErrorMessage(NLS.bind(LibraryMessages.Import_Library_CannotReadFile, new Object[] { fileName }));
			logger.logError("Exception while validating sistema data file", e);
			return false;
		}
	}

	
	private String getSupportedFilesMessage() {
		return LibraryMessages.ImportLibraryDialog_SupportedFiles;
	}
	
	/**
	 * Validates the VDMA xml file according to xsd and VDMA CRC logic
	 */
	private boolean validateVdmaFile(String selectedXmlFile) {
		if (isFileExist(selectedXmlFile)) {
			try {
				VdmaLibraryFileValidator xmlFileValidator = new VdmaLibraryFileValidator(LibraryFileType.VdmaLibFile);
				if (xmlFileValidator.validate(selectedXmlFile)) {
					return true;
				} else {
					reportVdmaError(xmlFileValidator, selectedXmlFile);
					return false;
				}
			} catch (IOException ioEx) {
				writeErrorMessage(NLS.bind(LibraryMessages.Import_Library_CannotReadFile, new Object[] { selectedXmlFile }));
				logger.logError("Error while validating xml file", ioEx);
				return false;
			} catch (Exception schemaException) {
				writeErrorMessage(NLS.bind(LibraryMessages.Import_VDMA_SchemaValidationError, new Object[] { selectedXmlFile }));
				logger.logError(errorMessage, schemaException);
				return false;
			}
		}
		return false;
	}
	

	private void reportVdmaError(VdmaLibraryFileValidator xmlFileValidator, String selectedXmlFile) {
		ValidationErrorType errorType = xmlFileValidator.getErrorType();
		// Only CRC and schema errors write a message; a null or other error type leaves the
		// message unchanged while the caller still returns false.
		if (errorType != null) {
			switch (errorType) {
			case CRC_ERROR:
				writeErrorMessage(NLS.bind(LibraryMessages.Import_VDMALibrary_CRCValidationError,
						new Object[] { selectedXmlFile }));
				break;
			case SCHEMA_ERROR:
				writeErrorMessage(NLS.bind(LibraryMessages.Import_VDMA_SchemaValidationError,
						new Object[] { selectedXmlFile }));
				break;
				default:
					break;
			}
		}
	}

	/**
	 * Unzips the zip file into a temp folder and checks that it holds exactly one kind of library file
	 */
	private boolean validateZipFile(String selectedZipFile) {
		boolean validZipFile = false;
		// The extension is checked again here even though isValidFile already sent only ZIP names
		// to this method.
		if (getFileExtension(selectedZipFile).equalsIgnoreCase(FileExtension.ZIP.getExtension()) && isFileExist(selectedZipFile)) {
			zipFile = true;
			ZipFile srcFile = null;
			File unZipTemplateFolderPath = ImportExportFileUtil.createTempDir();
			
			// The temp folder is registered before unzipping so dispose deletes it even when
			// unzipping or a later check fails.
			tempFiles.add(unZipTemplateFolderPath);
			try {
				srcFile = new ZipFile(selectedZipFile);
				boolean isUnzipedSuccesfully = ImportExportFileUtil.unzipFileIntoDirectory(srcFile, unZipTemplateFolderPath);
				boolean isVDMAFileFound = false;
				boolean isXMLFileFound = false;
				boolean isPCLxFileFound = false;
				
				if (isUnzipedSuccesfully) {
					List vdmaLibraryFiles = ImportExportFileUtil.getLibraryFilesFromFolder(unZipTemplateFolderPath, LibraryFileType.VdmaLibFile);
					// A type counts as found only when exactly one file of it is present; for
					// example, two VDMA files in one archive count as none.
					if(vdmaLibraryFiles.size()==1){
						for (Iterator iterator = vdmaLibraryFiles.iterator(); iterator.hasNext();) {
							 // With a list of size one, this loop assigns libraryFile once; a
							 // later type found in the same archive overwrites it.
							 libraryFile = (File) iterator.next();
							 isVDMAFileFound =true;
						}
					}
					
					List xmlLibraryFiles = ImportExportFileUtil.getLibraryFilesFromFolder(unZipTemplateFolderPath, LibraryFileType.PAScalPCLFile);
					if(xmlLibraryFiles.size()==1){
						for (Iterator iterator = xmlLibraryFiles.iterator(); iterator.hasNext();) {
							 libraryFile = (File) iterator.next();
							 isXMLFileFound =true;
						}
					}
					
					// isPCLxFileFound is still false at this point, so only an archive with both a
					// VDMA and an XML library is rejected here.
					if(isVDMAFileFound && isXMLFileFound || isVDMAFileFound && isPCLxFileFound){
						validZipFile = Boolean.FALSE;
						writeErrorMessage(NLS.bind(LibraryMessages.Import_Library_NoValidLibraryFile, new Object[] { selectedZipFile }));
					}else{
						
						// The PCLX search runs only after the VDMA/XML conflict test. For example,
						// one VDMA file plus one PCLX file passes the first test but fails the one
						// below.
						List pclxLibraryFiles = ImportExportFileUtil.getLibraryFilesFromFolder(unZipTemplateFolderPath, LibraryFileType.PAScalPCLXFile);
						if(pclxLibraryFiles.size()==1){
							for (Iterator iterator = pclxLibraryFiles.iterator(); iterator.hasNext();) {
								 libraryFile = (File) iterator.next();
								 isPCLxFileFound = true;
							}
						}
						if(isVDMAFileFound && isPCLxFileFound || isPCLxFileFound && isXMLFileFound){
							validZipFile = Boolean.FALSE;
							writeErrorMessage(NLS.bind(LibraryMessages.Import_Library_NoValidLibraryFile, new Object[] { selectedZipFile }));
						}
						else if(!isVDMAFileFound && !isPCLxFileFound && !isXMLFileFound){
							validZipFile = Boolean.FALSE;
							writeErrorMessage(NLS.bind(LibraryMessages.Import_Library_NoValidLibraryFile, new Object[] { selectedZipFile }));
						}else{
						validZipFile = Boolean.TRUE;
						}
					}
					
				} else {
					// An unzip failure is reported with the same "does not exist" message as a
					// missing file.
					validZipFile = Boolean.FALSE;
					writeErrorMessage(NLS.bind(LibraryMessages.Import_Library_FileDoesNotExist, new Object[] { selectedZipFile }));
				}
			} catch (IOException ioEx) {
				validZipFile = Boolean.FALSE;
				writeErrorMessage(NLS.bind(LibraryMessages.Import_Library_FileDoesNotExist, new Object[] { selectedZipFile }));
				logger.logError(errorMessage, ioEx);
			} finally {
				// The ZipFile is closed in finally so the archive is released on every path,
				// including the IOException path.
				if (srcFile != null) {
					try {
						srcFile.close();
					} catch (IOException e) {
						logger.logError("Exception while closing the zip file", e);
					}
					
				}
			}
		}
		return validZipFile;
	}


	
	/*
	 * Checks Whether File Exist or not.
	 */
	public boolean isFileExist(String fileName) {

		// A missing file records its own message, so each validate method that calls this can just
		// return false.
		boolean isFileExist = FileUtils.isFileExist(fileName);
		if (!isFileExist) {
			writeErrorMessage(
					NLS.bind(LibraryMessages.Import_Library_FileDoesNotExist, new Object[] { fileName }));
		}
		return isFileExist;
	}


	public void writeErrorMessage(String msg) {
		this.errorFlag = Boolean.TRUE;
		this.errorMessage=msg;
	}
	
	public void clearErrorMessage() {
		this.errorFlag = Boolean.FALSE;
		this.errorMessage="";
	}
	
	/**
	 * This method extracts file extension from a file
	 * @param fileNameExt
	 * @return the extracted file extension
	 */
	private static String getFileExtension(final String fileNameExt) {
		String extension = "";
		// A dot at index 0 is ignored: "archive.zip" gives "zip", while ".zip" and "archive" both
		// give "".
		if ((fileNameExt.lastIndexOf(".") != -1) && (fileNameExt.lastIndexOf(".") != 0)) {
			extension = fileNameExt.substring(fileNameExt.lastIndexOf(".") + 1);
		}
		return extension;
	}


	public String getErrorMessages() {
		return errorMessage;
	}	
	
	public boolean isZipFile() {
		return zipFile;
	}
	
	public File getLibraryFile() {
		return libraryFile;
	}
	
	/**
	 * Disposes temp loaction of import dialog
	 */
	public void dispose() {
		// Afterwards tempFiles is null, so dispose and any later ZIP check cannot run again on
		// this instance.
		deleteTempFiles();
		this.tempFiles = null;
	}

	/**
	 * Deletes the temporary files
	 */
	private void deleteTempFiles() {
		for (Iterator iterator = tempFiles.iterator(); iterator.hasNext();) {
			File dir = (File) iterator.next();
			// Folders already removed are skipped, and a failed delete is not logged.
			if (dir.exists()) {
				if (ImportExportFileUtil.deleteDirectory(dir)) {
					logger.logDebug(new StringBuilder("File ").append(dir.getAbsolutePath()).append(" has been deleted").toString());
				}
			}
		}
	}
	
	/**
	 * Verifies whether the import library  exists in PAScal 
	 */
	public boolean isLibraryExists(IImportDetails iImportDetails) {
		boolean isLibraryExists = false;
		try {
			String libraryName = LibraryCommonUtil.formatToValidLibraryName(getLibraryFileName(iImportDetails));
			// A manufacturer of "-" is looked up under the generic unknown name, so the lookup
			// uses the same name for unknown makers.
			String manufacturer = iImportDetails.getManufactureName().equals("-") ? CommonMessages.Generic_Unknown
					: iImportDetails.getManufactureName();
			String version = getLibraryVersionOrDefault(iImportDetails);
			isLibraryExists = LibraryViewManager.getInstance().isLibraryExist(manufacturer, libraryName, version);
		} catch (LibraryException e) {
			logger.logError("Exception while verifying the existance of the library in PAScal", e);
			writeErrorMessage(NLS.bind(LibraryMessages.Import_VDMA_Unexpected_ERROR,
					new Object[] { iImportDetails.getLibraryFileName() }));
		}

		return isLibraryExists;
	}

	public boolean hasError() {
		return errorFlag;
	}
	

	/**
	 * Checks whether the version of sistema library is supported 
	 */
	public boolean isSistemaLibraryVersionSupported(String fileVersion) {
		boolean isSupportedFileVersion = Boolean.FALSE;
		
		String[] supportedSistemaVersions = LibraryCommonUtil.getSupportedSistemaVersions();

		// An empty list of supported versions means every version is accepted.
		if (supportedSistemaVersions.length == 0) {
			return Boolean.TRUE;
		}
		
		for (String version : supportedSistemaVersions) {
			// The match is exact and case-sensitive; for example, a file version that differs only
			// in letter case from a listed version is rejected.
			if (fileVersion.equals(version)) {
				isSupportedFileVersion = Boolean.TRUE;
				break;
			}
		}
		return isSupportedFileVersion;
	}

	
	private String getLibraryVersionOrDefault(IImportDetails iImportDetails) {
		// A CRC32 of "-" makes the version default to "1.0.0"; any other CRC32 uses the version
		// stored in the import details.
		if (null != iImportDetails && iImportDetails.getCRC32().equalsIgnoreCase("-")) {
			return "1.0.0";
		}
		return iImportDetails.getLibraryVersion();
	}
	
	
	/**
	 * Get the library file name with out version and extension 
	 */
	public String getLibraryFileName(IImportDetails iImportDetails) {
		String libraryName = LibraryCommonUtil.getLibraryFileNameWithoutExtension(iImportDetails.getLibraryFileName());
		return libraryName;
	}
	

	 /**
	  * Checks whether the file is one of xml,pclx,slb,zip
	 */
	public boolean isValidFileType(String fileName) {
		boolean valid = false;
			// It resets the same state as isValidFile but checks only the extension. It does not
			// check that the file exists or what it contains.
			zipFile = false;
			clearErrorMessage();
			
			FileExtension fileType = FileExtension.type(fileName);
			if (fileType != null) {
				switch (fileType) {
				case XML:
				case PCLX:
				case SLB:
				case ZIP:
					valid = true;
					break;
				default:
					valid = Boolean.FALSE;
					writeErrorMessage(getSupportedFilesMessage());
				}
			} else {
				writeErrorMessage(getSupportedFilesMessage());
			}

			if (valid)
				clearErrorMessage();
			return valid;
	}
}
