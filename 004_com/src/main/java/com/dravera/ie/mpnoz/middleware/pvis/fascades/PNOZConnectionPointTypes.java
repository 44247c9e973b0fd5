/*
 * Holds the connection point types file: structure version, project id and PNOZType entries
 * appended in order. Unlike the text files it carries no IPVISTextContainer marker.
 */
package com.dravera.ie.mpnoz.middleware.pvis.fascades;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The connection point types file.
 */
public class PNOZConnectionPointTypes implements Serializable {

	private String _FILE_STRUCT_VERSION;
	private String _PROJECT_ID;
	private final List<PNOZType> _TYPEList = new ArrayList<PNOZType>();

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

	public void addTYPE(final PNOZType vTYPE) {
		_TYPEList.add(vTYPE);
	}

	/**
	 * Fresh array per call, so callers cannot add or remove stored entries through it.
	 */
	public PNOZType[] getTYPE() {
		return _TYPEList.toArray(new PNOZType[_TYPEList.size()]);
	}
}
