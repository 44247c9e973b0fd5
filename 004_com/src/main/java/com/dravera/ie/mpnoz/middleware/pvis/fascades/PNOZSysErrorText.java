/*
 * Holds a structure version, an export version and an ordered list of PNOZText entries kept in a
 * Vector. Entries can be appended, inserted, read or replaced by index, removed singly or all at
 * once, or replaced from an array. Unlike the location containers it keeps no set of used ids.
 */
package com.dravera.ie.mpnoz.middleware.pvis.fascades;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

public class PNOZSysErrorText implements IPVISTextContainer, Serializable
{

	private static final long serialVersionUID = 6587089231954313969L;
	private String _FILE_STRUCT_VERSION;

	private String _FILE_EXPORT_VERSION;

	// --------------------------------------------------------------Daten--------------------------------------
	private Vector _TEXTList = new Vector();

	// --------------------------------------------------------------Methoden-----------------------------------
	public void addTEXT(final PNOZText _TEXT) {
		_TEXTList.addElement(_TEXT);
	}

	/**
	 * Inserts before the entry at index, shifting it and later entries up by one; an index equal
	 * to the count appends.
	 */
	public void addTEXT(final int index, final PNOZText _TEXT) {
		_TEXTList.insertElementAt(_TEXT, index);
	}

	/**
	 * Walks the live list, so changes made during enumeration show through.
	 */
	public Enumeration enumerateTEXT() {
		return _TEXTList.elements();
	}

	public String getFILE_EXPORT_VERSION() {
		return _FILE_EXPORT_VERSION;
	}

	public String getFILE_STRUCT_VERSION() {
		return _FILE_STRUCT_VERSION;
	}

	public PNOZText getTEXT(final int index) {
		final int size = _TEXTList.size();
		if ((index < 0) || (index > size))
			throw new IndexOutOfBoundsException();
		return (PNOZText) _TEXTList.elementAt(index);
	}

	public PNOZText[] getTEXT() {
		// A fresh array on each call; the PNOZText objects in it are the same ones the list holds.
		final int size = _TEXTList.size();
		final PNOZText[] mArray = new PNOZText[size];
		for (int i = 0; i < size; i++)
			mArray[i] = (PNOZText) _TEXTList.elementAt(i);
		return mArray;
	}

	public int getTEXTCount() {
		return _TEXTList.size();
	}

	public void removeAllTEXT() {
		_TEXTList.removeAllElements();
	}

	public PNOZText removeTEXT(final int index) {
		// No range check here; Vector.elementAt throws for a bad index before anything is removed.
		final Object obj = _TEXTList.elementAt(index);
		_TEXTList.removeElementAt(index);
		return (PNOZText) obj;
	}

	public void setFILE_EXPORT_VERSION(final String _FILE_EXPORT_VERSION) {
		this._FILE_EXPORT_VERSION = _FILE_EXPORT_VERSION;
	}

	public void setFILE_STRUCT_VERSION(final String _FILE_STRUCT_VERSION) {
		this._FILE_STRUCT_VERSION = _FILE_STRUCT_VERSION;
	}

	public void setTEXT(final int index, final PNOZText _TEXT) {
		final int size = _TEXTList.size();
		if ((index < 0) || (index > size))
			throw new IndexOutOfBoundsException();
		_TEXTList.setElementAt(_TEXT, index);
	}

	public void setTEXT(final PNOZText[] m_TEXTArray) {
		// Clears first, so the list ends up holding exactly the array's entries in order.
		_TEXTList.removeAllElements();
		for (int i = 0; i < m_TEXTArray.length; i++)
			_TEXTList.addElement(m_TEXTArray[i]);
	}

}
