/*
 * Holds one watch list for Castor XML binding: a module position, its category, a checksum and an
 * ordered list of WatchListEntry items. The two int fields each pair with a has-flag because an
 * int cannot be null. Setters raise the flag, delete methods lower it, and the descriptor handlers
 * read the flag to tell an unset value from zero. marshal writes the object as XML, the static
 * unmarshal builds one from a Reader, and validate or isValid check it through Castor's Validator.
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
public class WatchList implements java.io.Serializable {

	private int modulePosition;
	/**
	 * True only after setModulePosition; deleteModulePosition clears it but leaves the old int in
	 * place, so getModulePosition still returns it.
	 */
	private boolean _hasmodulePosition;
	/**
	 * No has-flag for this field: null stands for unset.
	 */
	private String modulePositionCategory;
	private int checkSum;
	private boolean _hascheckSum;
	/**
	 * The order here is the order entries are handed to the marshaller and the order they are
	 * appended when read back.
	 */
	private List<WatchListEntry> watchListEntryList = new ArrayList<WatchListEntry>();

	public void addWatchListEntry(WatchListEntry vWatchListEntry) {
		watchListEntryList.add(vWatchListEntry);
	}

	public void addWatchListEntry(int idx, WatchListEntry vWatchListEntry) {
		// ArrayList.add itself rejects an idx below 0 or above the size; an idx equal to the size
		// appends.
		watchListEntryList.add(idx, vWatchListEntry);
	}

	public void deleteCheckSum() {
		this._hascheckSum = false;
	}

	public void deleteModulePosition() {
		this._hasmodulePosition = false;
	}

	public Enumeration<? extends WatchListEntry> enumerateWatchListEntry() {
		return Collections.enumeration(watchListEntryList);
	}

	public int getCheckSum() {
		return this.checkSum;
	}

	public int getModulePosition() {
		return this.modulePosition;
	}

	public String getModulePositionCategory() {
		return this.modulePositionCategory;
	}

	public WatchListEntry getWatchListEntry(int idx) {
		// With an empty list the message reads range [0..-1], since size minus one is -1, and
		// every idx fails.
		if (idx >= 0 && idx < watchListEntryList.size()) {
			return watchListEntryList.get(idx);
		} else {
			throw new IndexOutOfBoundsException("getWatchListEntry: Index value '" + idx + "' not in range [0.."
					+ (watchListEntryList.size() - 1) + "]");
		}
	}

	public WatchListEntry[] getWatchListEntry() {
		// A zero-length argument makes toArray allocate a new array of the exact size, so callers
		// get an array they can change without touching the list.
		WatchListEntry[] array = new WatchListEntry[0];
		return watchListEntryList.toArray(array);
	}

	public int getWatchListEntryCount() {
		return watchListEntryList.size();
	}

	public boolean hasCheckSum() {
		return this._hascheckSum;
	}

	public boolean hasModulePosition() {
		return this._hasmodulePosition;
	}

	public boolean isValid() {
		try {
			validate();
		} catch (ValidationException vex) {
			// Any validation failure becomes false; the exception and its message are dropped.
			return false;
		}
		return true;
	}

	public Iterator<? extends WatchListEntry> iterateWatchListEntry() {
		return watchListEntryList.iterator();
	}

	public void marshal(java.io.Writer out) throws MarshalException, ValidationException {
		Marshaller.marshal(this, out);
	}

	public void marshal(org.xml.sax.ContentHandler handler) throws MarshalException, ValidationException {
		Marshaller.marshal(this, handler);
	}

	public void removeAllWatchListEntry() {
		watchListEntryList.clear();
	}

	public boolean removeWatchListEntry(WatchListEntry vWatchListEntry) {
		return watchListEntryList.remove(vWatchListEntry);
	}

	public WatchListEntry removeWatchListEntryAt(int idx) {
		// Unlike the indexed get and set, this leaves the range check and its exception to
		// ArrayList.remove.
		return watchListEntryList.remove(idx);
	}

	public void setCheckSum(int checkSum) {
		this.checkSum = checkSum;
		this._hascheckSum = true;
	}

	public void setModulePosition(int modulePosition) {
		this.modulePosition = modulePosition;
		this._hasmodulePosition = true;
	}

	public void setModulePositionCategory(String modulePositionCategory) {
		this.modulePositionCategory = modulePositionCategory;
	}

	public void setWatchListEntry(int idx, WatchListEntry vWatchListEntry) {
		if (idx >= 0 && idx < watchListEntryList.size()) {
			watchListEntryList.set(idx, vWatchListEntry);
		} else {
			throw new IndexOutOfBoundsException("setWatchListEntry: Index value '" + idx + "' not in range [0.."
					+ (watchListEntryList.size() - 1) + "]");
		}
	}

	public void setWatchListEntry(WatchListEntry[] watchListEntryArray) {
		// Clearing first makes this a full replacement; array elements are appended in order,
		// duplicates and nulls included.
		watchListEntryList.clear();
		for (int i = 0; i < watchListEntryArray.length; i++) {
			this.watchListEntryList.add(watchListEntryArray[i]);
		}
	}

	public static com.dravera.ie.mpnoz.gui.online.powerflow.analog.persistence.castors.WatchList unmarshal(
			java.io.Reader reader) throws MarshalException, ValidationException {
		return (com.dravera.ie.mpnoz.gui.online.powerflow.analog.persistence.castors.WatchList) Unmarshaller
				.unmarshal(com.dravera.ie.mpnoz.gui.online.powerflow.analog.persistence.castors.WatchList.class, reader);
	}

	public void validate() throws ValidationException {
		Validator validator = new Validator();
		validator.validate(this);
	}

}
