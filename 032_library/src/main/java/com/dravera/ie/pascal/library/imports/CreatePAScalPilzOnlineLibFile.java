/*
 * Imports a PAScal Pilz online library file into a device library through the
 * ImportPAScalLibraryFile pipeline. process takes the file path and the manufacturer-change choice
 * from the ImportObject and stores them, with the progress monitor, in inherited fields. It then
 * runs the inherited processRequest, which uses getLibraryFiles to pick matching files from a
 * destination folder and importFile to format and load a file. The loaded library is placed in the
 * shared response, which process returns.
 */
package com.dravera.ie.pascal.library.imports;

import com.dravera.ie.application.log.ApplicationLogger;
import com.dravera.ie.pascal.library.common.resources.LibraryMessages;
import com.dravera.ie.pascal.library.common.util.ImportExportFileUtil;
import com.dravera.ie.pascal.library.common.validators.LibraryFileType;
import com.dravera.ie.pascal.library.exception.LibraryException;
import com.dravera.ie.pascal.library.service.ImportObject;
import com.dravera.ie.pascal.library.service.impl.LibraryService;

import java.io.File;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * This class creartes pascal library zip file.
 */
public class CreatePAScalPilzOnlineLibFile extends ImportPAScalLibraryFile{
	
	/** This logger object holds the log entries.*/
	private final ApplicationLogger logger = ApplicationLogger.getLogger(CreatePAScalPilzOnlineLibFile.class);
	
	/**
	 * Constructor
	 * @param libService libService
	 */
	public CreatePAScalPilzOnlineLibFile(final LibraryService libService) {
		super(libService);
	}
	
	@Override
	protected List<File> getLibraryFiles(final File destDirectory) {		
		// Only files of type PAScalPilzOnlineLibFile are picked from the folder; other library
		// types found there are ignored.
		return ImportExportFileUtil.getLibraryFilesFromFolder(destDirectory, LibraryFileType.PAScalPilzOnlineLibFile);		
	}

	/**
	 * Import the pascal library file.
	 * @param importFile import file
	 * @return return the device library
	 * @throws LibraryException when import fais throw exception
	 */
	@Override
	protected Object importFile(final File importFile)
			throws LibraryException {
		logger.logInfo("Importing library file " + importFile.getAbsolutePath());
		// Recorded in the inherited field before the file is converted to PAScal format.
		this.importFile = importFile;
		File pascalFormatFile = getFormattedFile(importFile);

		if (monitor != null) {
			monitor.worked(1);
		}
		return getLibrary(pascalFormatFile);
	}
	
	/**
	 * The parameter shadows the inherited monitor field, hence the explicit this.monitor below.
	 */
	@Override
	public Object process(IProgressMonitor monitor, Object request) throws LibraryException {
		if (!(request instanceof ImportObject)) {
			return null;
		}
		ImportObject impObject = (ImportObject) request;
		Object deviceLibrary = null;

	    if (monitor != null) {
	    	libraryService.setProgressMonitor(monitor);
			this.monitor = monitor;
			this.monitor.subTask(LibraryMessages.Import_Progress_Message + impObject.getFilepath());
	    }
	    // Both manufacturer settings are set before processRequest, so they are already in place
	    // when the import runs.
	    isManufactureChange = impObject.isManufactureChange();
	    newManufactureName = impObject.getEditedManufactureName();
		deviceLibrary = processRequest(impObject.getFilepath());
		response.setResult(deviceLibrary);

		this.monitor.worked(1);
		disposeProcess();
		return response;
	}		
}
