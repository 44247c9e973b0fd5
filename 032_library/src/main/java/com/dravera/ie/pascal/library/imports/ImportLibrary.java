package com.dravera.ie.pascal.library.imports;

import com.dravera.ie.application.log.ApplicationLogger;
import com.dravera.ie.pascal.common.util.FileExtension;
import com.dravera.ie.pascal.common.util.FileUtils;
import com.dravera.ie.pascal.common.util.PAScalCommonUtil;
import com.dravera.ie.pascal.library.Device;
import com.dravera.ie.pascal.library.DeviceLibrary;
import com.dravera.ie.pascal.library.DeviceSet;
import com.dravera.ie.pascal.library.LanguageDocFileName;
import com.dravera.ie.pascal.library.Manufacturer;
import com.dravera.ie.pascal.library.Text;
import com.dravera.ie.pascal.library.common.resources.LibraryMessages;
import com.dravera.ie.pascal.library.common.util.ImportExportFileUtil;
import com.dravera.ie.pascal.library.eventlistener.LibraryEvent;
import com.dravera.ie.pascal.library.eventlistener.LibraryEventType;
import com.dravera.ie.pascal.library.exception.LibraryException;
import com.dravera.ie.pascal.library.export.MessageType;
import com.dravera.ie.pascal.library.export.Response;
import com.dravera.ie.pascal.library.export.ResultMessage;
import com.dravera.ie.pascal.library.service.ImportObject;
import com.dravera.ie.pascal.library.service.factories.IRequestProgressMonitor;
import com.dravera.ie.pascal.library.service.impl.IRequest;
import com.dravera.ie.pascal.library.service.impl.LibraryService;
import com.dravera.ie.pascal.library.service.util.PAScalLibraryUtil;
import com.dravera.ie.pascal.library.util.DeviceModelUtil;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.zip.ZipFile;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.osgi.util.NLS;

/**
 * Base for importing a device library from a single file or from a zip holding exactly one library
 * file. Subclasses decide which files are valid, how the file is formatted before loading, and
 * which load options apply.
 */
public abstract class ImportLibrary implements IRequestProgressMonitor, IRequest {

	protected final LibraryService libraryService;
	protected final ResourceSet resourceSet;
	protected String importFilePath = null;
	protected final ApplicationLogger logger = ApplicationLogger
			.getLogger(ImportLibrary.class);
	protected boolean isManufactureChange = false;
	protected String newManufactureName;
	protected final Response response;
	protected IProgressMonitor monitor;
	protected boolean isZipFile = false;
	protected Resource libraryResource;
	protected File importFile;
	protected File importTempDirectory;

	public ImportLibrary(LibraryService libService) {
		this.libraryService = libService;
		this.resourceSet = libraryService.getResourceSet();
		response = new Response();
	}

	@Override
	public Object processRequest(Object request) throws LibraryException {
		Object importLibraryObject = null;

		if (request instanceof String) {
			this.importFilePath = (String) request;

			File importFile = new File(importFilePath);
			// An invalid file never returns here, because isValidFileToImport either returns true
			// or throws through throwInValidFileException.
			if (isValidFileToImport(importFile)) {
				importLibraryObject = processImport(importFile);
				// Sending the event to the subscribers
				sendEventToSubscribers(importLibraryObject);
			} else {
				throwInValidFileException(
						"Not a valid library file or File does not contain vdma library file",
						null);
			}
		}
		return importLibraryObject;
	}

	@Override
	public Object process(IProgressMonitor monitor, Object request)
			throws LibraryException {
		if (!(request instanceof ImportObject)) {
			return null;
		}

		ImportObject impObject = (ImportObject) request;

		// Without a monitor, progress calls further down are skipped, and the monitor already held
		// by the library service stays unchanged.
		if (monitor != null) {
			libraryService.setProgressMonitor(monitor);
			this.monitor = monitor;
			this.monitor.subTask(LibraryMessages.Import_Progress_Message
					+ impObject.getFilepath());
		}

		// These must be set before processRequest, because the formatter built during the import
		// reads them.
		this.isManufactureChange = impObject.isManufactureChange();
		this.newManufactureName = impObject.getEditedManufactureName();

		// Loading the Library
		processRequest(impObject.getFilepath());

		// The shared response collects error messages, and it is returned here only when nothing
		// threw.
		return response;
	}

	private Object processImport(File importFile) throws LibraryException {
		Object importLibraryObject = null;
		// Check if this is a zip file
		if (isZipFile()) {
			importLibraryObject = importZipFile(importFile);
		} else {
			importLibraryObject = importFile(importFile);
		}
		return importLibraryObject;
	}

	/**
	 * Cancelling an ongoing import is not supported
	 * 
	 */
	@Override
	public boolean cancel() {
		return false;
	}

	/**
	 * This method is responsible to import a file
	 * 
	 * @param importFile
	 * @return
	 * @throws LibraryException
	 */
	protected Object importFile(File importFile) throws LibraryException {
		logger.logInfo("Importing library file "
				+ importFile.getAbsolutePath());
		// Kept so that saveZipFileImport can later find the folder the file came from and the name
		// to leave out when copying.
		this.importFile = importFile;
		File pascalFormatFile = getFormattedFile(importFile);
		if (monitor != null) {
			monitor.worked(1);
		}

		DeviceLibrary library = getLibrary(pascalFormatFile); // Library object.
		if (library != null) {
			// For zip imports, attachments are copied after the library is created, since that
			// copy needs the stored resource location. Plain files instead have their relative
			// attachment paths made absolute before creation.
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

	protected abstract File getFormattedFile(File importFile)
			throws LibraryException;

	/**
	 * This method changes relative path of resources to absolute path
	 * 
	 * @param library
	 * @param basePath
	 */
	protected void modifyRelativePathsToAbsolutePathToImportAttachements(
			DeviceLibrary library, String basePath) {
		Manufacturer manufacturer = library.getManufacturer();
		// Manufacturer Icon
		String absolutePath = getAbsolutePathFromRelativePathIfExisit(
				basePath, manufacturer.getIconFileName());
		if (absolutePath != null) {
			manufacturer.setIconFileName(absolutePath);
		}
		// Device Set
		DeviceSet deviceSet = manufacturer.getDevices();
		if (deviceSet != null) {
			// Device
			List<Device> devices = deviceSet.getDevice();
			for (Device device : devices) {
				// Device Icon
				String deviceIcon = device.getIconFileName();
				if (deviceIcon != null) {
					deviceIcon = getAbsolutePathFromRelativePathIfExisit(
							basePath, deviceIcon);
					if (deviceIcon != null) {
						device.setIconFileName(deviceIcon);
					}
				}
				// Device Doc
				LanguageDocFileName languageDocFileName = device
						.getDocFileName();
				if (languageDocFileName != null) {
					// Only the doc entries for the manufacturer's language are rewritten; other
					// languages keep their paths.
					List<Text> docFileNameText = DeviceModelUtil
							.getDocFileNameText(manufacturer.getLanguage(),
									languageDocFileName);
					if (docFileNameText != null) {
						for (Text docText : docFileNameText) {
							String docFileName = getAbsolutePathFromRelativePathIfExisit(
									basePath, docText.getValue());
							if (docFileName != null) {
								docText.setValue(docFileName);
							}
						}
					}
				}

			}
		}
	}

	/**
	 * This method will check the relative path availability
	 * 
	 * @param basePath
	 * @param filePath
	 * @return
	 */
	private String getAbsolutePathFromRelativePathIfExisit(String basePath,
			String filePath) {
		// Returns null for absolute paths and for relative paths that do not resolve to an
		// existing file under basePath. For example, "img/a.png" with base "/in" gives
		// "/in/img/a.png" only if that file exists.
		if (filePath != null && FileUtils.isRelativePath(filePath)) {
			File file = new File(basePath, filePath);
			if (file.exists()) {
				return file.getAbsolutePath();
			}
		}
		return null;
	}

	/**
	 * This method imports the ZIP file
	 * 
	 * @param file
	 * @throws LibraryException
	 */
	private Object importZipFile(File file) throws LibraryException {
		logger.logInfo("Importing vdma zip file " + file.getAbsolutePath());

		Object importObj = null;
		ZipFile zipFile = null;
		try {
			// create a temp directory
			importTempDirectory = FileUtils.createTempDir();
			if (file.exists()) {
				String fileName = getFileNameWithoutExtension(file);

				zipFile = new ZipFile(file);
				File destDirectory = ImportExportFileUtil.createFile(fileName,
						importTempDirectory, true);

				boolean isUnzipSucess = ImportExportFileUtil
						.unzipFileIntoDirectory(zipFile, destDirectory);

				if (!isUnzipSucess) {
					logger.logError(
							"Problem while unzipping the file "
									+ file.getAbsolutePath(), null);
					throw new LibraryException(
							LibraryMessages.LibraryImportException);
				}

				List<File> files = getLibraryFiles(destDirectory);

				// Archives with zero or several library files are rejected with an error.
				if (files.size() == 1) {
					for (File vdmaFile : files) {
						// This flag is set before importFile because importFile and the formatter
						// both read it to choose the zip path.
						isZipFile = true;
						importObj = importFile(vdmaFile);
					}
				} else {
					throw new LibraryException(
							LibraryMessages.LibraryImportException);
				}
			}
		} catch (Exception e) {
			response.addMessage(new ResultMessage(NLS.bind(
					LibraryMessages.Import_VDMA_Unexpected_ERROR,
					FileUtils.getFileNameFromURL(importFilePath)),
					MessageType.error));
			logger.logError(LibraryMessages.Import_VDMA_Unexpected_ERROR, e);
			throw new LibraryException(LibraryMessages.LibraryImportException);
		} finally {
			if (zipFile != null) {
				try {
					zipFile.close();
				} catch (IOException e) {
					logger.logInfo("Exception while closing zip file");
				}
			}
		}
		return importObj;
	}

	/**
	 * Gets the library file from a folder containing library files
	 * 
	 * @param destDirectory
	 * @return
	 */
	protected abstract List<File> getLibraryFiles(File destDirectory);

	/**
	 * This method gets the library path
	 * 
	 * @return
	 */
	protected String getLibrariesPath() {
		return PAScalCommonUtil.getLibrariesPath();
	}

	/**
	 * This method extracts the name of the file without extension
	 * 
	 * @param file
	 * @return
	 */
	private String getFileNameWithoutExtension(File file) {
		String name = file.getName();
		if (name.contains(".")) {
			// Only the last extension is removed, so "lib.v1.zip" becomes "lib.v1".
			name = name.substring(0, name.lastIndexOf("."));
			logger.logDebug("File Name without extension=" + name);
		}
		return name;
	}

	/**
	 * returns the library from the XML
	 * 
	 * @return
	 * @throws LibraryException
	 */
	public DeviceLibrary getLibrary(File file) throws LibraryException {
		DeviceLibrary library = null;

		// Step 1: Initialize and load the library.
		URI uri = URI.createFileURI(file.getAbsolutePath());

		// This can return null when no resource factory matches the URI, and in that case the
		// import yields no library.
		libraryResource = resourceSet.createResource(uri);
		if (libraryResource == null)
			return null;

		HashMap options = getImportOptions();

		try {
			libraryResource.load(options);
			logger.logDebug(" Library " + file.getAbsolutePath()
					+ "has been loaded");

			// Step 2: Get the library object from the resource.
			if (libraryResource.getContents().size() != 0) {
				library = getLibraryFromResource(libraryResource);
			}
		} catch (IOException e) {
			response.addMessage(new ResultMessage(
					LibraryMessages.LibraryImportException, MessageType.error));

			logger.logError("Exception while importing a library file", e);
			throw new LibraryException(
					LibraryMessages.LibraryImportException, e);
		} finally {
			// The resource is detached from the shared set even when loading succeeds, so repeated
			// imports do not pile up in the set. The library object still refers to it through
			// eResource.
			resourceSet.getResources().remove(libraryResource);
		}

		return library;
	}

	/**
	 * Gets the options for importing functionality
	 * 
	 * @return
	 */
	protected abstract HashMap getImportOptions();

	protected boolean isZipFile() {
		// Calling this before importFilePath is set throws a NullPointerException.
		return importFilePath.toLowerCase().endsWith(
				FileExtension.ZIP.getFullExtension());
	}

	protected abstract boolean isValidFileToImport(File importFile)
			throws LibraryException;

	/**
	 * This always throws. The user sees the generic import error for the file, while the given
	 * message only goes to the log and the exception.
	 */
	protected void throwInValidFileException(String message, Exception e)
			throws LibraryException {
		logger.logError(message, e);
		response.addMessage(new ResultMessage(NLS.bind(
				LibraryMessages.Import_VDMA_Unexpected_ERROR,
				FileUtils.getFileNameFromURL(importFilePath)),
				MessageType.error));

		throw new LibraryException(message, e);
	}

	/**
	 * Gets the library from the resource
	 * 
	 * @param resource
	 * @return
	 */
	public DeviceLibrary getLibraryFromResource(Resource resource) {
		EList<EObject> resourceContents = resource.getContents();
		DeviceLibrary library = null;

		if (resourceContents != null && !resourceContents.isEmpty()) {
			// If more than one DeviceLibrary is present, the last one wins.
			for (Object resourceObject : resourceContents) {
				if (resourceObject instanceof DeviceLibrary) {
					library = (DeviceLibrary) resourceObject;
				}
			}
			return library;
		} else {
			return library;
		}
	}

	/**
	 * This method notifies any subscribers
	 * 
	 * @param library
	 */
	protected void sendEventToSubscribers(Object library) {
		LibraryEvent libEvent = new LibraryEvent(library,
				LibraryEventType.Import);
		libraryService.notifyListeners(libEvent);
	}

	/**
	 * Processing without a progress monitor is not supported
	 * 
	 */
	@Override
	public boolean process(Object request) throws LibraryException {
		return false;
	}

	protected abstract void disposeProcess();

	protected void deleteTempFiles() {
		if (importTempDirectory != null) {
			FileUtils.deleteDirectory(importTempDirectory);
		}
	}

	protected void saveZipFileImport(DeviceLibrary library) {
		try {
			// Copying is skipped when the created library has no resource or its file does not
			// exist yet.
			if (library.eResource() != null) {
				java.net.URI uri = new java.net.URI(library.eResource()
						.getURI().toString());
				File libFile = new File(uri);
				if (libFile.exists()) {
					File parentFile = libFile.getParentFile();
					// copy the resources to library folder.

					// only copy the resources and canot include the library
					// file.
					FileUtils.copyAllFilesExceptMentionedFiles(
							importFile.getParentFile(), parentFile,
							new String[] { importFile.getName() });

					PAScalLibraryUtil.getInstance()
							.copyAndProcessAbsoluteResources(
									library.getManufacturer(),
									parentFile.getAbsolutePath());

					// download the file and set reference to the manufacturer
					// icon and device icon and doc.
					PAScalLibraryUtil.getInstance().downloadInternetFiles(
							library, monitor, parentFile.getAbsolutePath());
				}
			}

		} catch (InterruptedException e) {
			// The temp directory is deleted on every path through the finally block; a cancel
			// from the monitor ends the copying without a message, other failures are logged and
			// reported in the response.
			FileUtils.deleteDirectory(importTempDirectory);
		} catch (Exception e) {
			logger.logError("Exception while copying library attachments", e);
			response.addMessage(new ResultMessage(NLS.bind(
					LibraryMessages.Import_VDMA_Unexpected_ERROR,
					FileUtils.getFileNameFromURL(importFilePath)),
					MessageType.error));
			FileUtils.deleteDirectory(importTempDirectory);
		} finally {
			FileUtils.deleteDirectory(importTempDirectory);
		}
	}

}
