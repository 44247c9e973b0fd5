/*
 * Collects location texts for one project together with file version strings, and hands out ids of
 * the form LOC0001_<n> that no stored text uses. addTEXT and setTEXT record each text's id.
 * getNextFreeLocationId counts up from 0 and returns the first id not recorded. One StringBuilder
 * is shared by all instances and emptied before each id is built.
 */
package com.dravera.ie.mpnoz.middleware.pvis.fascades;

import java.io.Serializable;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;

public class PNOZItemsLocationText implements IPVISTextContainer, Serializable {

	private static final long serialVersionUID = -1347582476096167712L;

	private static final String DEVICE_TEXT_PREFIX = "LOC0001_";

	/**
	 * Ids added through addTEXT, which getNextFreeLocationId skips. setTEXT replaces the list and
	 * adds the ids of its texts to this set.
	 */
	private Set usedLocationIds = new TreeSet();

	private static final StringBuilder stringBuilder = new StringBuilder();

	private static StringBuilder clearStringBuffer() {
		stringBuilder.delete(0, PNOZItemsLocationText.stringBuilder.length());
		return PNOZItemsLocationText.stringBuilder;
	}

	private String _FILE_STRUCT_VERSION;

	private String _FILE_EXPORT_VERSION;

	// --------------------------------------------------------------Daten--------------------------------------
	private String _PROJECT_ID;

	private final Vector _TEXTList = new Vector();


	// --------------------------------------------------------------Methoden-----------------------------------
	public PNOZItemsLocationText() {
		// Replaces the set created by the field initialiser with another empty set, so each
		// instance starts with no used ids.
		usedLocationIds = new TreeSet();
	}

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
	 * Builds a new array in list order on each call; the texts themselves are shared, not copied.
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

	public String getNextFreeLocationId() {
		int freeIndex = 0;
		Object oldValue = null;
		String test = null;

		// With LOC0001_0 used and LOC0001_1 free, the loop builds _0, finds it in the set, then
		// returns LOC0001_1; ids with other prefixes never block a candidate.
		do {
			test = clearStringBuffer().append(DEVICE_TEXT_PREFIX).append(freeIndex++).toString();
		} while (usedLocationIds.contains(test));

		return test;
	}

	public void setTEXT(final PNOZText[] m_TEXTArray) {
		// Clears the list but not the used ids, so ids of replaced texts remain skipped; each new
		// text's id is added just as addTEXT would add it.
		_TEXTList.removeAllElements();
		for (int i = 0; i < m_TEXTArray.length; i++) {
			_TEXTList.addElement(m_TEXTArray[i]);
			usedLocationIds.add(m_TEXTArray[i].getId());
		}
	}


}
