package com.dravera.ie.pascal.library.common.imports;

import com.dravera.ie.pascal.library.common.validators.LibraryFileType;

import java.util.List;

/**
 * Interface to import library details
 */
public interface IImportDetails {
	/**
	 * Get manufacturer name
	 * 
	 * @return string manufacturer name
	 */
	public String getManufactureName();

	/**
	 * Get library file name
	 * 
	 * @return string library file name
	 */
	public String getLibraryFileName();

	/**
	 * Get library version
	 * 
	 * @return string library file version
	 */
	public String getLibraryVersion();

	/**
	 * Get library file information
	 * 
	 * @return string information
	 */
	public String getInformation();

	/**
	 * Get icon file name
	 * 
	 * @return string icon file name
	 */
	public String getIconFileName();

	/**
	 * Get library URL
	 * 
	 * @return string URL
	 */
	public String getURL();

	/**
	 * Is library editable
	 * @return boolean
	 */
	public boolean isEditable();

	/**
	 * Get langugae name
	 * @return string language name
	 */
	public String getLanguageName();

	/**
	 * Get language version
	 * @return string language version
	 */
	public String getLanguageVersion();

	/**
	 * is CRC modified
	 * @return boolean
	 */
	public boolean isLibraryCRCModified();

	/**
	 * Get vdma version
	 * @return string vdma version
	 */
	public String getVDMAVersion();

	/**
	 * Set manufacturer name
	 * @param string manufacturer
	 */
	public void setManufactureName(String string);

	/**
	 * Get CRC
	 * @return string CRC
	 */
	public String getCRC32();

	/**
	 * Get list of language values
	 * @return list of languages
	 */
	public List<String> getLanguageValues();

	/**
	 * Set file location
	 * @param filePath
	 */
	public void setFileLocation(String filePath);

	/**
	 * Get file location
	 * @return string file location
	 */
	public String getFileLocation();

	/**
	 * Ignore flag
	 * @param yesOrNo
	 */
	public void setIgnoreFlag(boolean yesOrNo);

	/**
	 * Is ignored file
	 * @return boolean
	 */
	public boolean isIgnoredFile();

	/**
	 * Returns the library file type that this details object was built for; ImportDetails takes it
	 * in its constructor and never changes it afterwards.
	 */
	public LibraryFileType getLibraryType();

	/**
	 * In ImportDetails this never returns null: an unset root name comes back as an empty string,
	 * not as the "-" used by the other getters.
	 */
	public String getLibraryRootName();

	/**
	 * Null is accepted and is later read back as an empty string by getLibraryRootName.
	 */
	public void setLibraryRootName(String libraryRootName);
}
