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
 * Class HWLocationDesc.
 * 
 */
@SuppressWarnings("serial")
public class HWLocationDesc implements Serializable {


	// --------------------------------/
	// - Instance Variables -/
	// ------------------------------/

	private List<SaveTextEntry>
			saveTextEntryList = new ArrayList<SaveTextEntry>();

	/**
	 * Castor creates instances through this public no-argument constructor when unmarshalling. No
	 * serialVersionUID is declared, so changing the fields changes the computed one.
	 */
	public HWLocationDesc() {
		super();
	}

	public void addSaveTextEntry(final SaveTextEntry vSaveTextEntry) {
		// Unlike Event, this class puts no cap on entries. Nulls and duplicates are accepted, and
		// insertion order is kept for writing.
		this.saveTextEntryList.add(vSaveTextEntry);
	}

	public void addSaveTextEntry(
			final int index,
			final SaveTextEntry vSaveTextEntry) {
		// Later entries shift right by one. The index must lie in 0..size, or ArrayList throws
		// IndexOutOfBoundsException. With 1 entry, index 1 appends and index 2 throws.
		this.saveTextEntryList.add(index, vSaveTextEntry);
	}

	/**
	 * Method enumerateSaveTextEntry.
	 * 
	 * @return an Enumeration over all SaveTextEntry elements
	 */
	public Enumeration<? extends SaveTextEntry> enumerateSaveTextEntry() {
		// The enumeration walks the live list. Changing the list during the walk throws
		// ConcurrentModificationException.
		return Collections.enumeration(this.saveTextEntryList);
	}

	/**
	 * Method getSaveTextEntry.
	 * 
	 * @param index
	 * @throws IndexOutOfBoundsException if the index given is outside
	 *             the bounds of the collection
	 * @return the value of the SaveTextEntry at the given index
	 */
	public SaveTextEntry getSaveTextEntry(final int index) {
		// check bounds for index
		if ((index < 0) || (index >= this.saveTextEntryList.size())) {
			// With 1 entry and index 1 the message reads "not in range [0..0]". An empty list
			// shows "[0..-1]".
			throw new IndexOutOfBoundsException("getSaveTextEntry: Index value '" + index + "' not in range [0.."
					+ (this.saveTextEntryList.size() - 1) + "]");
		}

		return saveTextEntryList.get(index);
	}

	/**
	 * Returns the contents of the collection in an Array.
	 * 
	 * @return this collection as an Array
	 */
	public SaveTextEntry[] getSaveTextEntry() {
		final SaveTextEntry[] array = new SaveTextEntry[0];
		// toArray returns a fresh array of the list's size. Changing it leaves the list as it is,
		// though the entries are shared.
		return this.saveTextEntryList.toArray(array);
	}

	/**
	 * Method getSaveTextEntryCount.
	 * 
	 * @return the size of this collection
	 */
	public int getSaveTextEntryCount() {
		return this.saveTextEntryList.size();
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
	 * Method iterateSaveTextEntry.
	 * 
	 * @return an Iterator over all SaveTextEntry elements
	 */
	public Iterator<? extends SaveTextEntry> iterateSaveTextEntry() {
		// The iterator is live. Its remove() deletes from this list, and other changes during
		// iteration throw ConcurrentModificationException.
		return this.saveTextEntryList.iterator();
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
		// Marshalling declares ValidationException, so an object that fails validate() can also
		// fail here.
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

	public void removeAllSaveTextEntry() {
		this.saveTextEntryList.clear();
	}

	/**
	 * Method removeSaveTextEntry.
	 * 
	 * @param vSaveTextEntry
	 * @return true if the object was removed from the collection.
	 */
	public boolean removeSaveTextEntry(final SaveTextEntry vSaveTextEntry) {
		// This removes only the first entry that equals() matches. Later entries shift down by
		// one.
		return this.saveTextEntryList.remove(vSaveTextEntry);
	}

	/**
	 * Method removeSaveTextEntryAt.
	 * 
	 * @param index
	 * @return the element removed from the collection
	 */
	public SaveTextEntry removeSaveTextEntryAt(final int index) {
		final Object obj = this.saveTextEntryList.remove(index);
		// ArrayList enforces 0..size-1 and throws IndexOutOfBoundsException outside it.
		return (SaveTextEntry) obj;
	}

	/**
	 * Sets the value of the element at the given index.
	 * 
	 * @param vSaveTextEntry
	 * @param index
	 * @throws IndexOutOfBoundsException if the index given is outside the
	 *             bounds of the collection
	 */
	public void setSaveTextEntry(final int index, final SaveTextEntry vSaveTextEntry)
			throws IndexOutOfBoundsException {
		// check bounds for index
		if ((index < 0) || (index >= this.saveTextEntryList.size())) {
			throw new IndexOutOfBoundsException("setSaveTextEntry: Index value '" + index
					+ "' not in range [0.." + (this.saveTextEntryList.size() - 1) + "]");
		}

		// The entry is replaced in place. The size is unchanged.
		this.saveTextEntryList.set(index, vSaveTextEntry);
	}

	/**
	 * 
	 * @param vSaveTextEntryArray
	 */
	public void setSaveTextEntry(final SaveTextEntry[] vSaveTextEntryArray) {
		//-- copy array
		this.saveTextEntryList.clear();

		for (int i = 0; i < vSaveTextEntryArray.length; i++) {
			// The list is cleared first, so afterwards it holds exactly the array's entries in
			// array order, with no count limit.
			this.saveTextEntryList.add(vSaveTextEntryArray[i]);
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
	 *         com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.HWLocationDesc
	 */
	public static HWLocationDesc unmarshal(final Reader reader)
			throws MarshalException, ValidationException {
		// The cast holds because Castor is asked for exactly this class.
		return (HWLocationDesc) Unmarshaller.unmarshal(HWLocationDesc.class, reader);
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
