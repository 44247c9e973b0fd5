/*
 * Holds the header strings of the software block action packs file and its packs in insertion
 * order. It also tracks every id in use, both the ids of added packs and the ids it hands out, so
 * that getNextActionPackIdRef can return the lowest free "APK0001_n". Packs must be added before
 * ids are requested, because a pack added later with an id already handed out is stored anyway.
 */
package com.dravera.ie.mpnoz.middleware.pvis.fascades;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The software block action packs file.
 * getNextActionPackIdRef hands out a new id starting with "APK0001_" on each call.
 */
public class PNOZSoftwareBlockActionPacks implements IPVISActionPackContainer, Serializable {

	private String _FILE_EXPORT_VERSION;
	private String _FILE_STRUCT_VERSION;
	private String _PROJECT_ID;
	private final List<PNOZActionPack> _ACTION_PACKList = new ArrayList<PNOZActionPack>();
	/**
	 * Grows through addACTION_PACK and getNextActionPackIdRef and never shrinks, so an id handed
	 * out stays reserved even if no pack ever uses it.
	 */
	private final Set<String> _usedIds = new HashSet<String>();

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

	public String getPROJECT_ID() {
		return _PROJECT_ID;
	}

	public void setPROJECT_ID(final String PROJECT_ID) {
		_PROJECT_ID = PROJECT_ID;
	}

	public void addACTION_PACK(final PNOZActionPack vACTION_PACK) {
		_ACTION_PACKList.add(vACTION_PACK);
		_usedIds.add(vACTION_PACK.getId());
	}

	/**
	 * Returns a new array, so changing it does not change the list.
	 */
	public PNOZActionPack[] getACTION_PACK() {
		return _ACTION_PACKList.toArray(new PNOZActionPack[_ACTION_PACKList.size()]);
	}

	/**
	 * Tries suffixes from 0 upward and reserves the first free one. For example, with APK0001_0
	 * and APK0001_2 in use, index 0 is taken and 1 is free, so the call returns APK0001_1; the
	 * next call skips 0, 1 and 2 and returns APK0001_3.
	 */
	public String getNextActionPackIdRef() {
		int index = 0;
		while (_usedIds.contains("APK0001_" + index)) {
			index++;
		}
		final String id = "APK0001_" + index;
		_usedIds.add(id);
		return id;
	}
}
