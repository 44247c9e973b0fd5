package com.dravera.ie.pascal.crc;

/**
 * Mutable holder pairing the object whose crc is computed with the kind of crc event.
 */
public class CrcEvent {

	/**
	 * Object for which the crc value is calculated (File, Set of files etc)
	 */
	private Object eventObject;

	/**
	 * Type of crc event
	 */

	private CrcEventType type;

	/**
	 *
	 * @param eventObject
	 *            object on which actual crc is computed (file,set of files
	 *            etc..)
	 * @param type
	 *            type of crc
	 */
	public CrcEvent(Object eventObject, CrcEventType type) {
		// Neither argument is checked; null values are stored as given.
		this.eventObject = eventObject;
		this.type = type;

	}

	/**
	 * @return the eventObject object on which actual crc is done
	 */
	public Object getEventObject() {
		return eventObject;
	}

	/**
	 * @param eventObject
	 *            the eventObject to set
	 */
	public void setEventObject(Object eventObject) {
		this.eventObject = eventObject;
	}

	/**
	 * @return type of crc event
	 */
	public CrcEventType getType() {
		return type;
	}

	/**
	 * @param type
	 *            the type to set
	 */
	public void setType(CrcEventType type) {
		this.type = type;
	}

}
