package com.dravera.ie.pascal.common.util;

/**
 * These are the various file extensions
 * 
 */
public enum FileExtension {

	XML("xml"), //$NON-NLS-1$
	XSD("xsd"), //$NON-NLS-1$
	PSC("psc"), //$NON-NLS-1$
	EXE("exe"), //$NON-NLS-1$
	PCL("pcl"), //$NON-NLS-1$
	PCLX("pclx"), //$NON-NLS-1$ 
	SLB("slb"), //$NON-NLS-1$
	PNG("png"), //$NON-NLS-1$
	PDF("pdf"), //$NON-NLS-1$
	ZIP("zip"); //$NON-NLS-1$

	private String extension;

	FileExtension(String extension) {
		this.extension = extension;
	}

	/**
	 * @return the extension
	 */
	public String getExtension() {
		return extension;
	}

	public String getFullExtension() {
		return "." + getExtension(); //$NON-NLS-1$
	}

	public String getFilterExtension() {
		return "*" + getFullExtension(); //$NON-NLS-1$
	}

	public static FileExtension type(String extension) {
		// a file name with dots is reduced to the part after the last dot
		String exArr[] = extension.split("\\.");
		if (exArr.length > 1)
			extension = exArr[exArr.length - 1];
		for (FileExtension ext : FileExtension.values()) {
			if (ext.getExtension().equalsIgnoreCase(extension)) {
				return ext;
			}
		}
		return null;
	}
}
