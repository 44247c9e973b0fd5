/*
 * Holds the file that assigns the system errors: its header strings, the manufacturer, the names
 * of its text and action packs files, and the errors in the order they are added. No member links
 * the file names to any loaded file.
 */
package com.dravera.ie.mpnoz.middleware.pvis.fascades;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The file that assigns the system errors.
 */
public class PNOZSysErrorAssign implements Serializable {

	private String _FILE_EXPORT_VERSION;
	private String _FILE_STRUCT_VERSION;
	/**
	 * The manufacturer is kept as a plain string.
	 */
	private String _MANUFACTURER;
	private String _TEXTFILE;
	/**
	 * Kept as a plain string with no link to any loaded file.
	 */
	private String _ACTIONPACKSFILE;
	private final List<PNOZError> _ERRORList = new ArrayList<PNOZError>();

	public String getFILE_EXPORT_VERSION() {
		return _FILE_EXPORT_VERSION;
	}

	public void setFILE_EXPORT_VERSION(final String FILE_EXPORT_VERSION) {
		_FILE_EXPORT_VERSION = FILE_EXPORT_VERSION;
	}

	public String getFILE_STRUCT_VERSION() {
		return _FILE_STRUCT_VERSION;
	}

	public void setFILE_STRUCT_VERSION(final String FILE_STRUCT_VERSION) {
		_FILE_STRUCT_VERSION = FILE_STRUCT_VERSION;
	}

	public String getMANUFACTURER() {
		return _MANUFACTURER;
	}

	public void setMANUFACTURER(final String MANUFACTURER) {
		_MANUFACTURER = MANUFACTURER;
	}

	public String getTEXTFILE() {
		return _TEXTFILE;
	}

	public void setTEXTFILE(final String TEXTFILE) {
		_TEXTFILE = TEXTFILE;
	}

	public String getACTIONPACKSFILE() {
		return _ACTIONPACKSFILE;
	}

	public void setACTIONPACKSFILE(final String ACTIONPACKSFILE) {
		_ACTIONPACKSFILE = ACTIONPACKSFILE;
	}

	/**
	 * Appends without checks, so repeats and nulls are kept in the order they are added.
	 */
	public void addERROR(final PNOZError vERROR) {
		_ERRORList.add(vERROR);
	}

	/**
	 * Returns a new array on each call; editing it does not change the stored errors.
	 */
	public PNOZError[] getERROR() {
		return _ERRORList.toArray(new PNOZError[_ERRORList.size()]);
	}
}
