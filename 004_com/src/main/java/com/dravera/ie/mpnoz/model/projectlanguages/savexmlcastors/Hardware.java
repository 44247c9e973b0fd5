package com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors;

import java.io.IOException;
import java.io.Reader;
import java.io.Serializable;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;
import org.exolab.castor.xml.Validator;
import org.xml.sax.ContentHandler;

/**
 * Class Hardware.
 * 
 */
@SuppressWarnings("serial")
public class Hardware implements Serializable {




	// --------------------------------/
	// - Instance Variables -/
	// ------------------------------/

	private List<HwIoEntry>
			hwIoEntryList = new ArrayList<HwIoEntry>();

	/**
	 * Castor creates instances through this public no-argument constructor when unmarshalling. No
	 * serialVersionUID is declared, so changing the fields changes the computed one.
	 */
	public Hardware() {
		super();
	}

	public void addHwIoEntry(final HwIoEntry vHwIoEntry) {
		// There is no limit on count. Nulls and duplicates are accepted, and insertion order is
		// kept for writing.
		this.hwIoEntryList.add(vHwIoEntry);
	}

	public void addHwIoEntry(final int index, final HwIoEntry vHwIoEntry) {
		// Later entries shift right by one. The index must lie in 0..size, or ArrayList throws
		// IndexOutOfBoundsException. With 2 entries, index 2 appends and index 3 throws.
		this.hwIoEntryList.add(index, vHwIoEntry);
	}

	/**
	 * Method enumerateHwIoEntry.
	 * 
	 * @return an Enumeration over all HwIoEntry elements
	 */
	public Enumeration<? extends HwIoEntry> enumerateHwIoEntry() {
		// The enumeration walks the live list. Changing the list during the walk throws
		// ConcurrentModificationException.
		return Collections.enumeration(this.hwIoEntryList);
	}

	/**
	 * Method getHwIoEntry.
	 * 
	 * @param index
	 * @throws IndexOutOfBoundsException if the index given is outside
	 *             the bounds of the collection
	 * @return the value of the HwIoEntry at the given index
	 */
	public HwIoEntry getHwIoEntry(final int index) {
		// check bounds for index
		if ((index < 0) || (index >= this.hwIoEntryList.size())) {
			// With 2 entries and index 7 the message reads "not in range [0..1]". An empty list
			// shows "[0..-1]".
			throw new IndexOutOfBoundsException("getHwIoEntry: Index value '" + index + "' not in range [0.."
					+ (this.hwIoEntryList.size() - 1) + "]");
		}

		return hwIoEntryList.get(index);
	}

	/**
	 * Returns the contents of the collection in an Array.
	 * 
	 * @return this collection as an Array
	 */
	public HwIoEntry[] getHwIoEntry() {
		final HwIoEntry[] array = new HwIoEntry[0];
		// A fresh array sized to the list is returned. Editing it does not change the list, but
		// the HwIoEntry objects are shared.
		return this.hwIoEntryList.toArray(array);
	}

	/**
	 * Method getHwIoEntryCount.
	 * 
	 * @return the size of this collection
	 */
	public int getHwIoEntryCount() {
		return this.hwIoEntryList.size();
	}

	/**
	 * Method isValid.
	 * 
	 * @return true if this object is valid according to the schema
	 */
	public boolean isValid() {
		try {
			validate();
		} catch (org.exolab.castor.xml.ValidationException vex) {
			return false;
		}
		return true;
	}



	/**
	 * Method iterateHwIoEntry.
	 * 
	 * @return an Iterator over all HwIoEntry elements
	 */
	public Iterator<? extends HwIoEntry> iterateHwIoEntry() {
		// The iterator is live. Its remove() deletes from this list, and other changes during
		// iteration throw ConcurrentModificationException.
		return this.hwIoEntryList.iterator();
	}



	/**
	 * 
	 * @param out
	 * @throws org.exolab.castor.xml.MarshalException
	 *             if object is null or if any SAXException is
	 *             thrown during marshaling
	 * @throws org.exolab.castor.xml.ValidationException
	 *             if this object is an invalid instance according to
	 *             the schema
	 */
	public void marshal(final Writer out)
	throws MarshalException, ValidationException {
		Marshaller.marshal(this, out);
	}

	/**
	 * 
	 * @param handler
	 * @throws java.io.IOException
	 *             if an IOException occurs during marshaling
	 * @throws org.exolab.castor.xml.ValidationException
	 *             if this object is an invalid instance according to
	 *             the schema
	 * @throws org.exolab.castor.xml.MarshalException
	 *             if object is null or if any SAXException is
	 *             thrown during marshaling
	 */
	public void marshal(final ContentHandler handler)
			throws IOException, MarshalException, ValidationException {


		Marshaller.marshal(this, handler);
	}

	public void removeAllHwIoEntry() {
		this.hwIoEntryList.clear();
	}

	/**
	 * Method removeHwIoEntry.
	 * 
	 * @param vHwIoEntry
	 * @return true if the object was removed from the collection.
	 */
	public boolean removeHwIoEntry(final HwIoEntry vHwIoEntry) {
		// HwIoEntry defines no equals, so this matches by identity and removes only the first
		// occurrence.
		return this.hwIoEntryList.remove(vHwIoEntry);
	}

	/**
	 * Method removeHwIoEntryAt.
	 * 
	 * @param index
	 * @return the element removed from the collection
	 */
	public HwIoEntry removeHwIoEntryAt(final int index) {
		final Object obj = this.hwIoEntryList.remove(index);
		// ArrayList enforces 0..size-1 and throws IndexOutOfBoundsException outside it.
		return (HwIoEntry) obj;
	}

	/**
	 * Sets the value of the element at the given index.
	 * 
	 * @param vHwIoEntry
	 * @param index
	 * @throws IndexOutOfBoundsException if the index given is outside the
	 *             bounds of the collection
	 */
	public void setHwIoEntry(final int index, final HwIoEntry vHwIoEntry)
			 {
		// check bounds for index
		if ((index < 0) || (index >= this.hwIoEntryList.size())) {
			throw new IndexOutOfBoundsException("setHwIoEntry: Index value '" + index
					+ "' not in range [0.."
					+ (this.hwIoEntryList.size() - 1) + "]");
		}

		// The entry is replaced in place. The size is unchanged.
		this.hwIoEntryList.set(index, vHwIoEntry);
	}

	/**
	 * 
	 * @param vHwIoEntryArray
	 */
	public void setHwIoEntry(final HwIoEntry[] vHwIoEntryArray) {
		//-- copy array
		this.hwIoEntryList.clear();

		for (int i = 0; i < vHwIoEntryArray.length; i++) {
			// The list is cleared first, so afterwards it holds exactly the array's entries in
			// array order. Later edits to the array do not reach the list.
			this.hwIoEntryList.add(vHwIoEntryArray[i]);
		}
	}

	/**
	 * Method unmarshal.
	 * 
	 * @param reader
	 * @throws org.exolab.castor.xml.MarshalException
	 *             if object is null or if any SAXException is
	 *             thrown during marshaling
	 * @throws org.exolab.castor.xml.ValidationException
	 *             if this object is an invalid instance according to
	 *             the schema
	 * @return the unmarshaled
	 *         com.dravera.ie.mpnoz.model.projectlanguages.
	 *         com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.Hardware
	 */
	public static Hardware unmarshal(final Reader reader)
			throws MarshalException, ValidationException {
		// The cast holds because Castor is asked for exactly this class.
		return (Hardware) Unmarshaller.unmarshal(Hardware.class, reader);
	}

	/**
	 * 
	 * @throws org.exolab.castor.xml.ValidationException
	 *             if this object is an invalid instance according to
	 *             the schema
	 */
	public void validate() throws ValidationException {
		final Validator validator = new Validator();
		validator.validate(this);
	}


}
