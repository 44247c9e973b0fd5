/*
 * Holds the header strings of the system action packs file, the name of its text file and its
 * action packs in insertion order. Unlike the software block action packs file, it keeps no
 * project id and no id set, so ids are neither tracked nor handed out.
 */
package com.dravera.ie.mpnoz.middleware.pvis.fascades;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The system action packs file.
 */
public class PNOZSysActionPacks implements IPVISActionPackContainer, Serializable {

	private String _FILE_EXPORT_VERSION;
	private String _FILE_STRUCT_VERSION;
	/**
	 * Stored as a plain string; nothing in this class reads or checks it.
	 */
	private String _TEXTFILE;
	private final List<PNOZActionPack> _ACTION_PACKList = new ArrayList<PNOZActionPack>();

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

	public String getTEXTFILE() {
		return _TEXTFILE;
	}

	public void setTEXTFILE(final String TEXTFILE) {
		_TEXTFILE = TEXTFILE;
	}

	/**
	 * Appends without checks, so duplicate packs and duplicate ids are both kept.
	 */
	public void addACTION_PACK(final PNOZActionPack vACTION_PACK) {
		_ACTION_PACKList.add(vACTION_PACK);
	}

	public PNOZActionPack[] getACTION_PACK() {
		return _ACTION_PACKList.toArray(new PNOZActionPack[_ACTION_PACKList.size()]);
	}
}
