package com.dravera.ie.external.tools.resourcepack;

import com.dravera.ie.external.tools.resourcepack.castor.language.ToolLanguage;
import com.dravera.ie.external.tools.resourcepack.toolresource.ResourcePackResourceManager;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Defines and helps maintain resources(languages, graphics, documents, etc) information for import and export
 *  and keeps track of each resource's status.
 */
public class ResourceStatus {
	
	/** The warning messages for the validation. */
	public List<String> _warningMessages;
	
	/** The error messages for the validation. */
	public List<String> _errorMessages;
	
	/** The status messages from the validation. */
	public List<String> _statusMessages;
	
	/** The tool language. */
	private ToolLanguage _toolLanguage;
	
	/** The resource type. */
	private final int _resourceTypeVal;
	
	/** Checks the resource set to import. */
	private boolean _isSetToImport;
	//Has been found violating the Pilz rule for resources.
	private boolean _isResourceViolatingOfficialPilzLanguageRule;
	/** The resource files. */
	private final List<File> _selectedResourceFiles;
	
	/** The resource folder. */
	private String _resourceFolder;
	
	/** The resource file count. */
	private int _resourceFileCount = 1;

	/**
	 * Instantiates a new resource status object.
	 *
	 * @param resourceTypeVal the resource type val
	 */
	public ResourceStatus(final int resourceTypeVal) {

		// All lists start empty, so validation counts as passed until the first error is added.
		this._resourceTypeVal = resourceTypeVal;
		this._warningMessages = new ArrayList<String>();
		this._errorMessages = new ArrayList<String>();
		this._statusMessages = new ArrayList<String>();
		this._selectedResourceFiles = new ArrayList<File>();
	}

	/**
	 * Sets the tool language.
	 *
	 * @param toolLanguage the tool language object.
	 */
	public void setToolLanguage(final ToolLanguage toolLanguage) {

		this._toolLanguage = toolLanguage;
	}

	/**
	 * Sets the resource as violating pilz language rule.
	 */
	public void setResourceAsViolatingPilzLanguageRule(){
		
		// The flag can only be set; no method clears it once a violation has been recorded.
		this._isResourceViolatingOfficialPilzLanguageRule = true;
	}
	
	/**
	 * @return true if the resource has been marked as violating the pilz language rule else false.
	 */
	public boolean isResourceViolatingPilzLanguageRule(){
		
		return this._isResourceViolatingOfficialPilzLanguageRule;
	}
	
	/**
	 * Gets the tool language object.
	 *
	 * @return the tool language
	 */
	public ToolLanguage getToolLanguage() {

		return this._toolLanguage;
	}

	/**
	 * Gets the status messages.
	 *
	 * @return the status messages
	 */
	public List<String> getStatusMessages() {

		return this._statusMessages;
	}

	/**
	 * Gets the error messages.
	 *
	 * @return the errorMessages
	 */
	public List<String> getErrorMessages() {

		return this._errorMessages;
	}

	/**
	 * Adds the error message.
	 *
	 * @param message the message
	 */
	public void addErrorMessage(final String message) {

		this._errorMessages.add(message);
	}
	
	/**
	 * Adds the warning message.
	 *
	 * @param message the message
	 */
	public void addWarningMessage(final String message) {
		
		this._warningMessages.add(message);
	}
	
	/**
	 * @param resourceNameWarnings set the warning messages.
	 */
	public void setWarningMessages(final List<String> resourceNameWarnings) {
		
		// This replaces the list rather than copying it. Later calls to addWarningMessage write
		// into the caller's list.
		this._warningMessages = resourceNameWarnings;
	}

	/**
	 * Adds the status message.
	 *
	 * @param message the new status message
	 */
	public void addStatusMessage(final String message) {

		this._statusMessages.add(message);
	}

	/**
	 * Sets status messages.
	 *
	 * @param _statusMessages the _status messages
	 */
	public void setStatusMessages(final List<String> _statusMessages) {

		// The caller's list becomes the live status list; later calls to addStatusMessage append
		// to it.
		this._statusMessages = _statusMessages;
	}

	/**
	 * Gets the warning messages.
	 *
	 * @return the warningMessages
	 */
	public List<String> getWarningMessages() {

		return this._warningMessages;
	}

	/**
	 * Sets the resource folder path.
	 *
	 * @param resourceFolder the new resource folder path.
	 */
	public void setResourceFolder(final String resourceFolder) {

		this._resourceFolder = resourceFolder;
	}

	/**
	 * Gets the resource folder path.
	 *
	 * @return the resource folder path
	 */
	public String getResourceFolder() {

		return this._resourceFolder;
	}

	/**
	 * Mark for import.
	 *
	 * @param value the flag to identify if the resource has been marked
	 *            for import.
	 */
	public void markForImport(final boolean value) {

		this._isSetToImport = value;
	}

	/**
	 * Checks if is set for import.
	 *
	 * @return true, if set to mark for import.
	 */
	public boolean isSetForImport() {

		return this._isSetToImport;
	}

	/**
	 * Checks if resource has passed import validation.
	 *
	 * @return true, if resource has passed validation.
	 */
	public boolean hasPassedImportValidation() {

		// Only errors decide the outcome; warnings and status messages never block import.
		return this.getErrorMessages().size() == 0;
	}

	/**
	 * @return the resource type
	 */
	public int getResourceType() {

		return this._resourceTypeVal;
	}

	/**
	 * Gets the selected resource files.
	 *
	 * @return the selected resource files
	 */
	public List<File> getResourceFiles() {

		// Returns the live list. Changes made through it affect the file count used for type 1
		// resources.
		return this._selectedResourceFiles;
	}

	/**
	 * Adds all resource files.
	 *
	 * @param resourceNames the resource names
	 */
	public void addAllResourceFiles(final List<File> resourceNames) {

		this._selectedResourceFiles.addAll(resourceNames);
	}

	/**
	 * Adds a resource file.
	 *
	 * @param resourceName the resource name
	 */
	public void addResourceFile(final File resourceName) {

		this._selectedResourceFiles.add(resourceName);
	}

	/**
	 * Gets the files count in each folder of this resource type.
	 *
	 * @return the folder file count
	 */
	public int getFolderFileCount() {

		// Stays 1 until initFileCount has run.
		return this._resourceFileCount;
	}

	/**
	 * Inits the file count for each folder which has been selected by the
	 * user.
	 *
	 * @throws ImportResourcePackException the import resource pack exception
	 */
	public void initFileCount() throws ImportResourcePackException {

		// resource type 1 counts the selected files, all others count the files in the folder
		if (this.getResourceType() == 1) {
			// An empty selection gives a count of 0.
			this._resourceFileCount = this.getResourceFiles().size();
		} else {
			final File resourceFolder = new File(this.getResourceFolder());
			final File[] listedFilesInFolder = resourceFolder.listFiles();
			// listFiles returns null when the path is not a directory or cannot be read, so a
			// plain file given as the folder also throws here.
			if (!resourceFolder.exists() || listedFilesInFolder == null) {
				throw new ImportResourcePackException(new MessageFormat(ResourcePackResourceManager.instance().getResourceString(
						"GRP_RESOURCE-IMPORT-LOGGER_FATAL_RESOURCE_MISSING")).format(new Object[] { this.getResourceFolder() }));
			}
			// Counts files in all subfolders. For example, a.png plus sub/b.png and sub/c.png
			// gives 3, and an empty folder gives 0.
			this._resourceFileCount = this.getFileCount(resourceFolder);
		}
	}

	/**
	 * Gets the file count.
	 *
	 * @param file the file
	 * @return the file count
	 */
	public int getFileCount(final File file) {

		// Anything that is not a directory counts as one, including a path that does not exist. A
		// folder whose contents cannot be listed counts as 0.
		if (!file.isDirectory()) {
			return 1;
		}
		int count = 0;
		final File[] files = file.listFiles();
		if (files != null) {
			for (final File f : files) {
				count += this.getFileCount(f);
			}
		}
		return count;
	}
}
