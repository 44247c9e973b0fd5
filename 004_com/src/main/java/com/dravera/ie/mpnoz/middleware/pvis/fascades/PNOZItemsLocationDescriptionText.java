/*
 * Collects location description texts for one project together with file version strings, and
 * hands out ids of the form LDS0001_<n> that no added text uses. Every text passed through
 * addTEXT, including those added by setTEXT, has its id recorded. getNextFreeLocationDescriptionId
 * counts up from 0 against those recorded ids. One StringBuilder is shared by all instances and
 * emptied before each id is built.
 */
package com.dravera.ie.mpnoz.middleware.pvis.fascades;

import java.io.Serializable;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;

public class PNOZItemsLocationDescriptionText implements IPVISTextContainer, Serializable {

	private static final long serialVersionUID = 1040054707688473161L;

	private static final String DEVICE_TEXT_PREFIX = "LDS0001_";

	/**
	 * Ids added through addTEXT or setTEXT, which getNextFreeLocationDescriptionId skips. setTEXT
	 * replaces the list and adds the new ids to this set.
	 */
	private final Set usedLocationIds = new TreeSet();

	private static final StringBuilder stringBuilder = new StringBuilder();

	/**
	 * Empties the shared builder so each candidate id starts from an empty buffer.
	 */
	private static StringBuilder clearStringBuffer() {
		stringBuilder.delete(0, PNOZItemsLocationDescriptionText.stringBuilder.length());
		return PNOZItemsLocationDescriptionText.stringBuilder;
	}

	private String _FILE_STRUCT_VERSION;

	private String _FILE_EXPORT_VERSION;

	// --------------------------------------------------------------Daten--------------------------------------
	private String _PROJECT_ID;

	private final Vector _TEXTList = new Vector();

	// --------------------------------------------------------------Methoden-----------------------------------
	public void addTEXT(final PNOZText _TEXT) {
		_TEXTList.addElement(_TEXT);
		usedLocationIds.add(_TEXT.getId());
	}

	public String getFILE_STRUCT_VERSION() {
		return _FILE_STRUCT_VERSION;
	}

	public String getFILE_EXPORT_VERSION() {
		return _FILE_EXPORT_VERSION;
	}

	public String getPROJECT_ID() {
		return _PROJECT_ID;
	}

	/**
	 * Copies the list into a new array in insertion order; changes to the array don't alter the
	 * list.
	 */
	public PNOZText[] getTEXT() {
		final int size = _TEXTList.size();
		final PNOZText[] mArray = new PNOZText[size];
		for (int i = 0; i < size; i++)
			mArray[i] = (PNOZText) _TEXTList.elementAt(i);
		return mArray;
	}

	public void setFILE_STRUCT_VERSION(final String _FILE_STRUCT_VERSION) {
		this._FILE_STRUCT_VERSION = _FILE_STRUCT_VERSION;
	}

	public void setFILE_EXPORT_VERSION(final String _FILE_EXPORT_VERSION) {
		this._FILE_EXPORT_VERSION = _FILE_EXPORT_VERSION;
	}

	public void setPROJECT_ID(final String _PROJECT_ID) {
		this._PROJECT_ID = _PROJECT_ID;
	}

	public String getNextFreeLocationDescriptionId() {
		int freeIndex = 0;
		Object oldValue = null;
		String test = null;

		// Tries LDS0001_0, LDS0001_1 and so on: with _0 and _1 used it returns LDS0001_2. The id
		// is not reserved, so two calls without addTEXT between them return the same id.
		do {
			test = clearStringBuffer().append(DEVICE_TEXT_PREFIX).append(freeIndex++).toString();
		} while (usedLocationIds.contains(test));

		return test;
	}

	public void setTEXT(final PNOZText[] m_TEXTArray) {
		// Only the list is cleared; ids of the removed texts stay in the used set and are still
		// skipped.
		_TEXTList.removeAllElements();
		for (int i = 0; i < m_TEXTArray.length; i++)
			addTEXT(m_TEXTArray[i]);
	}

}
