package com.dravera.ie.mpnoz.gui.exportimport.project;

import java.util.Collections;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;
import org.exolab.castor.xml.Validator;

/**
 * An ordered list of LanguageEntry items, held by HardwareModule and Io. Nothing here stops two
 * entries from having the same language.
 */
public class LanguageEntries implements java.io.Serializable {

	
	private java.util.List<LanguageEntry> languageEntryList;

	public LanguageEntries() {
		super();
		// Created here so the list field is never null; every accessor below relies on that.
		this.languageEntryList = new java.util.ArrayList<LanguageEntry>();
	}

	/**
	 * 
	 * 
	 * @param vLanguageEntry
	 */
	public void addLanguageEntry(LanguageEntry vLanguageEntry)
			throws java.lang.IndexOutOfBoundsException {
		this.languageEntryList.add(vLanguageEntry);
	}

	/**
	 * 
	 * 
	 * @param index
	 * @param vLanguageEntry
	 * @throws java.lang.IndexOutOfBoundsException
	 *             if the index
	 *             given is outside the bounds of the collection
	 */
	public void addLanguageEntry(int index, LanguageEntry vLanguageEntry)
			throws java.lang.IndexOutOfBoundsException {
		// index may equal the count, appending at the end. The index get and set accept only 0 to
		// count minus one, so with 2 entries index 2 is valid here but not in setLanguageEntry.
		this.languageEntryList.add(index, vLanguageEntry);
	}

	/**
	 * 
	 * 
	 * @return Enumeration
	 */
	public java.util.Enumeration<? extends LanguageEntry> enumerateLanguageEntry() {
		// A live view. Adding or removing entries while enumerating makes ArrayList throw
		// ConcurrentModificationException.
		return Collections.enumeration(this.languageEntryList);
	}

	/**
	 * Method getLanguageEntry.
	 * 
	 * @param index
	 * @throws java.lang.IndexOutOfBoundsException
	 *             if the index
	 *             given is outside the bounds of the collection
	 * @return LanguageEntry
	 */
	public LanguageEntry getLanguageEntry(int index)
			throws java.lang.IndexOutOfBoundsException {
		// check bounds for index
		if (index < 0 || index >= this.languageEntryList.size()) {
			// An empty list gives the message "not in range [0..-1]"; with 2 entries and index 2
			// it reads "[0..1]".
			throw new IndexOutOfBoundsException("getLanguageEntry: Index value '" + index 
					+ "' not in range [0.." + (this.languageEntryList.size() - 1) + "]");
		}

		return this.languageEntryList.get(index);
	}

	/**
	 * Method getLanguageEntry.Returns the contents of the collection in an
	 * Array.
	 * 
	 * 
	 * @return LanguageEntry
	 */
	public LanguageEntry[] getLanguageEntry() {
		LanguageEntry[] array = new LanguageEntry[0];
		// toArray sizes a new array to the list, so edits to the result do not change this object.
		// The entries themselves are shared.
		return this.languageEntryList.toArray(array);
	}

	/**
	 * Method getLanguageEntryCount.
	 * 
	 * @return int
	 */
	public int getLanguageEntryCount() {
		return this.languageEntryList.size();
	}

	/**
	 * Method isValid.
	 * 
	 * @return true if this object is valid according to the schema
	 */
	public boolean isValid() {
		try {
			// Only ValidationException is mapped to false; anything else still propagates.
			validate();
		} catch (ValidationException vex) {
			return false;
		}
		return true;
	}

	/**
	 * 
	 * 
	 * @param out
	 * @throws MarshalException
	 *             if object is null or if any
	 *             SAXException is thrown during marshaling
	 * @throws ValidationException
	 *             if this object is an invalid
	 *             instance according to the schema
	 */
	public void marshal(java.io.Writer out) throws MarshalException, ValidationException {
		Marshaller.marshal(this, out);
	}

	/**
	 * 
	 * 
	 * @param handler
	 * @throws MarshalException
	 *             if object is null or if any
	 *             SAXException is thrown during marshaling
	 * @throws ValidationException
	 *             if this object is an invalid
	 *             instance according to the schema
	 */
	public void marshal(org.xml.sax.ContentHandler handler) throws MarshalException, ValidationException {
		Marshaller.marshal(this, handler);
	}

	/**
	 * Method iterateLanguageEntry.
	 * 
	 * @return Iterator
	 */
	public java.util.Iterator<? extends LanguageEntry> iterateLanguageEntry() {
		return this.languageEntryList.iterator();
	}

	public void removeAllLanguageEntry() {
		this.languageEntryList.clear();
	}

	/**
	 * Method removeLanguageEntry.
	 * 
	 * @param vLanguageEntry
	 * @return true if the object was removed from the collection.
	 */
	public boolean removeLanguageEntry(LanguageEntry vLanguageEntry) {
		// LanguageEntry does not override equals, so only the very same instance is removed, and
		// only its first occurrence.
		boolean removed = languageEntryList.remove(vLanguageEntry);
		return removed;
	}

	/**
	 * Method removeLanguageEntryAt.
	 * 
	 * @param index
	 * @return the element that was removed from the collection.
	 */
	public LanguageEntry removeLanguageEntryAt(int index) {
		// ArrayList rejects an out-of-range index with IndexOutOfBoundsException, and later
		// entries shift down by one.
		Object obj = this.languageEntryList.remove(index);
		return (LanguageEntry) obj;
	}

	/**
	 * 
	 * 
	 * @param index
	 * @param vLanguageEntry
	 * @throws java.lang.IndexOutOfBoundsException
	 *             if the index
	 *             given is outside the bounds of the collection
	 */
	public void setLanguageEntry(int index, LanguageEntry vLanguageEntry)
			throws java.lang.IndexOutOfBoundsException {
		// check bounds for index
		if (index < 0 || index >= this.languageEntryList.size()) {
			throw new IndexOutOfBoundsException("setLanguageEntry: Index value '" + index
					+ "' not in range [0.." + (this.languageEntryList.size() - 1) + "]");
		}

		this.languageEntryList.set(index, vLanguageEntry);
	}

	/**
	 * 
	 * 
	 * @param vLanguageEntryArray
	 */
	public void setLanguageEntry(LanguageEntry[] vLanguageEntryArray) {
		// -- copy array
		this.languageEntryList.clear();

		// The clear above runs first, so a null array throws NullPointerException with the list
		// already empty. Null elements are copied as they are.
		for (int i = 0; i < vLanguageEntryArray.length; i++) {
			this.languageEntryList.add(vLanguageEntryArray[i]);
		}
	}

	/**
	 * Method unmarshal.
	 * 
	 * @param reader
	 * @throws MarshalException
	 *             if object is null or if any
	 *             SAXException is thrown during marshaling
	 * @throws ValidationException
	 *             if this object is an invalid
	 *             instance according to the schema
	 * @return LanguageEntries
	 */
	public static LanguageEntries unmarshal(java.io.Reader reader) throws MarshalException, ValidationException {
		return (LanguageEntries) Unmarshaller.unmarshal(LanguageEntries.class,
				reader);
	}

	/**
	 * 
	 * 
	 * @throws ValidationException
	 *             if this object is an invalid
	 *             instance according to the schema
	 */
	public void validate() throws ValidationException {
		Validator validator = new Validator();
		validator.validate(this);
	}

}
