/*
 * Validates a language library XML file chosen in an import dialog and checks its import details
 * against the device library selected for it. Every failing check calls writeErrorMessage, which
 * sets errorFlag and replaces errorMessage, so only the most recent message survives; callers read
 * it through hasError and getErrorMessages and reset it with clearErrorMessages. isValidFile runs
 * three checks in order: the file exists, its extension is XML, and the VDMA validator accepts it.
 * checkSelectedFileAgainstTheLibrarySelected compares manufacturer, file name and version before
 * scanning language keys, and dispose deletes the directories listed in tempFiles.
 */
package com.dravera.ie.pascal.library.ui.dialogs.validation;

import com.dravera.ie.application.log.ApplicationLogger;
import com.dravera.ie.pascal.common.util.FileExtension;
import com.dravera.ie.pascal.library.DeviceLibrary;
import com.dravera.ie.pascal.library.Language;
import com.dravera.ie.pascal.library.Manufacturer;
import com.dravera.ie.pascal.library.common.LibraryCommonUtil;
import com.dravera.ie.pascal.library.common.imports.IImportDetails;
import com.dravera.ie.pascal.library.common.resources.LibraryMessages;
import com.dravera.ie.pascal.library.common.util.ILibraryConstants;
import com.dravera.ie.pascal.library.common.util.ImportExportFileUtil;
import com.dravera.ie.pascal.library.common.util.LanguageKeyData;
import com.dravera.ie.pascal.library.common.validators.LibraryFileType;
import com.dravera.ie.pascal.library.common.validators.ValidationErrorType;
import com.dravera.ie.pascal.library.common.validators.VdmaLibraryFileValidator;
import com.dravera.ie.pascal.library.util.LanguageModelUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.osgi.util.NLS;

/**
 *  Performs validation after import of a language library file is selected
 */
public class ImportLanguageLibraryDialogValidator implements ILibraryConstants{
	
	/**
	 * Holds only the latest failure text, since each writeErrorMessage call replaces it; it stays
	 * null until the first write or clearErrorMessages call.
	 */
	private String errorMessage;
	
	private static final ApplicationLogger logger = ApplicationLogger.getLogger(ImportLibraryDialogValidator.class);
	
	private boolean zipFile;
	
	private File xmlFileFromZipFile;
	
	/**
	 * Temp files created during import validation
	 */
	List tempFiles = new ArrayList();
	/**
	 * Set by writeErrorMessage and reset by clearErrorMessages; hasError reports it.
	 */
	private boolean errorFlag = Boolean.FALSE;
	
	
	/**
	 * Returns the result of validateXmlFile; the file type argument does not change which checks
	 * run.
	 */
	public boolean isValidFile(String fileName, LibraryFileType libraryFileTypeType) {
		boolean isValidFile = false;
			if(validateXmlFile(fileName)) {
				isValidFile = true;
			}else if(getErrorMessages().equalsIgnoreCase("")) {
				writeErrorMessage(LibraryMessages.Import_VDMA_Supported_Files);
			}
		return isValidFile;
	}


	/**
	 * Compares the text after the last dot with the expected extension ignoring case, so
	 * "Lang.XML" passes for "xml"; a mismatch writes the language-library files message.
	 */
	private boolean isExtensionMatching(String fileName, String fileExtension) {
		boolean isExtensionMatching = false;
		if(getFileExtension(fileName).equalsIgnoreCase(fileExtension)) {
			isExtensionMatching = true;
		}else {
			writeErrorMessage(LibraryMessages.Import_Language_Library_Files);
		}
		return isExtensionMatching;
	}
	

	private boolean validateXmlFile(String selectedXmlFile) {
		// The && short-circuits: the extension is checked only for an existing file, and the
		// validator runs only when both pass, so the message left is from the first failing step.
		if(checkFileSelected(selectedXmlFile) && isExtensionMatching(selectedXmlFile,FileExtension.XML.getExtension())) {
				try {
					// A false result carries an error type that reportValidationError turns into a
					// message.
					VdmaLibraryFileValidator xmlFileValidator = new VdmaLibraryFileValidator(LibraryFileType.LanguageFile);
					if (xmlFileValidator.validate(selectedXmlFile)) {
						return true;
					} else {
						reportValidationError(xmlFileValidator, selectedXmlFile);
						return false;
					}
				} catch (IOException ioEx) {
					writeErrorMessage(NLS.bind(LibraryMessages.Import_Library_CannotReadFile, new Object[] { selectedXmlFile }) + ioEx.getLocalizedMessage());
					logger.logError("Error while validating xml file",ioEx);
					return false;
				} catch (Exception schemaException) {
					writeErrorMessage(NLS.bind(LibraryMessages.Import_VDMA_SchemaValidationError, new Object[] { selectedXmlFile }));
					logger.logError(errorMessage,schemaException);
					return false;
				}
			}
		return false;
	}

	/**
	 * Maps CRC, schema and empty-or-missing-tag errors to their messages; a null or other type
	 * writes nothing.
	 */
	private void reportValidationError(VdmaLibraryFileValidator xmlFileValidator, String selectedXmlFile) {
		ValidationErrorType errorType = xmlFileValidator.getErrorType();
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
			case EMPTY_OR_MISSING_TAG_ERROR:
				writeErrorMessage(NLS.bind(LibraryMessages.Import_VDMALanguageLibrary_SyntaxError,
						new Object[] { selectedXmlFile }));
				break;
				default:
					break;
			}
		}
	}
	
	
	/*
	 * Checks Whether File Exist or not.
	 */
	private boolean checkFileSelected(String fileName) {
		// Null and empty names get the select-file message; a non-empty name not found on disk
		// gets the does-not-exist message with the name.
		if (fileName!= null && !fileName.isEmpty()) {
			File file = new File(fileName);
			if (file.exists()) {
				return true;
			}
			writeErrorMessage(NLS.bind(LibraryMessages.Import_Library_FileDoesNotExist, new Object[] { fileName }));
		} else {
			writeErrorMessage(LibraryMessages.ImportLanguageLibraryDialog_Select_FileLocation);
		}
		return false;
	}
	
	
	public void writeErrorMessage(String msg) {
		// The flag is set on every call, even for an empty text.
		this.errorFlag = Boolean.TRUE;
		this.errorMessage=msg;
	}
	
	
	/**
	 * This method extracts file extension from a file
	 */
	private static String getFileExtension(final String fileNameExt) {
		String extension = "";
		// Example: "a.b.xml" gives "xml", "name" gives "", and ".xml" gives "" because a dot at
		// index 0 is not taken as a separator.
		if ((fileNameExt.lastIndexOf(".") != -1) && (fileNameExt.lastIndexOf(".") != 0)) {
			extension = fileNameExt.substring(fileNameExt.lastIndexOf(".") + 1);
		}
		return extension;
	}


	public String getErrorMessages() {
		return errorMessage;
	}	
	
	/**
	 * Clears the error messages on the import dialog
	 */
	public void clearErrorMessages() {
		this.errorFlag = Boolean.FALSE;
		this.errorMessage = "";
	}

	public boolean isZipFile() {
		return zipFile;
	}
	
	public File getXmlFileFromZipFile() {
		return xmlFileFromZipFile;
	}

	/**
	 * Disposes temp loaction of import dialog
	 */
	public void dispose() {
		deleteTempFiles();
		// tempFiles is null afterwards, so a second dispose call would throw NullPointerException;
		// dispose must be the last call on this object.
		this.tempFiles = null;
	}

	/**
	 * Deletes the temporary files
	 */
	private void deleteTempFiles() {
		// Each entry is deleted as a whole directory; entries already gone are skipped, and only
		// successful deletes are logged.
		for (Iterator iterator = tempFiles.iterator(); iterator.hasNext();) {
			File dir = (File) iterator.next();
			if (dir.exists()) {
				if (ImportExportFileUtil.deleteDirectory(dir)) {
					logger.logDebug(new StringBuilder("File ").append(dir.getAbsolutePath()).append(" has been deleted").toString());
				}
			}
		}
	}

	public boolean hasError() {
		return errorFlag;
	}


	/**
	 * A null library writes a select-library message; otherwise manufacturer name, database file
	 * name (against the import file name without extension) and version must all match ignoring
	 * case before language versions are checked, else a does-not-match message names the import
	 * file.
	 */
	public void checkSelectedFileAgainstTheLibrarySelected(IImportDetails details, DeviceLibrary library, boolean libraryEditable, String libraryName) {
		if (library == null) {
			writeErrorMessage(getSelectLibraryMessage(libraryEditable, libraryName));
		} else {
			Manufacturer manufacturer = library.getManufacturer();
			if (manufacturer.getName().equalsIgnoreCase(details.getManufactureName())
					&& manufacturer.getDBFileName().equalsIgnoreCase(LibraryCommonUtil.getLibraryFileNameWithoutExtension(details.getLibraryFileName()))
					&& manufacturer.getVersion().equalsIgnoreCase(details.getLibraryVersion())) {
				checkLanguageVersions(manufacturer, details);
			} else {
				writeErrorMessage(NLS.bind(LibraryMessages.Import_LanguageFile_DoesNotMatch_SelectedLibrary, new Object[] { details.getLibraryFileName() }));
			}
		}
	}

	
	/**
	 * For each language key of the library, every import language value equal to it ignoring case
	 * is tested: a base (non-imported) language cannot be overridden, an equal language version
	 * already exists, and a language version below the library version is rejected. Example: key
	 * imported at 1.2 and import language 1.2 gives the already-exist message; import 1.0 against
	 * library 1.1 makes compareVersions return -1 and gives the lesser-than message.
	 */
	private void checkLanguageVersions(Manufacturer manufacturer, IImportDetails details) {
		List<String> languageKeys = getLanguageKeys(manufacturer.getLanguage());
		List<String> currentLanguageValues = details.getLanguageValues();
		for (Iterator<String> iterator = languageKeys.iterator(); iterator.hasNext();) {
			String languageKey = iterator.next();
			LanguageKeyData languageKeyData = new LanguageKeyData(languageKey);
			for (Iterator<String> languageValueIterator = currentLanguageValues.iterator(); languageValueIterator.hasNext();) {
				String defaultLanguageKey = languageValueIterator.next();
				if (defaultLanguageKey.equalsIgnoreCase(languageKeyData.getLanguageKey())) {
					if (!languageKeyData.isImportedLanguage()) {
						writeErrorMessage(NLS.bind(LibraryMessages.Import_LanguageFile_CannotOverride_Baselanguage,
								new Object[] { languageKeyData.getLanguageKey() }));
						// break leaves only the inner loop; later keys are still checked, and a
						// later failure overwrites this message.
						break;
					} else if (languageKeyData.getLanguageVersion().equalsIgnoreCase(details.getLanguageVersion())) {
						writeErrorMessage(NLS.bind(LibraryMessages.Import_LanguageFile_AlreadyExist,
								new Object[] { details.getLanguageVersion() }));
						break;
					} else if (LibraryCommonUtil.compareVersions(details.getLanguageVersion(),
							details.getLibraryVersion()) == -1) {
						writeErrorMessage(NLS.bind(LibraryMessages.Import_LanguageFileVersion_Lesserthan_LibraryVersion,
								new Object[] { details.getLanguageVersion(), details.getLibraryVersion() }));
						break;
					}
				}
			}
		}
	}

	
	private List getLanguageKeys(Language language) {
		return LanguageModelUtil.getLanguageKeysOfLibrary(language);
	}

	
	private String getSelectLibraryMessage(boolean libraryEditable, String libraryName) {
		// Used when no library is selected: a true libraryEditable gives a message naming
		// libraryName about editable libraries, false gives the plain select-library message.
		String selectLibraryMessage = LibraryMessages.ExportLanguageLibraryDialog_selectLibrary;
		if (libraryEditable) {
			selectLibraryMessage = NLS.bind(LibraryMessages.ImportLanguageLibraryDialog_OnlyEditableLibrariesToImport, new Object[] { libraryName });
		}
		return selectLibraryMessage;
	}
}
