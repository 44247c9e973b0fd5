/*
 * Stores the texts of the connection point types: structure version, project id and PNOZText
 * entries kept in the order they were added.
 */
package com.dravera.ie.mpnoz.middleware.pvis.fascades;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The connection point type texts file.
 */
public class PNOZConnectionPointTypesText implements IPVISTextContainer, Serializable {

	private String _FILE_STRUCT_VERSION;
	private String _PROJECT_ID;
	private final List<PNOZText> _TEXTList = new ArrayList<PNOZText>();

	public String getFILE_STRUCT_VERSION() {
		return _FILE_STRUCT_VERSION;
	}

	public void setFILE_STRUCT_VERSION(final String FILE_STRUCT_VERSION) {
		_FILE_STRUCT_VERSION = FILE_STRUCT_VERSION;
	}

	public String getPROJECT_ID() {
		return _PROJECT_ID;
	}

	public void setPROJECT_ID(final String PROJECT_ID) {
		_PROJECT_ID = PROJECT_ID;
	}

	/**
	 * Null and duplicate entries are appended as given.
	 */
	public void addTEXT(final PNOZText vTEXT) {
		_TEXTList.add(vTEXT);
	}

	/**
	 * The array length always equals the number of entries added.
	 */
	public PNOZText[] getTEXT() {
		return _TEXTList.toArray(new PNOZText[_TEXTList.size()]);
	}
}
