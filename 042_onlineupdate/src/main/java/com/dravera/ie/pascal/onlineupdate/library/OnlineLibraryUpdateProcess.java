/*
 * Runs an online library update check as a progress-monitored task: it fetches the available file
 * list and calls getSistemaFile, downloads the available files, validates them and works out which
 * libraries need updating. Results are kept in fields (error flag and message, cancel flag,
 * library list) for the caller to read after run returns. getInvalidFilesURLs and dispose delegate
 * to the updater that run creates, and do nothing useful before run.
 */
package com.dravera.ie.pascal.onlineupdate.library;

import com.dravera.ie.application.log.ApplicationLogger;
import com.dravera.ie.pascal.common.resources.CommonMessages;
import com.dravera.ie.pascal.library.common.filedownloader.FileDownloadException;
import com.dravera.ie.pascal.library.common.imports.IImportDetails;

import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;

@SuppressWarnings("nls")
public class OnlineLibraryUpdateProcess implements IRunnableWithProgress {

	private List<UpdateLibrary> librariesToBeUpdated;
	private OnlineLibraryUpdater onlineUpdater;
	private boolean errorOccurred = false;
	private String errorMessage;
	private boolean isCanceled;
	private ApplicationLogger logger = ApplicationLogger.getLogger(OnlineLibraryUpdateProcess.class);

	@Override
	public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
		// Five units are declared, but at most four are reported: one after fetching and one per
		// updateProgressMonitor call.
		monitor.beginTask(CommonMessages.OnlineUpdate_Please_wait_while_check, 5);
		onlineUpdater = new OnlineLibraryUpdater();
		try {
			onlineUpdater.getOnlineAvailableFiles();
			onlineUpdater.getSistemaFile();
			monitor.worked(1);
			if (monitor.isCanceled()) {
				monitor.done();
				throw new InterruptedException();
			}
		} catch (InterruptedException exception) {
			// The flag is set before rethrowing, so hasCancelled reports true even though run ends
			// by exception.
			isCanceled = true;
			throw exception;
		} catch (Exception exception) {
			// Failures other than cancellation in the fetch step are only logged, so the download
			// step still runs.
			logger.logError("Unable to update Sistema support file", exception); //$NON-NLS-1$
		}
		try {
			onlineUpdater.downloadAvailbleFilesFromOnline();
		} catch (final FileDownloadException exception) {
			// A download failure skips validation entirely, leaving librariesToBeUpdated null.
			errorOccurred = true;
			monitor.done();
			errorMessage = CommonMessages.OnlineUpdate_Error_in_properties_file;
		}
		if (!errorOccurred) {
			updateProgressMonitor(monitor);
			List<IImportDetails> downloadedFiles = onlineUpdater.validateAndGetDownloadedFiles();
			updateProgressMonitor(monitor);
			librariesToBeUpdated = onlineUpdater.getLibrariesToBeUpdated(downloadedFiles);
			updateProgressMonitor(monitor);
		}
		monitor.done();
	}

	/**
	 * Advances one unit and turns a user cancel into InterruptedException, which ends run at that
	 * step.
	 */
	private void updateProgressMonitor(IProgressMonitor monitor) throws InterruptedException {
		monitor.worked(1);
		if (monitor.isCanceled()) {
			isCanceled = true;
			monitor.done();
			throw new InterruptedException();
		}
	}

	public boolean hasError() {
		return errorOccurred;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public boolean hasCancelled() {
		return isCanceled;
	}

	/**
	 * Returns list of libraries that need to be updated
	 */
	public List<UpdateLibrary> getLibrariesToBeUpdated() {
		return librariesToBeUpdated;
	}

	public Set<String> getInvalidFilesURLs() {
		if (onlineUpdater == null) {
			// The updater is only created inside run, so callers get null before it.
			return null;
		}
		return onlineUpdater.getInvalidFilesURLs();
	}

	public void dispose() {
		if (onlineUpdater == null) {
			return;
		}
		onlineUpdater.dispose();
	}
}
