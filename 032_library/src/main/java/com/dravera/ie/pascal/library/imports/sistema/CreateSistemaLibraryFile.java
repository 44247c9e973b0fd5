/*
 * Converts a sistema library file into a library object and returns it on the response, without
 * asking the library service to create the library and without notifying listeners. process
 * accepts only an ImportObject and passes its file path to processRequest. It then stores the
 * converted object on the shared response with setResult. processRequest always uses the
 * first-generation converter, because it never reads the library version.
 */
package com.dravera.ie.pascal.library.imports.sistema;

import com.dravera.ie.pascal.common.util.FileUtils;
import com.dravera.ie.pascal.library.common.resources.LibraryMessages;
import com.dravera.ie.pascal.library.exception.LibraryException;
import com.dravera.ie.pascal.library.service.ImportObject;
import com.dravera.ie.pascal.library.service.impl.LibraryService;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.osgi.util.NLS;

/**
 * Request processor that converts a sistema library without storing it
 */
public class CreateSistemaLibraryFile extends ImportSistemLibraryFile
{

	/**
	 * constructor
	 * 
	 * @param libService
	 *            library service to process request
	 */
	public CreateSistemaLibraryFile(final LibraryService libService)
	{
		super(libService);
	}

	@Override
	public Object process(final IProgressMonitor progressMonitor, final Object request) throws LibraryException
	{
		if (!(request instanceof ImportObject))
		{
			return null;
		}
		final ImportObject impObject = (ImportObject) request;
		Object processResult = null;

		// monitor stays null without a progress monitor; processRequest then skips progress reporting.
		if (progressMonitor != null)
		{
			monitor = progressMonitor;
			monitor.subTask(LibraryMessages.DownLoadingFile + impObject.getFilepath());
		}
		try
		{
			// throwInValidFileException wraps any exception from conversion, including runtime
			// exceptions, after it records an error message on the response.
			processResult = processRequest(impObject.getFilepath());
			response.setResult(processResult);
		}
		catch (final Exception e)
		{
			throwInValidFileException(
					NLS.bind(LibraryMessages.Import_VDMA_Unexpected_ERROR,
							new Object[] { FileUtils.getFileNameFromURL(importFilePath) }), e);
		}

		return response;
	}

	@Override
	public Object processRequest(final Object request) throws LibraryException
	{
		Object importLibraryObject = null;
		// A request that is not a String returns null and leaves monitor untouched. importFilePath
		// is set before conversion so that the error message built in process can name the file.
		if (request instanceof String)
		{
			importFilePath = (String) request;
			PAScalLibFromSISTEMA libFromSistema = new PAScalLibFromSISTEMA(importFilePath);
			importLibraryObject = libFromSistema.convertToPAScalLibrary();
			if (monitor != null)
			{
				monitor.worked(1);
			}
		}
		return importLibraryObject;
	}

	@Override
	public boolean cancel()
	{
		return false;
	}

	@Override
	protected void sendEventToSubscribers(final Object library)
	{
		// listeners are not notified
	}
}
