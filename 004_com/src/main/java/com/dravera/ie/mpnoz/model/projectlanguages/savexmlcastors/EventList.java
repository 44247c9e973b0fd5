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
 * Class EventList.
 * 
 */
@SuppressWarnings("serial")
public class EventList implements Serializable {



	// -------------------------------/
	// - Instance Variables -/
	// -------------------------------/

	private List<Event>
	eventList = new ArrayList<Event>();


	/**
	 * Castor creates instances through this public no-argument constructor when unmarshalling. No
	 * serialVersionUID is declared, so changing the fields changes the computed one.
	 */
	public EventList() {
		super();
	}

	public void addEvent(final Event vEvent) {
		// There is no limit on count. Nulls and duplicates are accepted, and insertion order is
		// kept for writing.
		this.eventList.add(vEvent);
	}

	public void addEvent(final int index, final Event vEvent) {
		// Later events shift right by one. The index must lie in 0..size, or ArrayList throws
		// IndexOutOfBoundsException. With 3 events, index 3 appends and index 4 throws.
		this.eventList.add(index, vEvent);
	}

	/**
	 * Method enumerateEvent.
	 * 
	 * @return an Enumeration over all Event elements
	 */
	public Enumeration<? extends Event> enumerateEvent() {
		// The enumeration walks the live list. Changing the list during the walk throws
		// ConcurrentModificationException.
		return Collections.enumeration(this.eventList);
	}

	/**
	 * Method getEvent.
	 * 
	 * @param index
	 * @throws IndexOutOfBoundsException if the index given is outside
	 *             the bounds of the collection
	 * @return the value of the Event at the given index
	 */
	public Event getEvent(final int index)
	throws IndexOutOfBoundsException {
		// check bounds for index
		if ((index < 0) || (index >= this.eventList.size())) {
			// With 3 events and index -1 the message reads "not in range [0..2]". An empty list
			// shows "[0..-1]".
			throw new IndexOutOfBoundsException("getEvent: Index value '" + index
					+ "' not in range [0.." + (this.eventList.size() - 1) + "]");
		}

		return eventList.get(index);
	}

	/**
	 * Returns the contents of the collection in an Array.
	 * 
	 * @return this collection as an Array
	 */
	public Event[] getEvent() {
		final Event[] array = new Event[0];
		// A fresh array sized to the list is returned. Editing it does not change the list, but
		// the Event objects are shared.
		return this.eventList.toArray(array);
	}

	/**
	 * Method getEventCount.
	 * 
	 * @return the size of this collection
	 */
	public int getEventCount() {
		return this.eventList.size();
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
	 * Method iterateEvent.
	 * 
	 * @return an Iterator over all Event elements
	 */
	public Iterator<? extends Event> iterateEvent() {
		// The iterator is live. Its remove() deletes from this list, and other changes during
		// iteration throw ConcurrentModificationException.
		return this.eventList.iterator();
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

	public void removeAllEvent() {
		this.eventList.clear();
	}

	/**
	 * Method removeEvent.
	 * 
	 * @param vEvent
	 * @return true if the object was removed from the collection.
	 */
	public boolean removeEvent(final Event vEvent) {
		// Event defines no equals, so this matches by identity and removes only the first
		// occurrence.
		return this.eventList.remove(vEvent);
	}

	/**
	 * Method removeEventAt.
	 * 
	 * @param index
	 * @return the element removed from the collection
	 */
	public Event removeEventAt(final int index) {
		final Object obj = this.eventList.remove(index);
		// ArrayList enforces 0..size-1 and throws IndexOutOfBoundsException outside it.
		return (Event) obj;
	}

	/**
	 * Sets the value of the element at the given index.
	 * 
	 * @param vEvent
	 * @param index
	 * @throws IndexOutOfBoundsException if the index given is outside
	 *             the bounds of the collection
	 */
	public void setEvent(final int index, final Event vEvent)
			throws IndexOutOfBoundsException {
		// check bounds for index
		if ((index < 0) || (index >= this.eventList.size())) {
			throw new IndexOutOfBoundsException("setEvent: Index value '" + index
					+ "' not in range [0.." + (this.eventList.size() - 1) + "]");
		}

		// The event is replaced in place. The size is unchanged.
		this.eventList.set(index, vEvent);
	}

	/**
	 * 
	 * @param vEventArray
	 */
	public void setEvent(final Event[] vEventArray) {
		//-- copy array
		this.eventList.clear();

		for (int i = 0; i < vEventArray.length; i++) {
			// The list is cleared first, so afterwards it holds exactly the array's events in
			// order. Later edits to the array do not reach the list.
			this.eventList.add(vEventArray[i]);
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
	 *         com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.EventList
	 */
	public static EventList unmarshal(final Reader reader)
			throws MarshalException, ValidationException {
		// The cast holds because Castor is asked for exactly this class.
		return (EventList) Unmarshaller.unmarshal(EventList.class, reader);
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
