/*
 * Imports a language library file into a device library already known to the library service.
 * `process` checks that the request is an existing XML file and converts it with the formatter. It
 * then loads the converted file as a language library and finds the matching device library by
 * manufacturer name, origin file name and origin version. Keys that clash are renamed on both
 * sides with an "_Import_<version>" suffix before the imported language is merged in. Constraint
 * texts are then refreshed and the libraries saved. Errors go into one shared `Response`, and the
 * `sourceLibrary` and `languageMergeFailed` fields carry state between the helper steps of a
 * single import.
 */
package com.dravera.ie.pascal.library.imports;

import com.dravera.ie.application.log.ApplicationLogger;
import com.dravera.ie.pascal.common.util.FileExtension;
import com.dravera.ie.pascal.common.util.FileUtils;
import com.dravera.ie.pascal.languagelibrary.Language;
import com.dravera.ie.pascal.languagelibrary.LanguageDef;
import com.dravera.ie.pascal.languagelibrary.LanguageLibrary;
import com.dravera.ie.pascal.library.DeviceLibrary;
import com.dravera.ie.pascal.library.common.LibraryCommonUtil;
import com.dravera.ie.pascal.library.common.resources.LibraryMessages;
import com.dravera.ie.pascal.library.common.util.LanguageKeyData;
import com.dravera.ie.pascal.library.eventlistener.LibraryEvent;
import com.dravera.ie.pascal.library.eventlistener.LibraryEventType;
import com.dravera.ie.pascal.library.exception.LibraryException;
import com.dravera.ie.pascal.library.export.MessageType;
import com.dravera.ie.pascal.library.export.Response;
import com.dravera.ie.pascal.library.export.ResultMessage;
import com.dravera.ie.pascal.library.imports.util.ImportExportLanguageModelUtil;
import com.dravera.ie.pascal.library.imports.util.ImportResultCode;
import com.dravera.ie.pascal.library.imports.util.KeyMatch;
import com.dravera.ie.pascal.library.language.LoadLanguageLibrary;
import com.dravera.ie.pascal.library.imports.util.PAScalLanguageFileFormatter;
import com.dravera.ie.pascal.library.service.ImportObject;
import com.dravera.ie.pascal.library.service.factories.IRequestProgressMonitor;
import com.dravera.ie.pascal.library.service.impl.LibraryService;
import com.dravera.ie.pascal.library.util.ConstraintsModelUtil;
import com.dravera.ie.pascal.library.util.LanguageModelUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.osgi.util.NLS;

/**
 * This classs importzs the pascal langaguelibrary file
 * @ClassName:ImportLangaugeLibraryFile
 */
public class ImportLangaugeLibraryFile implements IRequestProgressMonitor{
	
	/** libraryservice holds library instance*/
	private final LibraryService libraryService;
	
	/**
	 * Set only when `process` receives a non-null monitor, so a later call with null keeps the
	 * monitor from an earlier call.
	 */
	private IProgressMonitor monitor;
	
	/** holds response */
	private final Response response;
	
	/**The file path to import*/
	private String importFilePath = null;
	
	/**holds whether the imported file is zip file*/
	private final boolean isZipFile = false;
	
	/** This logger object holds the log entries.*/
	private final ApplicationLogger logger = ApplicationLogger.getLogger(ImportLangaugeLibraryFile.class);
	
	/**holds the current library of the imported*/
	private DeviceLibrary sourceLibrary = null;

	/**holds whether merging the imported language failed*/
	private boolean languageMergeFailed = false;

	/**
	 * Constructor
	 * @param libService libService
	 */
	public ImportLangaugeLibraryFile(LibraryService libService) {
		this.libraryService = libService;
		// One `Response` is built per instance, and every call to `process` adds its messages to
		// it and returns this same object.
		response = new Response();
	}
	
	@Override
	public boolean cancel() {
		// Always returns false, so a running import cannot be stopped through this method.
		return false;
	}

	@Override
	public Object process(IProgressMonitor monitor, Object request) throws LibraryException {
		// Requests of any other type are ignored and yield null rather than the response.
		if (!(request instanceof ImportObject)) {
			return null;
		}
		ImportObject impObject = (ImportObject) request;

		if (monitor != null) {
			this.monitor = monitor;
			this.monitor.subTask(LibraryMessages.Import_Progress_Message	+ impObject.getFilepath());
		}
		importFilePath = impObject.getFilepath();
		File importFile = new File(importFilePath);

		// A file that exists but is not XML makes the check return false, so no import runs, no
		// event is sent and no error message is added; a missing file throws instead.
		if (isValidFileToImport(importFile)) {
			processImport(importFile);
			// The event carries no library object, and it is sent even when `processImport`
			// returned early after adding an error message.
			sendEventToSubscribers(null);
		}
		return response;
	}

	/**
	 * Process the import libraray file 
	 * @param importFile import file
	 * @throws LibraryException when error occurred while importing throrw exception
	 */
	@SuppressWarnings("null")
	private void processImport(final File importFile) throws LibraryException {
		// A formatting failure throws here, so the loader never sees the file; if the loader
		// returns null, nothing is merged or saved and no message is added.
		File tempFile = getPAScalFormatLanguageFile(importFile);
		LoadLanguageLibrary loader = new LoadLanguageLibrary();
		LanguageLibrary importLangLibrary = loader.getLanguageLibrary(tempFile);	
		if (importLangLibrary != null && importLangLibrary instanceof LanguageLibrary) {
			Language languageToImport = importLangLibrary.getManufacturer().getLanguage();
			com.dravera.ie.pascal.library.Language libraryLanguage = getLibraryLanguage(importLangLibrary);
			if (libraryLanguage == null) {
				writeErrorsToResponseObject(NLS.bind(LibraryMessages.Import_VDMA_Unexpected_ERROR, new Object[] { FileUtils
						.getFileNameFromURL(importFilePath) }));
				return;
			}
			KeyMatch matchResult = ImportExportLanguageModelUtil.isLanguageKeysMatching(libraryLanguage, languageToImport);
			final ImportResultCode importCode = matchResult.getImportCode();
			// Only these two codes allow a merge; any other code lists the keys that are missing.
			if (importCode.equals(ImportResultCode.OK) || importCode.equals(ImportResultCode.IMPORTED_LIBRARY_HAS_MORE_KEYS)) {	
				final String languageVersion = importLangLibrary.getManufacturer().getVersion();
				// With a manufacturer version of "2.1" the suffix is "_Import_2.1", which is
				// appended to the clashing device keys and to the imported keys.
				final String version = "_Import_" + languageVersion;
				List<LanguageKeyData> existingLanguageKeys = getExistingLanguageKeys(libraryLanguage, languageToImport);
				if (!existingLanguageKeys.isEmpty()) {
					for (LanguageKeyData existingLangKey : existingLanguageKeys) {
						final String originalKey = existingLangKey.getOriginalKey();
						// The new name is built from the key's language-key part, not from the
						// original key, while the lookup in the device language uses the original
						// key.
						final String newKey = existingLangKey.getLanguageKey()+ version;
						LanguageModelUtil.updateLanguageKeyWithNewKey(libraryLanguage, originalKey, newKey);
					}
				}
				languageToImport = ImportExportLanguageModelUtil.updateLanguageKeyWithVersion(languageToImport, version);
				updateLaguageLibraries(languageToImport, libraryLanguage);
				// On a failed merge the error is already in the response; returning here skips the
				// constraints update and the save.
				if (languageMergeFailed) {
					return;
				}
				updateLanguageConstraintsFile();
			} else {
				List<String> missingKeys = matchResult.getMissingKeys();
				StringBuilder missingString = new StringBuilder();
				for (String key : missingKeys) {
					missingString.append(key);
					// The separator is appended after every key, so keys "A" and "B" give "A | B |
					// ".
					missingString.append(" | ");
				}
				writeErrorsToResponseObject(NLS.bind(LibraryMessages.Import_Language_Missing_Keys_Error, new Object[] { missingString.toString() }));
				return;
			}
			// Saved only after a successful merge, since the missing-keys and failed-merge paths return first.
			libraryService.saveLibraries();
		}
	}

	/**
	 * Works on the `sourceLibrary` field that `getLibraryLanguage` set for the current import, and
	 * does nothing when that lookup found no library.
	 */
	private void updateLanguageConstraintsFile() {
		if (sourceLibrary != null) {
			ConstraintsModelUtil.updateLibraryConstraintsTexts(sourceLibrary);			
		}		
	}

	/**
	 * Compares every imported key with every device key by language-key part, ignoring case. One
	 * device key is added once for each imported key that matches it, so the list can hold the
	 * same key more than once.
	 */
	private List<LanguageKeyData> getExistingLanguageKeys(com.dravera.ie.pascal.library.Language deviceLanguage,
														  Language languageToImport) {
		List<String> languageKeysOfLibrary = ImportExportLanguageModelUtil.getLanguageKeysOfLibrary(deviceLanguage);
		List<LanguageKeyData> existingLanguageKeys = new ArrayList<LanguageKeyData>();
		List<String> languageKeysOfLanguageLibraryLibrary = ImportExportLanguageModelUtil.getLanguageKeysOfLanguageLibraryLibrary(languageToImport);
		for (String newLangKey : languageKeysOfLanguageLibraryLibrary) {
			LanguageKeyData newKeydata = new LanguageKeyData(newLangKey);
			for (String oldLangKey : languageKeysOfLibrary) {
				LanguageKeyData oldKeydata = new LanguageKeyData(oldLangKey);
				if (newKeydata.getLanguageKey().equalsIgnoreCase(oldKeydata.getLanguageKey())) {
					existingLanguageKeys.add(oldKeydata);
				}				
			}
		}
		return existingLanguageKeys;
	}

	/**
	 * Changes each `LanguageDef` of the given language in place by appending "_Import_" and the
	 * version to its key.
	 */
	private void updateLanguageVersions(String languageVersion, Language languageToImport) {
		final String version = "_Import_" + languageVersion;
		for(LanguageDef languageDef: languageToImport.getLanguageKeys().getLanguageDef()) {
			final String newVersion = languageDef.getLanguageKey() + version;
			languageDef.setLanguageKey(newVersion);
		}
	}

	/**
	 * Resets the flag before each merge so that a failure from an earlier call on the same
	 * instance does not block this one.
	 */
	@SuppressWarnings("static-access")
	private void updateLaguageLibraries(Language languageToImport,com.dravera.ie.pascal.library.Language deviceLanguage) {
		languageMergeFailed = false;
		try {
			// Any exception from the merge is caught and turned into the flag, a log entry and an
			// error message naming the imported file.
			ImportExportLanguageModelUtil.updateLanguage(languageToImport, deviceLanguage);
		} catch (Exception e) {
			languageMergeFailed = true;
			logger.logError(LibraryMessages.Import_Library_FailedToReadFile, e);
			response.addMessage(new ResultMessage(NLS.bind(LibraryMessages.Import_VDMA_Unexpected_ERROR, new Object[] { FileUtils
					.getFileNameFromURL(importFilePath) }), MessageType.error));
		}
	}

	
	/**
	 * Updates the response object with error message
	 * @param message error message
	 */
	private void writeErrorsToResponseObject(String message) {
		// Adds to the response only; the caller must return on its own to stop the import.
		response.addMessage(new ResultMessage(message, MessageType.error));
	}

	/**
	 * As a side effect this stores the found library in `sourceLibrary`, which
	 * `updateLanguageConstraintsFile` reads later in the same import.
	 */
	private com.dravera.ie.pascal.library.Language getLibraryLanguage(LanguageLibrary importLangLibrary) {
		final String manufactureName = importLangLibrary.getManufacturer().getName();
		final String libraryName = LibraryCommonUtil.getLibraryFileNameWithoutExtension(importLangLibrary.getManufacturer().getDbfilenameOrigin());
		final String libraryVersion = importLangLibrary.getManufacturer().getVersionOrigin();
		// The library is looked up by manufacturer name, origin file name without extension and
		// origin version; if no library matches, null is returned.
		sourceLibrary = libraryService.getLibrary(manufactureName, libraryName, libraryVersion);		
		if (sourceLibrary == null) {
			return null;
		}
		return sourceLibrary.getManufacturer().getLanguage();
	}

	/**
	 * This method checks whetehr the import file is an xml file 
	 * @param importFile import filey
	 * @return true if the file is an xml file, else false
	 * @throws LibraryException when the file does not exist 
	 */
	private boolean isValidFileToImport(final File importFile) throws LibraryException {
		boolean isValid = false;
		final String message = "Invalid vdma file type to import. file type has "
				+ "to be .xml or .zip comprising the xml file";
		if (importFile.exists()) {
			// The test lowercases the path, so ".XML" and ".xml" both pass; other extensions,
			// including zip, return false.
			if (importFilePath.toLowerCase().endsWith(FileExtension.XML.getFullExtension())) {
				return true;
			} 
		} else {
			// Throws, so the false value below is returned only for files that exist but are not
			// XML.
			throwInValidFileException(message, null);
		}
		return isValid;
	}
	
	/**
	 * Update response object with the exception
	 * @param message exceptionmessage
	 * @param e exception object
	 * @throws LibraryException exception object
	 */
	private void throwInValidFileException(final String message, final Exception e) throws LibraryException {
		// The same text goes to the log and into the exception, while the response gets the
		// generic error with the file name.
		logger.logError(message, e);
		response.addMessage(new ResultMessage(NLS.bind(LibraryMessages.Import_VDMA_Unexpected_ERROR, new Object[] { FileUtils
				.getFileNameFromURL(importFilePath) }), MessageType.error));
		// The exception leaves `process`, so the caller gets no response even though a message was
		// just added to it.
		throw new LibraryException(message, e);
	}
	
	/**
	 * This method sends event library change events to its any subscribers listening to the library events
	 */
	private void sendEventToSubscribers(final Object library) {
		LibraryEvent libEvent = new LibraryEvent(library,
				LibraryEventType.Import);
		libraryService.notifyListeners(libEvent);
	}
	
	/**
	 * Forms the pascal library file 
	 * @param importFile import file 
	 * @return pascal library file
	 * @throws LibraryException when fails throw exception
	 */
	private File getPAScalFormatLanguageFile(final File importFile) throws LibraryException {
		// Any exception from building or running the formatter is logged and reported in the
		// response, then rethrown as a `LibraryException` without the original cause.
		try {
			PAScalLanguageFileFormatter formatter = getPascalFileFormatter(importFile);
			return formatter.getFormattedFile();
		} catch (Exception e) {
			logger.logError(LibraryMessages.Import_Library_FailedToReadFile, e);
			response.addMessage(new ResultMessage(LibraryMessages.Import_Library_FailedToReadFile, MessageType.error));
            throw new LibraryException(LibraryMessages.Import_Library_FailedToReadFile);
		}
	}
	
	private PAScalLanguageFileFormatter getPascalFileFormatter(final File importFile) throws Exception{
	    // `isZipFile` is a final field set to false, so the formatter is always created with
	    // false.
	    return new PAScalLanguageFileFormatter(importFile, isZipFile);		
	}
	
		
}
