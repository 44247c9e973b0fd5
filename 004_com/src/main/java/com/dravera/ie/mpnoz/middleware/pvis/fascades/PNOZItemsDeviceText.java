/*
 * Holds the items' device texts: structure version, project id, PNOZText entries in order, and a
 * set of their ids for free-id search.
 */
package com.dravera.ie.mpnoz.middleware.pvis.fascades;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The device texts file of the items.
 * getNextFreeDeviceId gives the first id starting with "DEV0001_" that no TEXT added so far holds.
 */
public class PNOZItemsDeviceText implements IPVISTextContainer, Serializable {

	private String _FILE_STRUCT_VERSION;
	private String _PROJECT_ID;
	private final List<PNOZText> _TEXTList = new ArrayList<PNOZText>();
	private final Set<String> _usedIds = new HashSet<String>();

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

	public void addTEXT(final PNOZText vTEXT) {
		_TEXTList.add(vTEXT);
		_usedIds.add(vTEXT.getId());
	}

	public PNOZText[] getTEXT() {
		return _TEXTList.toArray(new PNOZText[_TEXTList.size()]);
	}

	/**
	 * Clears list and id set, then re-adds through addTEXT so the set matches the new array;
	 * passing this object's getTEXT() works because that array is a copy. A null array throws
	 * NullPointerException after the clears.
	 */
	public void setTEXT(final PNOZText[] m_TEXTArray) {
		_TEXTList.clear();
		_usedIds.clear();
		for (PNOZText text : m_TEXTArray)
			addTEXT(text);
	}

	/**
	 * Example: with DEV0001_0 and DEV0001_1 used, the loop stops at index 2 and returns DEV0001_2,
	 * without reserving it.
	 */
	public String getNextFreeDeviceId() {
		int index = 0;
		while (_usedIds.contains("DEV0001_" + index)) {
			index++;
		}
		final String id = "DEV0001_" + index;
		return id;
	}
}
