package com.dravera.ie.pascal.ratool.filemanager;

import com.dravera.ie.pascal.ratool.RAIntegrationException;
import com.dravera.ie.pascal.ratool.domain.ExternalApplication;

/**
 * Interface used for reading a RA file and notifying the same contents to the
 * other listing components.
 */
public interface IRAFileManager {

	/**
	 * Reads the contents of the RA file.
	 * 
	 * @param filePath
	 *            full path of the file
	 * @throws RAIntegrationException
	 */
	public void readFile(String filePath) throws RAIntegrationException;

	/**
	 * Writes the contents to a RA file
	 * 
	 * @throws RAIntegrationException
	 */
	public void writeToFile() throws RAIntegrationException;

	/**
	 * Register the Views with File Manager. File Manager will send the
	 * notifications to all the registered views.
	 * 
	 * @param handler
	 *            {@link IRAFileHandler} to be registered
	 */
	public void addListener(IRAFileHandler handler);

	/**
	 * Unregister the Views from the File Manager.
	 * 
	 * @param handler
	 *            {@link IRAFileHandler} to be unregistered
	 */
	public void removeListener(IRAFileHandler handler);

	/**
	 * Close the current open file.
	 * 
	 * @throws RAIntegrationException
	 */
	public void closeFile() throws RAIntegrationException;

	/**
	 * Gets the external application from the integration project. If there is no
	 * integration project, then null will be returned.
	 * 
	 * @return {@link ExternalApplication} instance. Can be null when there is no
	 *         integration project.
	 */
	public ExternalApplication getExternalApp();

	/**
	 * Save all the content in the main editor.
	 */
	public void saveFile();
}
