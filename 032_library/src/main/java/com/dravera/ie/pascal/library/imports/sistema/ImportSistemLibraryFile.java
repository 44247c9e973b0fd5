/*
 * Imports a sistema library file. process unpacks an ImportObject, keeps its progress monitor and
 * version, and calls processRequest with the file path. processRequest converts the file, asks the
 * library service to create the library, and notifies listeners with an Import event.
 * throwInValidFileException turns any failure on that path into an error message on the shared
 * response plus a LibraryException. libraryVersion is set only in process, so a direct
 * processRequest call sees the last value process stored.
 */
package com.dravera.ie.pascal.library.imports.sistema;

import com.dravera.ie.pascal.common.util.FileUtils;
import com.dravera.ie.pascal.library.DeviceLibrary;
import com.dravera.ie.pascal.library.common.resources.LibraryMessages;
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

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.osgi.util.NLS;

/**
 * Request processor for import of sistema libraries
 */
public class ImportSistemLibraryFile implements IRequestProgressMonitor, IRequest
{
	protected String importFilePath = null;
	private LibraryService libraryService;
	/**
	 * Created once in the constructor, so every process call on this instance returns the same
	 * Response object.
	 */
	protected Response response;
	protected IProgressMonitor monitor;
	private boolean isManufactureChange = false;
	private String newManufactureName;
	private String libraryVersion;

	/**
	 * constructor
	 * 
	 * @param libService
	 *            library service to process request
	 */
	public ImportSistemLibraryFile(final LibraryService libService)
	{
		libraryService = libService;
		response = new Response();
	}

	@Override
	public Object processRequest(final Object request) throws LibraryException
	{
		Object importLibraryObject = null;
		if (request instanceof String)
		{
			importFilePath = (String) request;
			DeviceLibrary library = null;
			// major version above 1 uses the sistema 2.0 converter
			if(libraryVersion != null && Integer.parseInt(libraryVersion.substring(0, 1)) > 1)
			{
				// Only the first character of the version string is parsed. "2.1" gives 2 and
				// selects this converter, while "1.0" gives 1 and goes to the else branch. A
				// non-digit or empty version makes the parsing throw, and process wraps that as an
				// invalid-file error.
				PAScalLibFromSISTEMA_2_0 libFromSistema = new PAScalLibFromSISTEMA_2_0(importFilePath);
				library = libFromSistema.convertToPAScalLibrary();
			}
			else
			{
				PAScalLibFromSISTEMA libFromSistema = new PAScalLibFromSISTEMA(importFilePath);
				library = libFromSistema.convertToPAScalLibrary();
			}
			
			// A false result from the service becomes an exception, so the caller sees a failure
			// instead of an unsaved library. process catches it and rethrows it with the file
			// name.
			final boolean createLibrary = libraryService.createLibrary(library);
			if (!createLibrary)
			{
				throw new LibraryException("Library creation failed during import");
			}
			// Listeners and callers get the converted library.
			importLibraryObject = library;
			sendEventToSubscribers(importLibraryObject);
		}
		return importLibraryObject;
	}

	protected void sendEventToSubscribers(final Object library)
	{
		final LibraryEvent libEvent = new LibraryEvent(library, LibraryEventType.Import);
		libraryService.notifyListeners(libEvent);
	}

	/**
	 * This entry point without a monitor does nothing and returns false. Imports run through
	 * process with a progress monitor.
	 */
	@Override
	public boolean process(final Object request) throws LibraryException
	{
		return false;
	}

	@Override
	public boolean cancel()
	{
		return false;
	}

	@Override
	public Object process(final IProgressMonitor progressMonitor, final Object request) throws LibraryException
	{
		if (!(request instanceof ImportObject))
		{
			return null;
		}
		final ImportObject impObject = (ImportObject) request;

		if (progressMonitor != null)
		{
			monitor = progressMonitor;
			monitor.subTask(LibraryMessages.Import_Progress_Message + impObject.getFilepath());
		}
		isManufactureChange = impObject.isManufactureChange();
		newManufactureName = impObject.getEditedManufactureName();
		libraryVersion = impObject.getLibraryVersion();
		try
		{
			// process discards the library returned here. The library leaves this class only
			// through the Import event sent in processRequest.
			processRequest(impObject.getFilepath());
		}
		catch (final Exception e)
		{
			throwInValidFileException(
					NLS.bind(LibraryMessages.Import_VDMA_Unexpected_ERROR,
							new Object[] { FileUtils.getFileNameFromURL(importFilePath) }), e);
		}

		return response;
	}

	/**
	 * throw library exception with import file name
	 * 
	 * @param message
	 *            exception message
	 * @param e
	 *            exception
	 * @throws LibraryException
	 */
	protected void throwInValidFileException(final String message, final Exception e) throws LibraryException
	{
		// The recorded message always uses the unexpected-error text with the file name, whatever
		// message is passed. The passed message goes only into the thrown exception.
		response.addMessage(new ResultMessage(NLS.bind(LibraryMessages.Import_VDMA_Unexpected_ERROR,
				new Object[] { FileUtils.getFileNameFromURL(importFilePath) }), MessageType.error));
		throw new LibraryException(message, e);
	}
}
