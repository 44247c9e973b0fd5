package com.dravera.ie.pascal.library.upgrade.impl;

import com.dravera.ie.pascal.library.FormatVersion;

import java.io.File;

/**
 * Shared state of a library upgrade
 */
public class CommonUpgrade {
	
	/**
	 * Image directory name
	 */
	private String imageDirectory;
	
	/**
	 * Flag for parsing error
	 */
	private boolean errorParsing;
	
	/**
	 * Version of library for which to create devices
	 */
	private FormatVersion libraryVersions; 
	
	/**
	 * Image temporary folder
	 */
	private File imageTemporaryFolder;
	
	/**
	 * Resources temporary folder
	 */
	private File resourcesTemporaryFolder;
	
	/**
	 * Get image directory path
	 * @return image directory name
	 */
	public String getImageDirectory() {
		// Null until setImageDirectory is called; nothing in this class supplies a default.
		return imageDirectory;
	}
	
	/**
	 * Set image directory name
	 * @param imageDirectory
	 */
	public void setImageDirectory(String imageDirectory) {
		this.imageDirectory = imageDirectory;
	}
	
	/**
	 * Set library version for which to create library
	 * @param libraryVersions library version
	 */
	public void setLibraryVersions(FormatVersion libraryVersions) {
		// DeviceLibraryUpgrade.createLibrary calls equals on this value, so it has to be set first
		// or that call throws a NullPointerException.
		this.libraryVersions = libraryVersions;
	}
	
	/**
	 * Get library version for which to create library
	 * @return library version
	 */
	public FormatVersion getLibraryVersions() {
		return libraryVersions;
	}
	
	/**
	 * Is there parsing error
	 * @return <code>true</code> if parsing error <code>false</code> otherwise
	 */
	public boolean isErrorParsing() {
		return errorParsing;
	}
	
	/**
	 * Set Flag for parsing error
	 * @param errorParsing <code>true</code> if parsing error <code>false</code> otherwise
	 */
	public void setErrorParsing(boolean errorParsing) {
		// The flag is stored only; nothing in this class resets it, so the same instance keeps a
		// true value.
		this.errorParsing = errorParsing;
	}
	
	/**
	 * Set image temporary folder
	 * @param folder temporary folder
	 */
	public void setImageTemporaryFolder(File folder) {
		// DeviceLibraryUpgrade.createLibrary sets this to a new temporary directory each time,
		// replacing any earlier folder.
		this.imageTemporaryFolder = folder;
	}
	
	/**
	 * Get image temporary folder
	 * @return image temporary folder
	 */
	public File getImageTemporaryFolder() {
		// Null until a folder is set; DeviceSetUpgradeV14X then checks image paths against the
		// working directory instead.
		return imageTemporaryFolder;
	}
	
	/**
	 * Set resources temporary folder
	 * @param resourcesTemporaryFolder resources temporary folder
	 */
	public void setResourcesTemporaryFolder(File resourcesTemporaryFolder) {
		this.resourcesTemporaryFolder = resourcesTemporaryFolder;
	}
	
	/**
	 * Get resources temporary folder
	 * @return resources temporary folder
	 */
	public File getResourcesTemporaryFolder() {
		return resourcesTemporaryFolder;
	}
}
