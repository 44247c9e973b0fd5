/*
 * Holds device settings for Castor XML binding: display and communication options as strings with
 * built-in defaults, an ordered list of LanguageData, and an optional version number. Callers
 * build an instance either with the constructor, which keeps the defaults, or with unmarshal,
 * which fills it from XML. The list is then edited through the indexed accessors, and the result
 * is written out with marshal. validate and isValid run Castor's Validator over the same state
 * before or after those steps.
 */
package com.dravera.ie.pmimicro.model2.devicesettings;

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

public class DeviceSettings implements Serializable {
	/**
	 * These initial values are the defaults kept when XML or a caller does not override them.
	 */
	private String timeoutUserActivity = "2MIN";
	private String backlight = "ON OFF";
	private String flashingFrequency = "normal";
	private String showMsgDeletedPopup = "yes";
	private String displayMode = "DETAILS>DESCRIPTION";
	private String portPGCommunication = "COM1";
	private String connectedDevice = "PSS";
	private List<LanguageData> languageDataList;
	/**
	 * A float cannot be null, so _hasversion records separately whether version has been set.
	 */
	private float version;
	private boolean _hasversion;

	/**
	 * Passes each default through its setter, which here only assigns it, and starts with an empty
	 * language list.
	 */
	public DeviceSettings() {
		super();
		setTimeoutUserActivity(timeoutUserActivity);
		setBacklight(backlight);
		setFlashingFrequency(flashingFrequency);
		setShowMsgDeletedPopup(showMsgDeletedPopup);
		setDisplayMode(displayMode);
		setPortPGCommunication(portPGCommunication);
		setConnectedDevice(connectedDevice);
		languageDataList = new ArrayList<LanguageData>();
	}

	/**
	 * Appends at the end of the list; ArrayList also accepts null.
	 */
	public void addLanguageData(LanguageData vLanguageData)
			throws IndexOutOfBoundsException {

		languageDataList.add(vLanguageData);
	}

	/**
	 * Inserts at an index from 0 to size, shifting later entries up; ArrayList throws
	 * IndexOutOfBoundsException outside that range.
	 */
	public void addLanguageData(int index, LanguageData vLanguageData)
			throws IndexOutOfBoundsException {
		languageDataList.add(index, vLanguageData);
	}

	/**
	 * Clears only the presence flag; version keeps its last value.
	 */
	public void deleteVersion() {
		this._hasversion = false;
	}

	/**
	 * The enumeration walks the live list, so changing the list while enumerating can throw
	 * ConcurrentModificationException.
	 */
	public Enumeration<? extends LanguageData> enumerateLanguageData() {
		return Collections.enumeration(languageDataList);
	}

	public String getBacklight() {
		return backlight;
	}

	public float getVersion() {
		return this.version;
	}

	public String getConnectedDevice() {
		return connectedDevice;
	}

	public String getDisplayMode() {
		return displayMode;
	}

	public String getFlashingFrequency() {
		return flashingFrequency;
	}

	/**
	 * Checks the range itself so the message states the valid range; on an empty list it reads
	 * [0..-1].
	 */
	public LanguageData getLanguageData(int index)
			throws IndexOutOfBoundsException {
		if (index >= 0 && index < languageDataList.size())
			return languageDataList.get(index);

		throw new IndexOutOfBoundsException(
				"getLanguageData: Index value '" + index
						+ "' not in range [0.."
						+ (languageDataList.size() - 1) + "]");
	}

	/**
	 * The zero-length array lets toArray allocate a new array of the right size, so changing the
	 * returned array does not change the list.
	 */
	public LanguageData[] getLanguageData() {
		LanguageData languageDataArray[] = new LanguageData[0];
		return languageDataList.toArray(languageDataArray);
	}

	public int getLanguageDataCount() {
		return languageDataList.size();
	}

	public String getPortPGCommunication() {
		return portPGCommunication;
	}

	public String getShowMsgDeletedPopup() {
		return showMsgDeletedPopup;
	}

	public String getTimeoutUserActivity() {
		return timeoutUserActivity;
	}

	public boolean hasVersion() {
		return this._hasversion;
	}

	/**
	 * Turns a ValidationException into false; other exceptions still propagate.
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
	 * Removing through this iterator removes from the settings' own list.
	 */
	public Iterator<? extends LanguageData> iterateLanguageData() {
		return languageDataList.iterator();
	}

	public void marshal(Writer out) throws MarshalException,
			ValidationException {
		Marshaller.marshal(this, out);
	}

	public void marshal(ContentHandler handler) throws MarshalException,
			ValidationException {
		Marshaller.marshal(this, handler);
	}

	public void removeAllLanguageData() {
		languageDataList.clear();
	}

	/**
	 * Removes the first entry equal to the argument and returns false if there is none.
	 */
	public boolean removeLanguageData(LanguageData vLanguageData) {
		return languageDataList.remove(vLanguageData);
	}

	/**
	 * ArrayList throws IndexOutOfBoundsException for an index outside 0 to size-1, and later
	 * entries shift down by one.
	 */
	public LanguageData removeLanguageDataAt(int index) {
		LanguageData obj = languageDataList.remove(index);
		return obj;
	}

	public void setBacklight(String backlight) {
		this.backlight = backlight;
	}

	public void setConnectedDevice(String connectedDevice) {
		this.connectedDevice = connectedDevice;
	}

	public void setDisplayMode(String displayMode) {
		this.displayMode = displayMode;
	}

	public void setFlashingFrequency(String flashingFrequency) {
		this.flashingFrequency = flashingFrequency;
	}

	/**
	 * Only replaces an existing entry; unlike the two-argument add, it cannot append at index
	 * size.
	 */
	public void setLanguageData(int index, LanguageData vLanguageData)
			throws IndexOutOfBoundsException {
		if (index >= 0 && index < languageDataList.size()) {
			languageDataList.set(index, vLanguageData);
			return;
		}
		throw new IndexOutOfBoundsException(
				"setLanguageData: Index value '" + index
						+ "' not in range [0.."
						+ (languageDataList.size() - 1) + "]");
	}

	/**
	 * Replaces the whole list with the array's elements in the same order.
	 */
	public void setLanguageData(LanguageData languageDataArray[]) {
		languageDataList.clear();
		for (int i = 0; i < languageDataArray.length; i++) {
			languageDataList.add(languageDataArray[i]);
		}
	}

	public void setPortPGCommunication(String communicationPort) {
		this.portPGCommunication = communicationPort;
	}

	public void setShowMsgDeletedPopup(String showMsgDeletedPopup) {
		this.showMsgDeletedPopup = showMsgDeletedPopup;
	}

	public void setTimeoutUserActivity(String timeoutUserActivity) {
		this.timeoutUserActivity = timeoutUserActivity;
	}

	/**
	 * Also marks the version as present, so hasVersion returns true until deleteVersion is called.
	 */
	public void setVersion(float version) {
		this.version = version;
		this._hasversion = true;
	}

	/**
	 * Castor builds the instance from the XML read from the reader; the cast holds because the
	 * target class is passed in.
	 */
	public static DeviceSettings unmarshal(Reader reader)
			throws MarshalException, ValidationException {
		return (DeviceSettings) Unmarshaller.unmarshal(DeviceSettings.class,
				reader);
	}

	/**
	 * Throws ValidationException when Castor finds a field that breaks its descriptor's
	 * constraints.
	 */
	public void validate() throws ValidationException {
		Validator validator = new Validator();
		validator.validate(this);
	}
}
