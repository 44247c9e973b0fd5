/*
 * Stores a connection point action pack file: structure version, project id and action packs in
 * insertion order. It implements IPVISActionPackContainer so it can be handed to the
 * PNOZActionPack constructor as owner.
 */
package com.dravera.ie.mpnoz.middleware.pvis.fascades;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The connection point action packs file.
 */
public class PNOZConnectionPointActionPacks implements IPVISActionPackContainer, Serializable {

	private String _FILE_STRUCT_VERSION;
	private String _PROJECT_ID;
	private final List<PNOZActionPack> _ACTION_PACKList = new ArrayList<PNOZActionPack>();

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
	 * Does not check that the pack was built with this object as its container.
	 */
	public void addACTION_PACK(final PNOZActionPack vACTION_PACK) {
		_ACTION_PACKList.add(vACTION_PACK);
	}

	public PNOZActionPack[] getACTION_PACK() {
		return _ACTION_PACKList.toArray(new PNOZActionPack[_ACTION_PACKList.size()]);
	}
}
