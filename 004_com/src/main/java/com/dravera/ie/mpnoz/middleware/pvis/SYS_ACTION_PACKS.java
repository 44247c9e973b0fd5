package com.dravera.ie.mpnoz.middleware.pvis;

import java.util.ArrayList;
import java.util.Collections;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;

/**
 * Class SYS_ACTION_PACKS.
 */
@SuppressWarnings("all")
public class SYS_ACTION_PACKS implements java.io.Serializable {

	// --------------------------/
	// - Class/Member Variables -/
	// --------------------------/

	/**
	 * Field _FILE_STRUCT_VERSION.
	 */
	private String _FILE_STRUCT_VERSION;

	/**
	 * Field _FILE_EXPORT_VERSION.
	 */
	private String _FILE_EXPORT_VERSION;

	/**
	 * Field _TEXTFILE.
	 */
	private String _TEXTFILE;

	/**
	 * Field _ACTION_PACKList.
	 */
	private java.util.List<ACTION_PACK> _ACTION_PACKList;

	// ----------------/
	// - Constructors -/
	// ----------------/

	public SYS_ACTION_PACKS() {
		super();
		// Created once and never reassigned, so the ACTION_PACK accessors never see a null list.
		this._ACTION_PACKList = new ArrayList<ACTION_PACK>();
	}

	// -----------/
	// - Methods -/
	// -----------/

	public void addACTION_PACK(final ACTION_PACK vACTION_PACK) {
		this._ACTION_PACKList.add(vACTION_PACK);
	}

	public void addACTION_PACK(final int index, final ACTION_PACK vACTION_PACK) {
		// List.add does the range check here. An index equal to the count appends; one outside
		// 0..count throws IndexOutOfBoundsException.
		this._ACTION_PACKList.add(index, vACTION_PACK);
	}

	/**
	 * Method enumerateACTION_PACK.
	 * 
	 * @return an Enumeration over all
	 * possible elements of this collection
	 */
	public java.util.Enumeration<? extends ACTION_PACK> enumerateACTION_PACK() {
		// This is backed by the live list, not a copy. Changing the list while enumerating makes
		// the next step throw ConcurrentModificationException.
		return Collections.enumeration(this._ACTION_PACKList);
	}

	public ACTION_PACK getACTION_PACK(final int index) throws IndexOutOfBoundsException {
		// check bounds for index
		if (index < 0 || index >= this._ACTION_PACKList.size()) {
			// For an empty list the stated range is [0..-1].
			throw new IndexOutOfBoundsException("getACTION_PACK: Index value '" + index + "' not in range [0.." + (this._ACTION_PACKList.size() - 1) + "]");
		}

		return _ACTION_PACKList.get(index);
	}

	/**
	 * Method getACTION_PACK.Returns the contents of the collection
	 * in an Array.
	 * 
	 * @return this collection as an Array
	 */
	public ACTION_PACK[] getACTION_PACK() {
		ACTION_PACK array[] = new ACTION_PACK[0];
		// toArray builds a correctly sized array from the empty one, so each call returns a new
		// array. The ACTION_PACK objects inside are the same ones the list holds.
		return this._ACTION_PACKList.toArray(array);
	}

	/**
	 * Method getACTION_PACKCount.
	 * 
	 * @return the size of this collection
	 */
	public int getACTION_PACKCount() {
		return this._ACTION_PACKList.size();
	}

	/**
	 * Returns the value of field 'FILE_EXPORT_VERSION'.
	 * 
	 * @return the value of field 'FILE_EXPORT_VERSION'.
	 */
	public String getFILE_EXPORT_VERSION() {
		return this._FILE_EXPORT_VERSION;
	}

	/**
	 * Returns the value of field 'FILE_STRUCT_VERSION'.
	 * 
	 * @return the value of field 'FILE_STRUCT_VERSION'.
	 */
	public String getFILE_STRUCT_VERSION() {
		return this._FILE_STRUCT_VERSION;
	}

	/**
	 * Returns the value of field 'TEXTFILE'.
	 * 
	 * @return the value of field 'TEXTFILE'.
	 */
	public String getTEXTFILE() {
		return this._TEXTFILE;
	}

	/**
	 * Method isValid.
	 * 
	 * @return true if this object is valid according to the schema
	 */
	public boolean isValid() {
		try {
			validate();
		} catch (ValidationException vex) {
			// The exception is swallowed, so the caller learns only that some rule failed, not
			// which one.
			return false;
		}
		return true;
	}

	/**
	 * Method iterateACTION_PACK.
	 * 
	 * @return an Iterator over all the elements
	 * in this collection
	 */
	public java.util.Iterator<? extends ACTION_PACK> iterateACTION_PACK() {
		// The iterator is fail-fast, and its remove() deletes from this object's list.
		return this._ACTION_PACKList.iterator();
	}

	public void marshal(final java.io.Writer out) throws MarshalException, ValidationException {
		Marshaller.marshal(this, out);
	}

	public void marshal(final org.xml.sax.ContentHandler handler) throws java.io.IOException, MarshalException, ValidationException {
		Marshaller.marshal(this, handler);
	}

	/**
	 * Method removeACTION_PACK.
	 * 
	 * @param vACTION_PACK
	 * @return true if the object was removed from the collection.
	 */
	public boolean removeACTION_PACK(final ACTION_PACK vACTION_PACK) {
		// Matches by equals and removes only the first match.
		boolean removed = _ACTION_PACKList.remove(vACTION_PACK);
		return removed;
	}

	/**
	 * Method removeACTION_PACKAt.
	 * 
	 * @param index
	 * @return the element removed from the collection
	 */
	public ACTION_PACK removeACTION_PACKAt(final int index) {
		// A bad index is reported by the List itself, without the message used by
		// getACTION_PACK(int).
		java.lang.Object obj = this._ACTION_PACKList.remove(index);
		return (ACTION_PACK) obj;
	}

	public void removeAllACTION_PACK() {
		this._ACTION_PACKList.clear();
	}

	/**
	 * This only replaces entries. Unlike addACTION_PACK(int, ...), an index equal to the count
	 * throws.
	 */
	public void setACTION_PACK(final int index, final ACTION_PACK vACTION_PACK) throws IndexOutOfBoundsException {
		// check bounds for index
		if (index < 0 || index >= this._ACTION_PACKList.size()) {
			throw new IndexOutOfBoundsException("setACTION_PACK: Index value '" + index + "' not in range [0.."
					+ (this._ACTION_PACKList.size() - 1) + "]");
		}

		this._ACTION_PACKList.set(index, vACTION_PACK);
	}

	public void setACTION_PACK(final ACTION_PACK[] vACTION_PACKArray) {
		// -- copy array
		_ACTION_PACKList.clear();

		// The old entries are gone before length is read, so a null array empties the list and
		// then throws NullPointerException. Null elements are copied in.
		for (int i = 0; i < vACTION_PACKArray.length; i++) {
			this._ACTION_PACKList.add(vACTION_PACKArray[i]);
		}
	}

	/**
	 * Sets the value of field 'FILE_EXPORT_VERSION'.
	 * 
	 * @param FILE_EXPORT_VERSION the value of field
	 * 'FILE_EXPORT_VERSION'.
	 */
	public void setFILE_EXPORT_VERSION(final String FILE_EXPORT_VERSION) {
		this._FILE_EXPORT_VERSION = FILE_EXPORT_VERSION;
	}

	/**
	 * Sets the value of field 'FILE_STRUCT_VERSION'.
	 * 
	 * @param FILE_STRUCT_VERSION the value of field
	 * 'FILE_STRUCT_VERSION'.
	 */
	public void setFILE_STRUCT_VERSION(final String FILE_STRUCT_VERSION) {
		this._FILE_STRUCT_VERSION = FILE_STRUCT_VERSION;
	}

	/**
	 * Sets the value of field 'TEXTFILE'.
	 * 
	 * @param TEXTFILE the value of field 'TEXTFILE'.
	 */
	public void setTEXTFILE(final String TEXTFILE) {
		this._TEXTFILE = TEXTFILE;
	}

	/**
	 * Method unmarshal.
	 * 
	 * @param reader
	 * @return the unmarshaled SYS_ACTION_PACKS
	 */
	public static com.dravera.ie.mpnoz.middleware.pvis.SYS_ACTION_PACKS unmarshal(final java.io.Reader reader) throws MarshalException, ValidationException {
		return (com.dravera.ie.mpnoz.middleware.pvis.SYS_ACTION_PACKS) Unmarshaller
				.unmarshal(com.dravera.ie.mpnoz.middleware.pvis.SYS_ACTION_PACKS.class, reader);
	}

	/**
	 * 
	 * 
	 * @throws org.exolab.castor.xml.ValidationException if this
	 * object is an invalid instance according to the schema
	 */
	public void validate() throws ValidationException {
		org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
		validator.validate(this);
	}

}
