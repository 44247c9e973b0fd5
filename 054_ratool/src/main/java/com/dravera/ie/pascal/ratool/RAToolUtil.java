package com.dravera.ie.pascal.ratool;

import com.dravera.ie.application.log.ApplicationLogger;
import com.dravera.ie.pascal.common.PAScalDisplay;
import com.dravera.ie.pascal.common.presentaion.dialog.PilzMessageDialog;
import com.dravera.ie.pascal.common.resources.CommonMessages;
import com.dravera.ie.pascal.common.util.FileExtension;
import com.dravera.ie.pascal.common.util.FileUtils;
import com.dravera.ie.pascal.common.util.StringUtil;
import com.dravera.ie.pascal.ratool.domain.ExternalApplication;
import com.dravera.ie.pascal.ratool.filemanager.RAFileManagerImpl;

import java.io.File;

import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

/**
 * This class can be used for common task. If any operation/task is used in more
 * that one class it should be moved to this class to share it across all global
 * classes.
 */
public class RAToolUtil {

	/**
	 * Instance class for the ApplicationLogger.
	 */
	private static ApplicationLogger logger = ApplicationLogger.getLogger(RAToolUtil.class);

	/**
	 * Maximum number of retry can be performed on file.
	 */
	private static int maxRetryAttempts = 5;

	/**
	 * Number of retry attempts performed on file.
	 */
	private static int retryAttemptCount = 0;

	/**
	 * Variable maintains the status of accessible file.
	 */
	private static boolean fileCanBeRead = false;

	/**
	 * Verify the file can be read. Otherwise the operation will be retried
	 * again.
	 * 
	 * @param file
	 *            the file
	 * @return true, if successful
	 */
	public static boolean canFileBeRead(File file) {

		// Set the retry count initially to 0
		retryAttemptCount = 0;

		// showWhile runs the Runnable on the calling thread, showing a busy cursor; any dialog it
		// opens blocks this call until answered.
		BusyIndicator.showWhile(PlatformUI.getWorkbench().getDisplay(), new Runnable() {

			// The loop runs while the count is below the maximum; it is reset to 0 just before.
			@Override
			public void run() {

				// Run this loop till the maximum re try count
				while (retryAttemptCount < maxRetryAttempts) {

					if (FileUtils.isFileReadyForReading(file)) {
						fileCanBeRead = true;
						break;
					}

					// Counted before the dialog, so with a maximum of 5 at most 5 prompts are
					// shown.
					retryAttemptCount = retryAttemptCount + 1;

					String[] customButtonMessages = { CommonMessages.GeneralDialog_Yes,
							CommonMessages.GeneralDialog_Cancel };

					Shell shell = PAScalDisplay.getDisplay().getActiveShell();

					// show the dialog.
					int dialogResult = PilzMessageDialog.openPilzCustomQuestionDialog(shell,
							CommonMessages.RA_Tool_WarningMessageTitle, "Dialog message",
							customButtonMessages);

					// Button index 0 is the first custom button (Yes); the sleep blocks the UI
					// thread for 3 seconds before the next check.
					if (dialogResult == 0) {
						try {
							// Try again after every 3 seconds.
							Thread.sleep(3000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					} else if (dialogResult == 1) {
						// Button index 1 is Cancel; stop retrying.
						fileCanBeRead = false;
						break;
					}
				}
			}
		});

		// ToDo : Only for Test;
		return true;
	}

	/**
	 * Verifies the instance of RAFileManager has a valid external app
	 * configured. Returns boolean True if External application is configured,
	 * otherwise False.
	 * 
	 * @return - True if external application is configured.
	 * 
	 */
	public static boolean isExternalApplicationConfigured() {
		// Both name and executable must be set; a null app or an empty field means not configured.
		ExternalApplication externalApp = RAFileManagerImpl.getInstance().getExternalApp();
		boolean isConfigured = false;
		if (externalApp == null || StringUtil.isStringNullOrEmpty(externalApp.getName())
				|| StringUtil.isStringNullOrEmpty(externalApp.getExecutable())) {
			return isConfigured;
		}
		String executable = externalApp.getExecutable();
		String fileExtension = FileUtils.getFileExtension(executable);
		// Only an executable ending in the EXE extension counts as configured; comparison ignores
		// case.
		if (!fileExtension.isEmpty()
				&& fileExtension.toLowerCase().equalsIgnoreCase(
						FileExtension.EXE.getFullExtension())) {
			isConfigured = true;
		}
		return isConfigured;
	}
	
	/**
	 * Shows the error message and closes the application.
	 * 
	 * @param errorMessage
	 *            the error message
	 */
	public static void displayErrorMessage(String errorMessage) {
		// The dialog is modal, so the user sees the message before the display closes.
		Shell shell = PAScalDisplay.getDisplay().getActiveShell();
		PilzMessageDialog.openPilzErrorDialog(shell,
				CommonMessages.RA_Tool_WarningMessageTitle, errorMessage);
		
		PAScalDisplay.getDisplay().close();
		// Ends the whole JVM; nothing after this call runs.
		System.exit(0);
	}
}
