/*
 * Describes one item by id, table index and parameter string, plus references to its connection
 * point type, device text, location, location description and software block type. All fields
 * start null and are set independently with no validation.
 */
package com.dravera.ie.mpnoz.middleware.pvis.fascades;

import java.io.Serializable;

/**
 * One item: a place in the program with its device, location and type.
 */
public class PNOZItem implements Serializable {

	/**
	 * Set this before passing the item to PNOZItems.addITEM, which records the id at that moment
	 * for its free-id search; a later change is not seen there.
	 */
	private String _id;
	/**
	 * Kept as a string; nothing here parses it as a number, so "01" and "1" stay distinct.
	 */
	private String _tableindex;
	private String _PARAM;
	private PNOZConnectionPointType _CONNECTIONPOINT_TYPE;
	private PNOZDevice _DEVICE;
	private PNOZLocation _LOCATION;
	private PNOZLocationDescription _LOCATIONDESCRIPTION;
	private PNOZSoftwareBlockType _SOFTWAREBLOCK_TYPE;

	public String getId() {
		return _id;
	}

	public void setId(final String id) {
		_id = id;
	}

	public String getTableindex() {
		return _tableindex;
	}

	public void setTableindex(final String tableindex) {
		_tableindex = tableindex;
	}

	public String getPARAM() {
		return _PARAM;
	}

	public void setPARAM(final String PARAM) {
		_PARAM = PARAM;
	}

	public PNOZConnectionPointType getCONNECTIONPOINT_TYPE() {
		return _CONNECTIONPOINT_TYPE;
	}

	public void setCONNECTIONPOINT_TYPE(final PNOZConnectionPointType CONNECTIONPOINT_TYPE) {
		_CONNECTIONPOINT_TYPE = CONNECTIONPOINT_TYPE;
	}

	public PNOZDevice getDEVICE() {
		return _DEVICE;
	}

	public void setDEVICE(final PNOZDevice DEVICE) {
		_DEVICE = DEVICE;
	}

	public PNOZLocation getLOCATION() {
		return _LOCATION;
	}

	public void setLOCATION(final PNOZLocation LOCATION) {
		_LOCATION = LOCATION;
	}

	public PNOZLocationDescription getLOCATIONDESCRIPTION() {
		return _LOCATIONDESCRIPTION;
	}

	public void setLOCATIONDESCRIPTION(final PNOZLocationDescription LOCATIONDESCRIPTION) {
		_LOCATIONDESCRIPTION = LOCATIONDESCRIPTION;
	}

	public PNOZSoftwareBlockType getSOFTWAREBLOCK_TYPE() {
		return _SOFTWAREBLOCK_TYPE;
	}

	public void setSOFTWAREBLOCK_TYPE(final PNOZSoftwareBlockType SOFTWAREBLOCK_TYPE) {
		_SOFTWAREBLOCK_TYPE = SOFTWAREBLOCK_TYPE;
	}
}
