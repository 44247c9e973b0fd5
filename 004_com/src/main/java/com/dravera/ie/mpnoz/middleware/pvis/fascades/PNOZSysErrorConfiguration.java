/*
 * Holds a structure version, a project id and an ordered list of PNOZManufacturer entries kept in
 * a Vector. Entries can be appended, inserted, read or replaced by index, removed, or replaced all
 * at once from an array. getMANUFACTURER() returns a new array on each call, while
 * enumerateMANUFACTURER walks the live Vector.
 */
package com.dravera.ie.mpnoz.middleware.pvis.fascades;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

public class PNOZSysErrorConfiguration implements Serializable
{

	private static final long serialVersionUID = -5441572831451999027L;
	private String _FILE_STRUCT_VERSION;

	// --------------------------------------------------------------DATEN----------------------------------------
	private String _PROJECT_ID;

	private Vector _MANUFACTURERList = new Vector();

	// --------------------------------------------------------------METHODEN-------------------------------------
	public void addMANUFACTURER(final PNOZManufacturer _MANUFACTURER) {
		_MANUFACTURERList.addElement(_MANUFACTURER);
	}

	/**
	 * Inserts before the entry at index, shifting it and later entries up by one; Vector allows
	 * index up to size, which appends.
	 */
	public void addMANUFACTURER(final int index, final PNOZManufacturer _MANUFACTURER) {
		_MANUFACTURERList.insertElementAt(_MANUFACTURER, index);
	}

	/**
	 * Walks the live list, so changes made during enumeration show through.
	 */
	public Enumeration enumerateMANUFACTURER() {
		return _MANUFACTURERList.elements();
	}

	public String getFILE_STRUCT_VERSION() {
		return _FILE_STRUCT_VERSION;
	}

	public PNOZManufacturer getMANUFACTURER(final int index) {
		final int size = _MANUFACTURERList.size();
		if ((index < 0) || (index > size))
			throw new IndexOutOfBoundsException();
		return (PNOZManufacturer) _MANUFACTURERList.elementAt(index);
	}

	public PNOZManufacturer[] getMANUFACTURER() {
		final int size = _MANUFACTURERList.size();
		// A fresh array on each call; changing the array does not change the list, though the
		// entries themselves are shared.
		final PNOZManufacturer[] mArray = new PNOZManufacturer[size];
		for (int i = 0; i < size; i++)
			mArray[i] = (PNOZManufacturer) _MANUFACTURERList.elementAt(i);
		return mArray;
	}

	public int getMANUFACTURERCount() {
		return _MANUFACTURERList.size();
	}

	public String getPROJECT_ID() {
		return _PROJECT_ID;
	}

	public void removeAllMANUFACTURER() {
		_MANUFACTURERList.removeAllElements();
	}

	public PNOZManufacturer removeMANUFACTURER(final int index) {
		// No range check here; Vector.elementAt throws for a bad index before anything is removed.
		final Object obj = _MANUFACTURERList.elementAt(index);
		_MANUFACTURERList.removeElementAt(index);
		return (PNOZManufacturer) obj;
	}

	public void setFILE_STRUCT_VERSION(final String _FILE_STRUCT_VERSION) {
		this._FILE_STRUCT_VERSION = _FILE_STRUCT_VERSION;
	}

	public void setMANUFACTURER(final int index, final PNOZManufacturer _MANUFACTURER) {
		final int size = _MANUFACTURERList.size();
		if ((index < 0) || (index > size))
			throw new IndexOutOfBoundsException();
		_MANUFACTURERList.setElementAt(_MANUFACTURER, index);
	}

	public void setMANUFACTURER(final PNOZManufacturer[] m_MANUFACTURERArray) {
		// Clears first, so the list ends up holding exactly the array's entries in order; a null
		// array throws after the clear and leaves the list empty.
		_MANUFACTURERList.removeAllElements();
		for (int i = 0; i < m_MANUFACTURERArray.length; i++)
			_MANUFACTURERList.addElement(m_MANUFACTURERArray[i]);
	}

	public void setPROJECT_ID(final String _PROJECT_ID) {
		this._PROJECT_ID = _PROJECT_ID;
	}

}
