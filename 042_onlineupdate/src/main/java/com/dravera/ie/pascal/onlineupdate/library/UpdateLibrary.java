package com.dravera.ie.pascal.onlineupdate.library;

/** Class to store the details about library files, such as version number, filename, {@link UpdateLibrary#selected}
 * for holding the user selection, installed version, url */
public class UpdateLibrary {
    public String name;

    public String existingVersion;

    public String existingDate;

    public String newVersion;

    public String newDate;

    public String url;

    boolean selected;
    
	private boolean isVDMALibrary;

	private boolean isPAScalLibrary;

	public String filePath;

	private String libraryName;
	
	private String manufacturerName;
	
	private String libraryVersion;

/**
 * Library name, manufacturer name, library version and the two type flags are not set here. Until
 * their setters run they stay null or false, so equals returns false.
 */
public UpdateLibrary(String libName, String existingVersion, String existingDate, String newVersion, String newDate, String downloadUrl, String sourcePath) {
        this.name = libName;
        this.existingVersion = existingVersion;
        this.existingDate = existingDate;
        this.newVersion = newVersion;
        this.newDate = newDate;
        this.url = downloadUrl;
        this.filePath = sourcePath;
    }

    /** Returns the library name
     * @return library name */
    public String getName() {
        return name;
    }

    /** Returns the existing version
     * @return existing version */
    public String getExistingVersion() {
        return existingVersion;
    }

    /** Returns the existing date
     * @return existing date */
    public String getExistingDate() {
        return existingDate;
    }

    /** Returns the new available version name
     * @return new available version name */
    public String getNewAvailbaleVersion() {
        return newVersion;
    }

    /** Returns the new available date
     * @return the new available date */
    public String getNewAvailbaleDate() {
        return newDate;
    }

    /** Returns the url
     * @return url */
    public String getUrl() {
        return url;
    }

    /** Sets the user selection {@link UpdateLibrary#selected}.
     * @param Selected the user selection */
    public void selected(boolean Selected) {
        this.selected = Selected;
    }

    /** Returns the user selection {@link UpdateLibrary#selected}.
     * @return the user selection {@link UpdateLibrary#selected} */
    public boolean getSelected() {
        return selected;
    }
    public boolean isVDMALibrary() {
		return isVDMALibrary;
	}

	public void setVDMALibrary(boolean isVDMALibrary) {
		this.isVDMALibrary = isVDMALibrary;
	}

	public boolean isPAScalLibrary() {
		return isPAScalLibrary;
	}

	public void setPAScalLibrary(boolean isPAScalLibrary) {
		this.isPAScalLibrary = isPAScalLibrary;
	}
	
	
    /** Returns the source path.
     * @return the sourcePath */
    public String getSourcePath() {
        return filePath;
    }
    public String getLibraryName() {
		return libraryName;
	}

    public void setLibraryName(String libraryName) {
		this.libraryName = libraryName;
	}

	public String getManufacturerName() {
		return manufacturerName;
	}

	public void setManufacturerName(String manufacturerName) {
		this.manufacturerName = manufacturerName;
	}

	public String getLibraryVersion() {
		return libraryVersion;
	}

	public void setLibraryVersion(String libraryVersion) {
		this.libraryVersion = libraryVersion;
	}

	@Override
	public int hashCode() {
		// Only the name feeds the hash. For example, a null name gives 31 * 1 + 0 = 31.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((getName() == null) ? 0 : caseInsensitiveHash(getName()));
		return result;
	}

	private static int caseInsensitiveHash(String value) {
		int h = 0;
		for (int i = 0; i < value.length(); i++) {
			h = 31 * h + Character.toLowerCase(Character.toUpperCase(value.charAt(i)));
		}
		return h;
	}
	
	/**
	 * Two entries are equal only when name, manufacturer name and library name are all non-null
	 * and match ignoring case. If any of the three is null on either side, the result is false,
	 * even when the same object is compared with itself.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}

		if (!(obj instanceof UpdateLibrary)) {
			return false;
		}

		UpdateLibrary other = (UpdateLibrary) obj;

		if (getName() != null && other.getName() != null && getName().equalsIgnoreCase(other.getName())) {

			if (getManufacturerName() != null && other.getManufacturerName() != null
					&& getManufacturerName().equalsIgnoreCase(other.getManufacturerName())) {

				if (getLibraryName() != null && other.getLibraryName() != null
						&& getLibraryName().equalsIgnoreCase(other.getLibraryName())) {

					return true;
				}
			}
		}
		return false;
	}
}
