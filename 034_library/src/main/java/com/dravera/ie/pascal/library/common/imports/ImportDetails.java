/*
 * Holds the metadata gathered for one library file being imported, as a mutable bean behind
 * IImportDetails. Callers fill it through setters, and readers get display-ready values. Most
 * string getters turn null into "-", the VDMA version into "N/A" and the root name into an empty
 * string, while the language version and file location pass null through. The library type is
 * fixed at construction. Two members derive state: getLanguageName builds its result from the
 * collected language values, and setCRC32 can raise the CRC-modified flag.
 */
package com.dravera.ie.pascal.library.common.imports;

import com.dravera.ie.pascal.library.common.util.ILibraryConstants;
import com.dravera.ie.pascal.library.common.validators.LibraryFileType;

import java.util.ArrayList;
import java.util.List;

/**
 * Class defines common method for import details
 */
public class ImportDetails implements IImportDetails, ILibraryConstants {
	private String manufacurerName;
	private String libraryVersion;
	private String information;
	private String iconFileName;
	private String url;
	private boolean isEditable;
	private String libraryFileName;
	private String langaugeName;
	private String langaugeVersion;
	private boolean isLibraryCRCModified;
	/**
	 * Stays null until addLanguageValue is first called, so getLanguageValues can return null.
	 */
	private List<String> languageValues = null;
	private String vdmaVersion = null;
	private String crc32;
	/**
	 * setCRC32 compares against this case-insensitively, and a match marks the library as
	 * CRC-modified.
	 */
	private final String CONSTANT_CRC = "0x00000000";
	private String fileLocation;
	private boolean isIgnored;
	private LibraryFileType libraryType;
	private String libraryRootName;

	/**
	 * Every other field starts as null or false, so the getters' placeholders apply until the
	 * setters run.
	 */
	public ImportDetails(LibraryFileType libraryType) {
		this.libraryType = libraryType;
	}

	/* (non-Javadoc)
	 * @see com.dravera.ie.pascal.library.common.imports.IImportDetails#getManufactureName()
	 */
	@Override
	public String getManufactureName() {
		// Null becomes the placeholder "-"; an empty string is returned unchanged.
		return manufacurerName == null ? "-" : manufacurerName;
	}

	/* (non-Javadoc)
	 * @see com.dravera.ie.pascal.library.common.imports.IImportDetails#getLibraryFileName()
	 */
	@Override
	public String getLibraryFileName() {
		return libraryFileName == null ? "-" : libraryFileName;
	}

	/* (non-Javadoc)
	 * @see com.dravera.ie.pascal.library.common.imports.IImportDetails#getLibraryVersion()
	 */
	@Override
	public String getLibraryVersion() {
		return libraryVersion == null ? "-" : libraryVersion;
	}

	/* (non-Javadoc)
	 * @see com.dravera.ie.pascal.library.common.imports.IImportDetails#getInformation()
	 */
	@Override
	public String getInformation() {
		return information == null ? "-" : information;
	}

	/* (non-Javadoc)
	 * @see com.dravera.ie.pascal.library.common.imports.IImportDetails#getIconFileName()
	 */
	@Override
	public String getIconFileName() {
		return iconFileName == null ? "-" : iconFileName;
	}

	/* (non-Javadoc)
	 * @see com.dravera.ie.pascal.library.common.imports.IImportDetails#getURL()
	 */
	@Override
	public String getURL() {
		return url == null ? "-" : url;
	}

	/* (non-Javadoc)
	 * @see com.dravera.ie.pascal.library.common.imports.IImportDetails#isEditable()
	 */
	@Override
	public boolean isEditable() {
		return isEditable;
	}

	/**
	 * Has the same effect as setManufactureName, since both write the manufacturer field.
	 */
	public void setManufacurerName(String manufacurerName) {
		this.manufacurerName = manufacurerName;
	}

	public void setLibraryVersion(String libraryVersion) {
		this.libraryVersion = libraryVersion;
	}

	public void setInformation(String information) {
		this.information = information;
	}

	public void setIconFileName(String iconFileName) {
		this.iconFileName = iconFileName;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setEditable(boolean isEditable) {
		this.isEditable = isEditable;
	}

	public void setLibraryFileName(String libraryFileName) {
		this.libraryFileName = libraryFileName;
	}

	/* (non-Javadoc)
	 * @see com.dravera.ie.pascal.library.common.imports.IImportDetails#getLanguageName()
	 */
	@Override
	public String getLanguageName() {
		// Collected language values take precedence over any name given to setLangagueName. The
		// result is written back into the field, so once values exist the explicit name is
		// replaced.
		if (languageValues != null && !languageValues.isEmpty()) {
			// Several values are joined with a trailing separator, so ["en", "de"] gives "en|de|".
			// A single value is returned unchanged.
			if (languageValues.size() != 1) {
				StringBuilder buffer = new StringBuilder();
				for (String lang : languageValues) {
					buffer.append(lang).append("|");
				}
				langaugeName = buffer.toString();
			} else {
				langaugeName = languageValues.get(0);
			}
		}
		// Null when no values were added and no name was set.
		return langaugeName;
	}

	/* (non-Javadoc)
	 * @see com.dravera.ie.pascal.library.common.imports.IImportDetails#getLanguageVersion()
	 */
	@Override
	public String getLanguageVersion() {
		// Has no placeholder, so a value that was never set comes back as null.
		return langaugeVersion;
	}

	/**
	 * Returns the same value as getURL, including the "-" placeholder.
	 */
	public String getUrl() {
		return url == null ? "-" : url;
	}

	public void setLangagueName(String langaugeName) {
		this.langaugeName = langaugeName;
	}

	public void setLanguageVersion(String langaugeVersion) {
		this.langaugeVersion = langaugeVersion;
	}

	/**
	 * Duplicates are kept, so adding the same language twice repeats it in getLanguageName's
	 * joined result.
	 */
	public void addLanguageValue(String language) {
		if (languageValues == null) {
			languageValues = new ArrayList<>();
		}
		languageValues.add(language);
	}

	/* (non-Javadoc)
	 * @see com.dravera.ie.pascal.library.common.imports.IImportDetails#isLibraryCRCModified()
	 */
	@Override
	public boolean isLibraryCRCModified() {
		return isLibraryCRCModified;
	}

	public void setLibraryCRCModified(boolean isLibraryCRCModified) {
		this.isLibraryCRCModified = isLibraryCRCModified;
	}

	/* (non-Javadoc)
	 * @see com.dravera.ie.pascal.library.common.imports.IImportDetails#getVDMAVersion()
	 */
	@Override
	public String getVDMAVersion() {
		// An unset VDMA version reads as "N/A" rather than "-".
		return vdmaVersion == null ? "N/A" : vdmaVersion;
	}

	public void setVDMAVersion(String vdmaVersion) {
		this.vdmaVersion = vdmaVersion;
	}

	/* (non-Javadoc)
	 * @see com.dravera.ie.pascal.library.common.imports.IImportDetails#setManufactureName(java.lang.String)
	 */
	@Override
	public void setManufactureName(String manufacurerName) {
		this.manufacurerName = manufacurerName;
	}

	/* (non-Javadoc)
	 * @see com.dravera.ie.pascal.library.common.imports.IImportDetails#getCRC32()
	 */
	@Override
	public String getCRC32() {
		return crc32 == null ? "-" : crc32;
	}

	public void setCRC32(String crc32) {
		// crc32 must not be null, because equalsIgnoreCase is called on it. This method only ever
		// sets the flag; a later CRC that does not match leaves it true.
		if (crc32.equalsIgnoreCase(CONSTANT_CRC)) {
			setLibraryCRCModified(true);
		}
		this.crc32 = crc32;
	}

	/* (non-Javadoc)
	 * @see com.dravera.ie.pascal.library.common.imports.IImportDetails#getLanguageValues()
	 */
	@Override
	public List<String> getLanguageValues() {
		// Returns the internal list itself, or null, so changes the caller makes to it also show
		// in getLanguageName.
		return languageValues;
	}

	/* (non-Javadoc)
	 * @see com.dravera.ie.pascal.library.common.imports.IImportDetails#setFileLocation(java.lang.String)
	 */
	@Override
	public void setFileLocation(String fileLocation) {
		this.fileLocation = fileLocation;
	}

	/* (non-Javadoc)
	 * @see com.dravera.ie.pascal.library.common.imports.IImportDetails#getFileLocation()
	 */
	@Override
	public String getFileLocation() {
		return fileLocation;
	}

	/* (non-Javadoc)
	 * @see com.dravera.ie.pascal.library.common.imports.IImportDetails#setIgnoreFlag(boolean)
	 */
	@Override
	public void setIgnoreFlag(boolean isIgnored) {
		this.isIgnored = isIgnored;
	}

	/* (non-Javadoc)
	 * @see com.dravera.ie.pascal.library.common.imports.IImportDetails#isIgnoredFile()
	 */
	@Override
	public boolean isIgnoredFile() {
		return isIgnored;
	}

	/* (non-Javadoc)
	 * @see com.dravera.ie.pascal.library.common.imports.IImportDetails#getLibraryType()
	 */
	@Override
	public LibraryFileType getLibraryType() {
		return libraryType;
	}

	@Override
	public String getLibraryRootName() {
		// Unlike the other string getters, null becomes an empty string rather than "-".
		return libraryRootName == null ? "" : libraryRootName;
	}

	@Override
	public void setLibraryRootName(String libraryRootName) {
		this.libraryRootName = libraryRootName;
	}
}
