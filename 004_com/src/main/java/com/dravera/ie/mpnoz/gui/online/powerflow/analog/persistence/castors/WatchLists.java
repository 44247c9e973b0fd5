/*
 * Top-level container for Castor XML binding that holds an ordered list of WatchList objects, each
 * carrying its own entries. The indexed get and set check the range themselves and throw
 * IndexOutOfBoundsException with the valid range in the message, while the indexed add and remove
 * leave that check to ArrayList. getWatchList() returns a copied array, and setWatchList(array)
 * replaces the whole list. unmarshal reads a WatchLists tree from a Reader, and marshal writes it
 * back through Castor.
 */
package com.dravera.ie.mpnoz.gui.online.powerflow.analog.persistence.castors;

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

@SuppressWarnings("serial")
public class WatchLists implements java.io.Serializable {

	/**
	 * Insertion order is kept, and the same WatchList may be added more than once.
	 */
	private List<WatchList> watchListList = new ArrayList<WatchList>();

	public void addWatchList(WatchList vWatchList) {
		watchListList.add(vWatchList);
	}

	public void addWatchList(int idx, WatchList vWatchList) {
		watchListList.add(idx, vWatchList);
	}

	public Enumeration<? extends WatchList> enumerateWatchList() {
		return Collections.enumeration(watchListList);
	}

	public WatchList getWatchList(int idx) {
		// Example: with three lists, idx 3 fails with range [0..2]; with none, any idx fails with
		// [0..-1].
		if (idx >= 0 && idx < watchListList.size()) {
			return watchListList.get(idx);
		} else {
			throw new IndexOutOfBoundsException(
					"getWatchList: Index value '" + idx + "' not in range [0.." + (watchListList.size() - 1) + "]");
		}
	}

	public WatchList[] getWatchList() {
		// The zero-length argument makes toArray return a new array sized to the list.
		WatchList[] array = new WatchList[0];
		return watchListList.toArray(array);
	}

	public int getWatchListCount() {
		return watchListList.size();
	}

	public boolean isValid() {
		try {
			validate();
		} catch (ValidationException vex) {
			return false;
		}
		return true;
	}

	public Iterator<? extends WatchList> iterateWatchList() {
		return watchListList.iterator();
	}

	public void marshal(java.io.Writer out) throws MarshalException, ValidationException {
		Marshaller.marshal(this, out);
	}

	public void marshal(org.xml.sax.ContentHandler handler) throws MarshalException, ValidationException {
		Marshaller.marshal(this, handler);
	}

	public void removeAllWatchList() {
		watchListList.clear();
	}

	public boolean removeWatchList(WatchList vWatchList) {
		// Removes only the first element equal to the argument and reports whether one was found.
		return watchListList.remove(vWatchList);
	}

	public WatchList removeWatchListAt(int idx) {
		return watchListList.remove(idx);
	}

	public void setWatchList(int idx, WatchList vWatchList) {
		if (idx >= 0 && idx < watchListList.size()) {
			watchListList.set(idx, vWatchList);
		} else {
			throw new IndexOutOfBoundsException(
					"setWatchList: Index value '" + idx + "' not in range [0.." + (watchListList.size() - 1) + "]");
		}
	}

	public void setWatchList(WatchList[] watchListArray) {
		// Cleared before copying, so afterwards the list matches the array exactly.
		watchListList.clear();
		for (int i = 0; i < watchListArray.length; i++) {
			this.watchListList.add(watchListArray[i]);
		}
	}

	public static com.dravera.ie.mpnoz.gui.online.powerflow.analog.persistence.castors.WatchLists unmarshal(
			java.io.Reader reader) throws MarshalException, ValidationException {
		return (com.dravera.ie.mpnoz.gui.online.powerflow.analog.persistence.castors.WatchLists) Unmarshaller
				.unmarshal(com.dravera.ie.mpnoz.gui.online.powerflow.analog.persistence.castors.WatchLists.class, reader);
	}

	public void validate() throws ValidationException {
		Validator validator = new Validator();
		validator.validate(this);
	}

}
