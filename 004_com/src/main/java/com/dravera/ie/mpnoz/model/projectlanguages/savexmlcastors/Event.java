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
 * Class Event.
 * 
 */
@SuppressWarnings("serial")
public class Event implements Serializable {


	// --------------------------/
	// - Instance Variables -/
	// --------------------------/

	private short number;

	/**
	 * keeps track of state for field: number
	 */
	private boolean _hasnumber;

	/**
	 * The add methods allow at most 4 entries. Entry order is kept and is the order used when
	 * writing.
	 */
	private List<SaveTextEntry>
	saveTextEntryList = new ArrayList<SaveTextEntry>();

	/**
	 * actionList is null until set. Unlike number, it has no has-flag, so null is what means
	 * absent.
	 */
	private ActionList actionList;





	/**
	 * The cap is checked before adding. Sizes 0 to 3 accept one more entry, and at size 4 this
	 * throws with the list unchanged. Event declares no constructor, so Castor uses the implicit
	 * public one.
	 */
	public void addSaveTextEntry(final SaveTextEntry vSaveTextEntry)
			throws IndexOutOfBoundsException {
		// check maximum number of entries
		if (this.saveTextEntryList.size() >= 4) {
			throw new IndexOutOfBoundsException("addSaveTextEntry has a maximum of 4");
		}

		this.saveTextEntryList.add(vSaveTextEntry);
	}

	public void addSaveTextEntry(
			final int index,
			final SaveTextEntry vSaveTextEntry) throws IndexOutOfBoundsException {
		// check maximum number of entries
		if (this.saveTextEntryList.size() >= 4) {
			// The cap is checked before the index. At 4 entries every index fails with this
			// message. Below the cap, an index outside 0..size fails in ArrayList instead.
			throw new IndexOutOfBoundsException("addSaveTextEntry has a maximum of 4");
		}

		this.saveTextEntryList.add(index, vSaveTextEntry);
	}

	public void deleteNumber()
	{
		// Only the flag is cleared. number keeps its last value, so callers check hasNumber before
		// reading it.
		this._hasnumber= false;
	}

	/**
	 * Method enumerateSaveTextEntry.
	 * 
	 * @return an Enumeration over all SaveTextEntry elements
	 */
	public Enumeration<? extends SaveTextEntry> enumerateSaveTextEntry() {
		return Collections.enumeration(this.saveTextEntryList);
	}

	/**
	 * Returns the value of field 'actionList'.
	 * 
	 * @return the value of field 'ActionList'.
	 */
	public ActionList getActionList() {
		return this.actionList;
	}

	/**
	 * Returns the value of field 'number'.
	 * 
	 * @return the value of field 'Number'.
	 */
	public short getNumber() {
		// number is a short, so values lie in -32768..32767. 0 is also the value before any set.
		return this.number;
	}

	/**
	 * Method getSaveTextEntry.
	 * 
	 * @param index
	 * @throws IndexOutOfBoundsException if the index given is outside
	 *             the bounds of the collection
	 * @return the value of the SaveTextEntry at the given index
	 */
	public SaveTextEntry getSaveTextEntry(final int index)
	throws IndexOutOfBoundsException {
		// check bounds for index
		if ((index < 0) || (index >= this.saveTextEntryList.size())) {
			// With 2 entries and index 2 the message reads "not in range [0..1]". An empty list
			// shows "[0..-1]".
			throw new IndexOutOfBoundsException("getSaveTextEntry: Index value '" + index
					+ "' not in range [0.." + (this.saveTextEntryList.size() - 1) + "]");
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
		// toArray returns a fresh array of the list's size. Changing it does not change the list,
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
	 * Method hasNumber.
	 * 
	 * @return true if the Number has been set
	 */
	public boolean hasNumber() {
		return this._hasnumber;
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
		// The iterator is live. remove() through it works, and any other change during iteration
		// throws ConcurrentModificationException.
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
		// This removes the first entry that equals() matches. Later entries shift down by one.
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
		// ArrayList enforces 0..size-1 here and throws IndexOutOfBoundsException outside it.
		return (SaveTextEntry) obj;
	}

	/**
	 * Sets the value of field 'actionList'.
	 * 
	 * @param actionList
	 *            the value of field 'actionList'.
	 */
	public void setActionList(final ActionList actionList) {
		this.actionList = actionList;
	}



	/**
	 * Sets the value of field 'number'.
	 * 
	 * @param number
	 *            the value of field 'number'.
	 */
	public void setNumber(final short number) {
		this.number = number;
		// Setting the flag is what makes number count as present.
		this._hasnumber = true;
	}



	/**
	 * Sets the value of the element at the given index.
	 * 
	 * @param vSaveTextEntry
	 * @param index
	 * @throws IndexOutOfBoundsException if the index given is outside
	 *             the bounds of the collection
	 */
	public void setSaveTextEntry(
			final int index,
			final SaveTextEntry vSaveTextEntry) throws IndexOutOfBoundsException {
		// check bounds for index
		if ((index < 0) || (index >= this.saveTextEntryList.size())) {
			throw new IndexOutOfBoundsException("setSaveTextEntry: Index value '" + index
					+ "' not in range [0.." + (this.saveTextEntryList.size() - 1) + "]");
		}

		// The entry is replaced in place, so the size, and with it the 4-entry cap, is unaffected.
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
			// The list is cleared first, so afterwards it holds exactly the array's elements in
			// array order.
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
	 *         com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.Event
	 */
	public static Event unmarshal(final Reader reader)
			throws MarshalException, ValidationException {
		// The cast holds because Castor is asked for exactly this class.
		return (Event) Unmarshaller.unmarshal(Event.class, reader);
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
