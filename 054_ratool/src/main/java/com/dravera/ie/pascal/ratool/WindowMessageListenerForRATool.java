package com.dravera.ie.pascal.ratool;

import com.dravera.ie.application.log.ApplicationLogger;
import com.dravera.ie.messaging.IWindowMessageListener;
import com.dravera.ie.pascal.common.util.FileExtension;
import com.dravera.ie.pascal.ratool.application.ApplicationListenerForRATool;

/**
 * The Class WindowMessageListenerForRATool provides functionality for handling
 * window messages sent from outside the PAScal application.
 */
public class WindowMessageListenerForRATool implements IWindowMessageListener {

	/**
	 * Instance class for the ApplicationLogger.
	 */
	private final ApplicationLogger logger = ApplicationLogger
			.getLogger(WindowMessageListenerForRATool.class);

	/**
	 * Validate the RAShare file and pass it to the Application listener, which
	 * processes the RAShare file.
	 * 
	 * @param message
	 *            the message
	 */
	@Override
	public void processMessage(String message) {
		// The message is treated as a file path sent from outside the application.
		String raShareFileName = message;

		// Only non-empty names ending in the XML extension are handled; everything else is
		// silently ignored.
		if (raShareFileName != null && !raShareFileName.isEmpty() &&
				raShareFileName.endsWith(FileExtension.XML.getFullExtension())) {
			// Valid Filename
			String[] args = { message };

			ApplicationListenerForRATool raToolHandler = ApplicationListenerForRATool.getInstance();
			// May show dialogs and exit the JVM on an invalid license or file.
			boolean validRASourceFound = raToolHandler.isValidRASourceFound(args);
			if (validRASourceFound) {
				// Reset status
				raToolHandler.setRAProjectClosed(false);
				try {
					raToolHandler.processRAFile();
				} catch (RAIntegrationException exception) {
					// Errors are only logged, so the sender gets no failure signal.
					logger.logError("Exception while processing RA file from command line", exception);
				}
			}
		}
	}
}
