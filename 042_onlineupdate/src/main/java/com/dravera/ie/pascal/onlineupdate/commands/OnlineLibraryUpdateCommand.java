/*
 * Runs the online library update as a command handler. It first checks for a network connection
 * with a HEAD request, then, on the UI thread, runs the update process inside a cancellable
 * progress dialog and shows what came of it. The result is shown as an error dialog, or as a list
 * of failed URLs followed by either an up-to-date message or a dialog listing the libraries to
 * update. The process is disposed after an error, after the up-to-date message and after the
 * update dialog.
 */
package com.dravera.ie.pascal.onlineupdate.commands;

import static com.dravera.ie.pascal.common.resources.CommonMessages.*;

import com.dravera.ie.application.log.ApplicationLogger;
import com.dravera.ie.pascal.common.PAScalDisplay;
import com.dravera.ie.pascal.common.presentaion.dialog.PilzMessageDialog;
import com.dravera.ie.pascal.onlineupdate.library.OnlineLibraryUpdateProcess;
import com.dravera.ie.pascal.onlineupdate.library.dialog.OnlineLibraryUpdaterDialog;
import com.dravera.ie.pascal.onlineupdate.library.dialog.OnlineUpdateResultViewer;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Set;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.swt.widgets.Display;

/**
 * Command handler to invoke the Online Library Update Process.
 * 
 *
 */
public class OnlineLibraryUpdateCommand extends AbstractHandler {
	
	private ApplicationLogger logger = ApplicationLogger.getLogger(OnlineLibraryUpdateCommand.class);
	
	/**
	 * Handle execution of the online library update.
	 */
	@Override
	public Object execute(ExecutionEvent event) {
		// When the check fails, the command shows an error and returns without creating a process.
		if (!hasInternetConnection()) {
			PilzMessageDialog.openPilzErrorDialog(PAScalDisplay.getDisplay().getActiveShell(),
					OnlineUpdate_PAScal_online_update, OnlineUpdate_No_connection);
			return null;
		}
		// create process
		final OnlineLibraryUpdateProcess process = new OnlineLibraryUpdateProcess();

		// invoke update of all libraries
		PAScalDisplay.getDisplay().asyncExec(new Runnable() {

			// This runs later on the UI thread, so execute has already returned by the time the
			// update starts; the dialogs it opens need that thread.
			@Override
			public void run() {

				// create progress monitor dialog to display the progress
				ProgressMonitorDialog progressMonitorDialog = new ProgressMonitorDialog(
						PAScalDisplay.getDisplay().getActiveShell());
				try {
					// allow cancel of the monitoring
					progressMonitorDialog.setCancelable(true);
					// open the dialog
					progressMonitorDialog.open();

					// With fork and cancelable both true, the process runs off the UI thread and
					// can be cancelled, while this call blocks until the process ends; results are
					// read only after that.
					progressMonitorDialog.run(true, true, process);

					// display update results
					displayUpdateResults(process);

				} catch (InvocationTargetException exception) {
					// An exception thrown inside the process reaches this point wrapped in
					// InvocationTargetException.
					logger.logError("Exception while running online library update ", exception);
					PilzMessageDialog.openPilzErrorDialog(PAScalDisplay.getDisplay().getActiveShell(),
							OnlineUpdate_PAScal_online_update, OnlineUpdate_Error);
					process.dispose();
				} catch (InterruptedException e) {
					PilzMessageDialog.openInformation(PAScalDisplay.getDisplay().getActiveShell(),
							OnlineUpdate_PAScal_online_update, OnlineUpdate_Check_canceled);
				}
			}

		});

		return null;

	}

	/**
	 * Display of update results.
	 * 
	 * @param updateProcess
	 */
	public void displayUpdateResults(OnlineLibraryUpdateProcess updateProcess) {

		// for error message display error dialog
		if (updateProcess.hasError()) {
			// The process's own error message becomes the dialog body, and the process is disposed
			// before the early return.
			PilzMessageDialog.openPilzErrorDialog(PAScalDisplay.getDisplay().getActiveShell(), OnlineUpdate_Error,
					updateProcess.getErrorMessage());
			updateProcess.dispose();
			return;
		}

		// only if the process was not cancelled, process details will be
		// displayed
		if (!updateProcess.hasCancelled()) {

			// Failed URLs are shown first, but the flow goes on, so the update check below still
			// runs afterwards.
			if (updateProcess.getInvalidFilesURLs() != null && !updateProcess.getInvalidFilesURLs().isEmpty()) {
				displayFailedUrls(updateProcess.getInvalidFilesURLs());
			}
			// A non-null empty list means every library is current, and the method stops here.
			if (updateProcess.getLibrariesToBeUpdated() != null && updateProcess.getLibrariesToBeUpdated().isEmpty()) {
				PilzMessageDialog.openInformation(PAScalDisplay.getDisplay().getActiveShell(), OnlineUpdate_No_updates_found,
						OnlineUpdate_Up_to_date);
				updateProcess.dispose();
				return;
			}
			
			// open update dialog
			OnlineLibraryUpdaterDialog updateDialog = new OnlineLibraryUpdaterDialog(Display.getCurrent().getActiveShell());
			// The dialog reads its public displayLibraries field, so the list is filled before
			// open.
			updateDialog.displayLibraries = new ArrayList<>();
			updateDialog.displayLibraries.addAll(updateProcess.getLibrariesToBeUpdated());
			updateDialog.open();
			// cleanup
			updateProcess.dispose();
 
		}

	}

	/**
	 * Display list of failed URLs in the viewer.
	 * 
	 * @param failedURLs
	 */
	private void displayFailedUrls(Set failedURLs) {
		
		StringBuilder stringBuilder = new StringBuilder();
		// Each URL is followed by a blank line, so the URLs a and b give "a\n\nb\n\n".
		for (String uRL : (Set<String>)failedURLs) {
			stringBuilder.append(uRL);
			stringBuilder.append("\n\n");
		}
		
		// The viewer text is the header, a blank line, then the URL block.
		String viewerText = OnlineUpdate_Failed_URLs + "\n\n" + stringBuilder.toString();

		// The same constant serves as both the title and the message.
		OnlineUpdateResultViewer urlViewer = new OnlineUpdateResultViewer(PAScalDisplay.getDisplay().getActiveShell(),
				OnlineUpdate_PAScal_online_update, OnlineUpdate_PAScal_online_update, viewerText);
		urlViewer.open();

	}

	/**
	 * Send a HEAD request to some URL to determine internet connection.
	 * 
	 * @return
	 */
	private boolean hasInternetConnection() {

		final String TEST_URL = "http://www.google.com/";

		HttpURLConnection httpURLConnection = null;
		try {
			final URL url = new URL(TEST_URL);
			// The cast relies on the http scheme of the test URL.
			httpURLConnection = (HttpURLConnection) url.openConnection();

			if (httpURLConnection == null) {
				return false;
			}

			// HEAD asks only for the status and headers, so no page body is downloaded.
			httpURLConnection.setRequestMethod("HEAD");

			// Reading the response code sends the request, and this is where network failures
			// throw.
			final int responseCode = httpURLConnection.getResponseCode();
			// Only status 200 counts as connected; a 204 or 404, for example, gives false.
			final boolean hasConnection = responseCode == HttpURLConnection.HTTP_OK;
			return hasConnection;
		} catch (MalformedURLException exception) {
			// UnknownHostException and IOException are handled the same way below: each logs the
			// exception and reports no connection.
			logger.logError("Exception while testing internet connection ", exception);
			return false;
		} catch (UnknownHostException exception) {
			logger.logError("Exception while testing internet connection ", exception);
			return false;
		} catch (IOException exception) {
			logger.logError("Exception while testing internet connection ", exception);
			return false;
		} finally {
			// The finally block runs on every return path, including the successful one, so the
			// connection is always released.
			if (httpURLConnection != null) {
				httpURLConnection.disconnect();
			}
		}
	}
}
