/*
 * Keeps the items file: structure version, project id, items in insertion order, and a set of seen
 * ids for the free-id search.
 */
package com.dravera.ie.mpnoz.middleware.pvis.fascades;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The items file.
 * getNextFreeItemsId gives the first id starting with "ITM0001_" that no ITEM added so far holds.
 */
public class PNOZItems implements Serializable {

	private String _FILE_STRUCT_VERSION;
	private String _PROJECT_ID;
	private final List<PNOZItem> _ITEMList = new ArrayList<PNOZItem>();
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

	public void addITEM(final PNOZItem vITEM) {
		_ITEMList.add(vITEM);
		// Records the id as it is now; a null id is stored too, and a repeated id leaves one set
		// entry.
		_usedIds.add(vITEM.getId());
	}

	public PNOZItem[] getITEM() {
		return _ITEMList.toArray(new PNOZItem[_ITEMList.size()]);
	}

	/**
	 * Does not reserve the id: two calls with no addITEM between return the same value. Example:
	 * with ITM0001_0 and ITM0001_2 used it returns ITM0001_1; "ITM0001_01" never matches index 1.
	 */
	public String getNextFreeItemsId() {
		int index = 0;
		while (_usedIds.contains("ITM0001_" + index)) {
			index++;
		}
		final String id = "ITM0001_" + index;
		return id;
	}
}
