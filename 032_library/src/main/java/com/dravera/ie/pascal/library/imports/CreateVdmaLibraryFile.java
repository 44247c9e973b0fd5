package com.dravera.ie.pascal.library.imports;

import com.dravera.ie.application.log.ApplicationLogger;
import com.dravera.ie.pascal.common.util.FileUtils;
import com.dravera.ie.pascal.library.common.resources.LibraryMessages;
import com.dravera.ie.pascal.library.exception.LibraryException;
import com.dravera.ie.pascal.library.export.MessageType;
import com.dravera.ie.pascal.library.export.ResultMessage;
import com.dravera.ie.pascal.library.imports.util.ImportLibraryFileFormatter;
import com.dravera.ie.pascal.library.service.ImportObject;
import com.dravera.ie.pascal.library.service.impl.LibraryService;

import java.io.File;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * This class creartes pascal library zip file from vdma xml file.
 * @ClassName:CreateVdmaLibraryFile
 */
public class CreateVdmaLibraryFile extends ImportVdmaLibraryFile{
	
	/** This logger object holds the log entries.*/
	private ApplicationLogger logger = ApplicationLogger.getLogger(CreateVdmaLibraryFile.class);
	/**
	 * formatter of the import file
	 */
	private ImportLibraryFileFormatter formatter;
	/**
	 * Holds the directory created by the latest getLibrariesPath call, so deleteTempFiles can
	 * remove it.
	 */
	private File tempDir = null;
	
	
	/**
	 * Constructor
	 * @param libService libService
	 */
	public CreateVdmaLibraryFile(LibraryService libService) {
		super(libService);
	}

	@Override
	public boolean cancel() {
		return false;
	}
	
	/**
	 * Left empty so creating the file sends no import event to listeners.
	 */
	@Override
	protected void sendEventToSubscribers(Object library) {
	}
	
	@Override
	public Object process(IProgressMonitor progressMonitor, Object request) throws LibraryException {
		if (!(request instanceof ImportObject)) {
			return null;
		}
		ImportObject impObject = (ImportObject) request;
		Object deviceLibrary = null;

	    // If no monitor is passed, the earlier monitor field is used and must not be null for the
	    // worked call below.
	    if (progressMonitor != null) {
	    	libraryService.setProgressMonitor(progressMonitor);
			monitor = progressMonitor;
			monitor.subTask(LibraryMessages.DownLoadingFile + impObject.getFilepath());
	    }
		deviceLibrary = processRequest(impObject.getFilepath());
		// The caller gets the shared response object, with the library placed in its result.
		response.setResult(deviceLibrary);

		monitor.worked(1);
		disposeProcess();
		return response;
	}
	
	/**
	 * Import the pascal library file
	 * @param importFile import file 
	 * @return return the device library
	 * @throws LibraryException when import fails throw exception
	 */
	@Override
	protected Object importFile(File importFile) throws LibraryException {
		// Unlike the other creators, this one does not store importFile on the instance before
		// formatting.
		logger.logInfo("creating vdma file during online update" + importFile.getAbsolutePath());
		File pascalFormatFile = getFormattedFile(importFile);
		if (monitor != null) {
			monitor.worked(1);
		}
		return getLibrary(pascalFormatFile);
	}
	
	/**
	 * Forms the pascal library file 
	 * @param importFile import file 
	 * @return pascal library file
	 * @throws LibraryException when fails throw exception
	 */
	@Override
	protected File getFormattedFile(File importFile) throws LibraryException {
		try {
			// The formatter is kept in a field, so later steps can reach the last one created.
			formatter = getPascalFileFormatter(importFile);
			return formatter.getFormattedFile(); 		
		} catch (Exception e) {
			logger.logError(LibraryMessages.Import_Library_FailedToReadFile, e);
			response.addMessage(new ResultMessage(LibraryMessages.Import_Library_FailedToReadFile, MessageType.error));
            throw new LibraryException(LibraryMessages.Import_Library_FailedToReadFile);
		}
	}

	@Override
	protected String getLibrariesPath() {
		// A new temporary directory is made on each call and replaces the previous reference.
		tempDir = FileUtils.createTempDir();
		return tempDir.getAbsolutePath();
	}
	
	@Override
	protected void deleteTempFiles() {
		// Null until getLibrariesPath has run; in that case there is nothing to delete.
		if (tempDir != null) {
			FileUtils.deleteDirectory(tempDir);
		}
	}
}
