/*
 * Holds the header strings of the system action texts file and its texts. The list can be appended
 * to or replaced as a whole, and it is returned as a new array.
 */
package com.dravera.ie.mpnoz.middleware.pvis.fascades;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The system action texts file.
 */
public class PNOZSysActionText implements IPVISTextContainer, Serializable {

	private String _FILE_EXPORT_VERSION;
	private String _FILE_STRUCT_VERSION;
	private final List<PNOZText> _TEXTList = new ArrayList<PNOZText>();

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

	public void addTEXT(final PNOZText vTEXT) {
		_TEXTList.add(vTEXT);
	}

	public PNOZText[] getTEXT() {
		return _TEXTList.toArray(new PNOZText[_TEXTList.size()]);
	}

	/**
	 * The list is cleared before the loop, so a null array throws after the old texts are already
	 * gone. The array's elements are copied into the list, so later changes to the array itself do
	 * not reach this object.
	 */
	public void setTEXT(final PNOZText[] m_TEXTArray) {
		_TEXTList.clear();
		for (PNOZText text : m_TEXTArray)
			_TEXTList.add(text);
	}
}
