/*
 * Holds a structure version, an export version and an ordered list of PNOZErrorJudgement entries
 * kept in a Vector. Entries can be appended, inserted, read or replaced by index, removed singly
 * or all at once, or replaced from an array. The array getter returns a new array on each call,
 * while the enumeration walks the live Vector.
 */
package com.dravera.ie.mpnoz.middleware.pvis.fascades;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

public class PNOZSysErrorJudgements implements Serializable
{

	private static final long serialVersionUID = 3187906963783811668L;
	private String _FILE_STRUCT_VERSION;

	private String _FILE_EXPORT_VERSION;

	// --------------------------------------------------------------DATEN----------------------------------------
	private Vector _ERROR_JUDGEMENTList = new Vector();

	// --------------------------------------------------------------METHODEN-------------------------------------
	public void addERROR_JUDGEMENT(final PNOZErrorJudgement _ERROR_JUDGEMENT) {
		_ERROR_JUDGEMENTList.addElement(_ERROR_JUDGEMENT);
	}

	/**
	 * Inserts before the entry at index, shifting it and later entries up by one; an index equal
	 * to the count appends.
	 */
	public void addERROR_JUDGEMENT(final int index, final PNOZErrorJudgement _ERROR_JUDGEMENT) {
		_ERROR_JUDGEMENTList.insertElementAt(_ERROR_JUDGEMENT, index);
	}

	/**
	 * Walks the live list, so changes made during enumeration show through.
	 */
	public Enumeration enumerateERROR_JUDGEMENT() {
		return _ERROR_JUDGEMENTList.elements();
	}

	public PNOZErrorJudgement getERROR_JUDGEMENT(final int index) {
		final int size = _ERROR_JUDGEMENTList.size();
		if ((index < 0) || (index > size))
			throw new IndexOutOfBoundsException();
		return (PNOZErrorJudgement) _ERROR_JUDGEMENTList.elementAt(index);
	}

	public PNOZErrorJudgement[] getERROR_JUDGEMENT() {
		// Copies into a new array sized to the current count, for example three entries give an
		// array of length 3; an empty list gives length 0.
		final int size = _ERROR_JUDGEMENTList.size();
		final PNOZErrorJudgement[] mArray = new PNOZErrorJudgement[size];
		for (int i = 0; i < size; i++)
			mArray[i] = (PNOZErrorJudgement) _ERROR_JUDGEMENTList.elementAt(i);
		return mArray;
	}

	public int getERROR_JUDGEMENTCount() {
		return _ERROR_JUDGEMENTList.size();
	}

	public String getFILE_EXPORT_VERSION() {
		return _FILE_EXPORT_VERSION;
	}

	public String getFILE_STRUCT_VERSION() {
		return _FILE_STRUCT_VERSION;
	}

	public void removeAllERROR_JUDGEMENT() {
		_ERROR_JUDGEMENTList.removeAllElements();
	}

	public PNOZErrorJudgement removeERROR_JUDGEMENT(final int index) {
		// No range check here; Vector.elementAt throws for a bad index before anything is removed,
		// so the list stays unchanged.
		final Object obj = _ERROR_JUDGEMENTList.elementAt(index);
		_ERROR_JUDGEMENTList.removeElementAt(index);
		return (PNOZErrorJudgement) obj;
	}

	public void setERROR_JUDGEMENT(final int index, final PNOZErrorJudgement _ERROR_JUDGEMENT) {
		final int size = _ERROR_JUDGEMENTList.size();
		if ((index < 0) || (index > size))
			throw new IndexOutOfBoundsException();
		_ERROR_JUDGEMENTList.setElementAt(_ERROR_JUDGEMENT, index);
	}

	public void setERROR_JUDGEMENT(final PNOZErrorJudgement[] m_ERROR_JUDGEMENTArray) {
		// Clears first, so the list ends up holding exactly the array's entries in order; a null
		// array throws after the clear and leaves the list empty.
		_ERROR_JUDGEMENTList.removeAllElements();
		for (int i = 0; i < m_ERROR_JUDGEMENTArray.length; i++)
			_ERROR_JUDGEMENTList.addElement(m_ERROR_JUDGEMENTArray[i]);
	}

	public void setFILE_EXPORT_VERSION(final String _FILE_EXPORT_VERSION) {
		this._FILE_EXPORT_VERSION = _FILE_EXPORT_VERSION;
	}

	public void setFILE_STRUCT_VERSION(final String _FILE_STRUCT_VERSION) {
		this._FILE_STRUCT_VERSION = _FILE_STRUCT_VERSION;
	}

}
