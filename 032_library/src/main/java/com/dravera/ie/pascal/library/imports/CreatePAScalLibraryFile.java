/*
 * Builds a device library from a PAScal library file by reusing the ImportPAScalLibraryFile
 * pipeline while raising no library events. process stores the progress monitor and runs the
 * inherited processRequest on the request's file path. That pipeline calls back into importFile,
 * which formats and loads the file, and into getLibrariesPath, which points the work at a fresh
 * temporary directory. The loaded library is put into the shared response, which process returns.
 */
package com.dravera.ie.pascal.library.imports;

import com.dravera.ie.application.log.ApplicationLogger;
import com.dravera.ie.pascal.common.util.FileUtils;
import com.dravera.ie.pascal.library.common.resources.LibraryMessages;
import com.dravera.ie.pascal.library.exception.LibraryException;
import com.dravera.ie.pascal.library.service.ImportObject;
import com.dravera.ie.pascal.library.service.impl.LibraryService;

import java.io.File;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * This class creartes pascal library zip file.
 * @ClassName:CreatePAScalLibraryFile
 */
public class CreatePAScalLibraryFile extends ImportPAScalLibraryFile{
	
	/** This logger object holds the log entries.*/
	private final ApplicationLogger logger = ApplicationLogger.getLogger(CreatePAScalLibraryFile.class);
	
	/**
	 * Constructor
	 * @param libService libService
	 */
	public CreatePAScalLibraryFile(LibraryService libService) {
		super(libService);
	}

	@Override
	public boolean cancel() {
		return false;
	}
	
	/**
	 * Left empty, so this class sends no library event to subscribers.
	 */
	@Override
	protected void sendEventToSubscribers(Object library) {
	}

	@Override
	public Object process(IProgressMonitor progressMonitor, Object request) throws LibraryException {
		// Any other request type yields null rather than an exception.
		if (!(request instanceof ImportObject)) {
			return null;
		}
		ImportObject impObject = (ImportObject) request;
		Object deviceLibrary = null;

	    // The monitor is given to the service and also kept in the inherited field, so the service
	    // and this class report to the same monitor.
	    if (progressMonitor != null) {
	    	libraryService.setProgressMonitor(progressMonitor);
			monitor = progressMonitor;
			monitor.subTask(LibraryMessages.DownLoadingFile + impObject.getFilepath());
	    }
		deviceLibrary = processRequest(impObject.getFilepath());
		// The response, not the library, is returned; the library travels as its result.
		response.setResult(deviceLibrary);

		monitor.worked(1);
		disposeProcess();
		return response;
	}
	
	/**
	 * Import the pascal library file.
	 * @param importFile import file
	 * @return return the device library
	 * @throws LibraryException when import fais throw exception
	 */
	@Override
	protected Object importFile(final File importFile) throws LibraryException {		
		logger.logInfo("Importing library file " + importFile.getAbsolutePath());
		this.importFile = importFile;
		File pascalFormatFile = getFormattedFile(importFile);
		if (monitor != null) {
			monitor.worked(1);
		}
		return getLibrary(pascalFormatFile);
	}

	@Override
	protected String getLibrariesPath() {
		// Each call makes a new temporary directory and records it in importTempDirectory, so the
		// work goes there instead of the path the base class would return.
		importTempDirectory = FileUtils.createTempDir();
		return importTempDirectory.getAbsolutePath();
	}	
}
