package com.dravera.ie.pascal.library.exports;

import com.dravera.ie.application.log.ApplicationLogger;
import com.dravera.ie.pascal.common.resources.NLS;
import com.dravera.ie.pascal.common.util.CharacterEncoding;
import com.dravera.ie.pascal.common.util.FileUtils;
import com.dravera.ie.pascal.common.util.PAScalCommonUtil;
import com.dravera.ie.pascal.library.DeviceLibrary;
import com.dravera.ie.pascal.library.FormatVersion;
import com.dravera.ie.pascal.library.Language;
import com.dravera.ie.pascal.library.common.resources.LibraryMessages;
import com.dravera.ie.pascal.library.common.util.ILibraryConstants;
import com.dravera.ie.pascal.library.common.util.ImportExportFileUtil;
import com.dravera.ie.pascal.library.common.util.LanguageKeyData;
import com.dravera.ie.pascal.library.exception.LibraryException;
import com.dravera.ie.pascal.library.export.ExportObject;
import com.dravera.ie.pascal.library.export.MessageType;
import com.dravera.ie.pascal.library.export.Response;
import com.dravera.ie.pascal.library.export.ResultMessage;
import com.dravera.ie.pascal.library.imports.util.LibraryFileFormatter;
import com.dravera.ie.pascal.library.service.factories.IRequestProgressMonitor;
import com.dravera.ie.pascal.library.service.impl.IRequest;
import com.dravera.ie.pascal.library.service.impl.LibraryService;
import com.dravera.ie.pascal.library.util.CopyLanguageModelUtil;
import com.dravera.ie.pascal.library.util.LanguageModelUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URI;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.ecore.xmi.XMLOptions;
import org.eclipse.emf.ecore.xmi.XMLResource;
import org.eclipse.emf.ecore.xmi.impl.XMLOptionsImpl;

/**
 * Export slim library. The given library will be exported to the specified
 * destination by processing the library based on target format.
 */
public abstract class ExportLibrary implements IRequestProgressMonitor, IRequest,
		ILibraryConstants {

	private final LibraryService libraryService;
	private final ApplicationLogger logger = ApplicationLogger.getLogger(ExportLibraryToVdmaFormat.class);
	private File sourceDirectory;
	private File tempDirectory;
	protected File sourceFile;
	private IProgressMonitor monitor;
	private final Response response;
	protected String dbFileName;

	/**
	 * @param libService
	 *            Library service instance
	 */
	public ExportLibrary(LibraryService libService) {
		this.libraryService = libService;
		this.response = new Response();
	}

	@Override
	public boolean process(Object request) throws LibraryException {
		return false;
	}

	@Override
	public Object process(IProgressMonitor monitor, Object request) throws LibraryException {
		if (!(request instanceof ExportObject)) {
			return null;
		}
		Resource resource = null;
		try {
			ExportObject expObject = (ExportObject) request;
			DeviceLibrary library = (DeviceLibrary) (expObject.getExportObject());
			// Read before updateExportDataToLibrary rewrites it, so the progress message shows the
			// name as stored in the library.
			this.dbFileName = library.getManufacturer().getDBFileName();
			//Get the source directory of the library for copying its other files to the temp folder
			sourceDirectory = null;
			if (library.eResource() != null) {
				URI uriOriginal = new URI(library.eResource().getURI().toString());
				sourceFile = new File(uriOriginal);
				logger.logDebug(" Source Directory = " + sourceFile.getParentFile());
				sourceDirectory = sourceFile.getParentFile();
			}
			// A null monitor is allowed; the field then keeps whatever monitor an earlier call
			// stored.
			if (monitor != null) {
				this.monitor = monitor;
				this.monitor.subTask(getProgressMessage());
			}
			
			// The export works on a copy, so version, CRC, file name and language changes never
			// touch the library the caller holds.
			DeviceLibrary libraryToExport = EcoreUtil.copy(library);
			updateVersionAndEditableFields(libraryToExport, expObject);
			updateExportDataToLibrary(libraryToExport, expObject.getLanguageCode());
			String exportLocation = expObject.getPathName();
			String exportFileName = expObject.getFileName();
			// Each export gets its own temp directory; the formatted file and the copied side
			// files all land here, and this folder is what gets zipped.
			this.tempDirectory = ImportExportFileUtil.createTempDir();
			File tempLibFile = ImportExportFileUtil.createFile(dbFileName, tempDirectory, false);
			org.eclipse.emf.common.util.URI uri = org.eclipse.emf.common.util.URI.createFileURI(tempLibFile.getPath());
			resource = libraryService.getResourceSet()
							.createResource(uri);
			resource.getContents().add(libraryToExport);
			resource.save(getXMLSaveOptions());
			LibraryFileFormatter formatter = getLibraryFormatter(tempLibFile);
			File file = formatter.getFormattedFile();
			// Must run after formatting and before zipping, so the side files and schema sit
			// beside the formatted library file inside the archive.
			copyOtherFilesToTempLocation();
			File expLocation = new File(exportLocation);
			// A missing destination folder is reported the same way as a failed zip; no folder is
			// created.
			if(expLocation.exists()) {
				/*
				 * The parent directory of the formatted file is the folder
				 * that gets compressed into the export archive.
				 */
				boolean isZippedSuccessful =  FileUtils.createZipArchive(file.getParentFile().getAbsolutePath(), expLocation.getAbsolutePath(), exportFileName);
				
				if(!isZippedSuccessful) {
					response.addMessage(new ResultMessage(LibraryMessages.ScalcProject_Disk_full_warning_creating_or_saving, MessageType.error));
				}
			} else {
				response.addMessage(new ResultMessage(LibraryMessages.ScalcProject_Disk_full_warning_creating_or_saving, MessageType.error));
			}
		} catch (FileNotFoundException fnfe) {
			response.addMessage(new ResultMessage(LibraryMessages.ScalcProject_Disk_full_warning_creating_or_saving, MessageType.error));
		} catch (Exception exception) {
			throwUnexpectedException("Exception while exporting file", exception);
		} finally {
			if (resource != null) {
				libraryService.getResourceSet().getResources().remove(resource);
			}
			if (tempDirectory != null) {
				ImportExportFileUtil.deleteDirectory(tempDirectory);
				tempDirectory = null;
			}
		}
		// The same response instance is returned on every call, so messages from earlier exports
		// by this object accumulate.
		return response;
	}

	protected abstract LibraryFileFormatter getLibraryFormatter(File file) throws Exception;

	protected abstract String getProgressMessage();

	private void updateVersionAndEditableFields(DeviceLibrary libraryToExport, ExportObject expObject) {
		if (libraryToExport != null && expObject != null) {
			// A library with no version is exported as V100; an existing version is kept.
			if (libraryToExport.getVersion() == null) {
				libraryToExport.setVersion(FormatVersion.V100);
			}
			// The manufacturer version changes only when the request asks for it and supplies a
			// value.
			if (expObject.isVersionUpdateRequired() && expObject.getVersion() != null) {
				libraryToExport.getManufacturer().setVersion(expObject.getVersion());
			}
			libraryToExport.setEditable(expObject.isEditable());
		}
	}
	/**
	 * Set the language library
	 * 
	 * @param libraryToExport
	 *            Slim library which has to be exported.
	 * @param langCode
	 *            Language code to export, or the all languages option
	 */
	private void updateExportDataToLibrary(DeviceLibrary libraryToExport,
			String langCode) {
		//Set the default CRC value
		String defaultCRCValue = "0xAE5B1FA5";
		libraryToExport.setCrc32(defaultCRCValue);
		//Format the DB file name and append the correct file extension
		this.dbFileName = getDBfileName(dbFileName);
		libraryToExport.getManufacturer().setDBFileName(dbFileName);
		Language oldLanguage = libraryToExport.getManufacturer().getLanguage();
		// A single-language export resolves the code against the library's keys; an imported
		// language is looked up by its original key and then renamed back to the requested key.
		if (!langCode.equalsIgnoreCase(LibraryMessages.ExportLanguageLibraryDialog_All_languages_option)) {
			LanguageKeyData langData = getLanguageCodeFromLibrary(libraryToExport, langCode);
			if (langData.isImportedLanguage()) {
				langCode = langData.getOriginalKey();
			}
			Language updatedLang = CopyLanguageModelUtil.getVDMALanguageLibraryBasedOnKey(
					oldLanguage, langCode);
			LanguageModelUtil.updateLanguageKeyWithNewKey(updatedLang, langCode,
					langData.getLanguageKey());
			libraryToExport.getManufacturer().setLanguage(updatedLang);
		} else {
			// For all languages, every imported key is first renamed from its original key to its
			// current key in the existing model, before building the exported model from all keys.
			List<LanguageKeyData> keyDataList = getImportedLanguages(libraryToExport);
			if (!keyDataList.isEmpty()) {
				for (LanguageKeyData data : keyDataList) {
					String originalKey = data.getOriginalKey();
					String newKey = data.getLanguageKey();
					LanguageModelUtil.updateLanguageKeyWithNewKey(oldLanguage, originalKey, newKey);
				}
			}
			Language updatedLanguageLibrary = CopyLanguageModelUtil.getVDMALanguageLibraryBasedOnKey(oldLanguage,
					getLanguageKeys(libraryToExport));
			libraryToExport.getManufacturer().setLanguage(updatedLanguageLibrary);
		}
	}

	/**Modify the library name to a valid file name with the correct file extension
	 * @param dbFileName The DBfile name
	 * @return The modified DB file name
	 */
	protected  abstract String getDBfileName(String dbFileName);
	

	/**
	 * Get the language key data of the library matching the given language code.
	 *
	 * @param libraryToExport
	 * @param langCode
	 * @return The matching key data, or key data for the given code if none matches
	 */
	private LanguageKeyData getLanguageCodeFromLibrary(DeviceLibrary libraryToExport, String langCode) {
		List<String> langKeys = getLanguageKeys(libraryToExport);
		for (String langKey : langKeys) {
			LanguageKeyData data = new LanguageKeyData(langKey);
			if (data.getLanguageKey().equalsIgnoreCase(langCode)) {
				return data;
			}
		}
		return new LanguageKeyData(langCode);
	}

	/**
	 * Get the imported languages.
	 *
	 * @param libraryToExport
	 *            Library to export
	 */
	private List<LanguageKeyData> getImportedLanguages(DeviceLibrary libraryToExport) {
		List<LanguageKeyData> listData = new ArrayList<LanguageKeyData>();
		List<String> langKeys = getLanguageKeys(libraryToExport);
		for (String langKey : langKeys) {
			LanguageKeyData data = new LanguageKeyData(langKey);
			if (data.isImportedLanguage()) {
				listData.add(data);
			}
		}
		return listData;
	}

	/**
	 * Get the keys of the library. The language model must not be null
	 *
	 * @param libraryToExport
	 * @return All keys of the library.
	 */
	private List<String> getLanguageKeys(DeviceLibrary libraryToExport) {
		Language lang = libraryToExport.getManufacturer().getLanguage();
		return LanguageModelUtil.getLanguageKeysOfLibrary(lang);
	}

	/**
	 * Copy other files to the temp location.
	 * 
	 */
	private void copyOtherFilesToTempLocation() {
		try {
			// Files are copied only when the library has a source folder outside the standard
			// libraries folder, so the shared folder's contents never end up in the archive.
			if (sourceDirectory != null && !isLibraryLocationDirectory(sourceDirectory)) {
				String[] excludedFiles = getFilesThatNeedsToBeExcludedFromExport();
				copyAllFilesExceptMentionedFiles(sourceDirectory, tempDirectory, excludedFiles);
			}
			//Get the corresponding schema file based on import export type(VDMA OR PCLX)
			File schemaFile = getSchemaFile();
			// A null schema file is skipped rather than treated as an error.
			if (schemaFile != null) {
				FileUtils.copy(schemaFile, tempDirectory);
			}
		} catch (IOException e) {
			throwUnexpectedException("Exception while copying other file to directory ", e);
		}
	}
	
	/**Get the files which needs to be excluded from copying
	 * case 1 : In case of VDMA it is the library file and constraints.xml
	 * case 2 : In case of PCLX it is the library file
	 * @return the array of files that needs to be excluded from copying to export destination
	 */
	protected abstract String[] getFilesThatNeedsToBeExcludedFromExport();
	
	/**
	 * Get Schema file to the corresponding export option
	 * @return The Schema file for the corresponding export option
	 */
	protected abstract File getSchemaFile();

	/**
	 * Check the source directory with the predefined standard location.
	 *
	 * @param file
	 *            File to compare
	 * @return true if the file is standard libraries location otherwise false.
	 */
	private boolean isLibraryLocationDirectory(File file) {
		File libLocationDir = new File(PAScalCommonUtil.getLibrariesPath());
		if (libLocationDir.getAbsolutePath().equalsIgnoreCase(
				file.getAbsolutePath())) {
			return true;
		}
		return false;
	}

	/**
	 * Copies all files from specified folder to destination folder excluding
	 * the files specified file as parameter.
	 * 
	 * @param src
	 *            Source directory for copying
	 * @param dest
	 *            The destination directory
	 * @param exceptFileName
	 *            The source file which has to be excluded
	 * @throws IOException
	 *             throws when any IO exception occurs
	 **/
	public void copyAllFilesExceptMentionedFiles(File src, File dest,
			String... exceptFileName) throws IOException {
		// Recursive: directories are recreated under dest and the exclusion list applies at every
		// depth, not only at the top level.
		if (src.isDirectory()) {
			// create directory if it does no exists.
			dest.mkdirs();
			// List is to hold the list of files and folder in a directory.
			File[] files = src.listFiles();
			// listFiles returns null if the directory cannot be read, which would throw here.
			for (File sourceChild : files) {
				// Compare name of the currently processed file with except
				// filename to skip the slim xml file from temp folder.
				if (!containsInExceptionList(sourceChild.getName(), exceptFileName)) {
					File destChild = new File(dest, sourceChild.getName());
					copyAllFilesExceptMentionedFiles(sourceChild, destChild,
							exceptFileName);
				}
			}
		} else {
			FileChannel source = null;
			FileChannel destination = null;
			try {
				source = new FileInputStream(src).getChannel();
				destination = new FileOutputStream(dest).getChannel();
				// Copies the whole file in one transfer starting at offset zero of the
				// destination.
				destination.transferFrom(source, 0, source.size());
			} catch (FileNotFoundException fnfe) {
				// Open failures are recorded in the response and copying of other files continues.
				throwUnexpectedException("Exception while copying file to directory ", fnfe);
			} finally {
				// Both channels are closed even when opening the second stream fails.
				if (source != null) {
					source.close();
				}
				if (destination != null) {
					destination.close();
				}
			}
		}
	}

	/**
	 * Check if the name is in exception list.
	 * 
	 * @param name
	 *            Name of file
	 * @param exceptionList
	 *            List of rejected files
	 * @return True if file is in exception list
	 */
	private boolean containsInExceptionList(String name,
			String[] exceptionList) {
		for (String nameException : exceptionList) {
			// Matches either the full entry or just its file name part, case-insensitively, so an
			// excluded path also excludes a same-named file in any subfolder.
			if (name.equalsIgnoreCase(nameException)
					|| name.equalsIgnoreCase(FileUtils.getFileName(nameException))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns the XML Save options.
	 **/
	protected HashMap getXMLSaveOptions() {
		HashMap options = new HashMap();
		options.put(XMLResource.OPTION_ENCODING,
				CharacterEncoding.UTF8.getEncoding());
		options.put(XMLResource.OPTION_LAX_FEATURE_PROCESSING, Boolean.TRUE);
		options.put(XMLResource.OPTION_SCHEMA_LOCATION, Boolean.TRUE);
		options.put(XMLResource.OPTION_EXTENDED_META_DATA, Boolean.TRUE);
		options.put(XMLResource.OPTION_USE_LEXICAL_HANDLER, Boolean.TRUE);
		options.put(XMLResource.OPTION_LINE_WIDTH, 80);
		options.put(XMLResource.OPTION_USE_ENCODED_ATTRIBUTE_STYLE, Boolean.TRUE);
		/* Custom XML options processing any XML and schema locations */
		XMLOptions xmlOptions = new XMLOptionsImpl();
		xmlOptions.setProcessAnyXML(true);	
		xmlOptions.setProcessSchemaLocations(true);
		options.put(XMLResource.OPTION_XML_OPTIONS, xmlOptions);
		return options;
	}

	@Override
	public boolean cancel() {
		return false;
	}

	@Override
	public Object processRequest(Object request) throws LibraryException {
		return null;
	}
	
	/**
	 * Unexpected exception.
	 * @param message Message that should be displayed.
	 * @param e Exception.
	 */
	private void throwUnexpectedException(String message, Exception e) {
		logger.logError(message, e);
		response.addMessage(new ResultMessage(
				NLS.bind(LibraryMessages.Export_VDMA_Unexpected_ERROR, e.getMessage()), MessageType.error));
	}
}
